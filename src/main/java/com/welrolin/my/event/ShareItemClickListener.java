/*
 * Starts a ShareSDK share for the channel tapped in the share popup. The tapped row's text label,
 * looked up in activity.shareItems by position, picks one of five branches. Each branch shows a
 * loading dialog, registers that platform's developer info from ShareAppConfig, fills the
 * platform's share parameters from the activity's shareTitle and shareUrl plus the app icon, and
 * calls share with the activity as the result listener. Results then return through the activity's
 * PlatformActionListener methods to its handler.
 */
package com.welrolin.my.event;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welrolin.R;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.view.LoadingDialog;

import java.util.HashMap;
import java.util.regex.Pattern;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareAppActivity activity;

    ShareItemClickListener(ShareAppActivity shareAppActivity) {
        activity = shareAppActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.shareItems.get(position).get("text").toString();
        // Position indexes shareItems directly, so this relies on the popup listing items in the
        // same order buildShareItems produced them.
        String text = activity.shareItems.get(position).get("text").toString();
        // The branches are separate ifs, but the labels are distinct, so at most one runs; a label
        // that matches none only dismisses the popup at the end.
        if (text.equals("微信好友")) {
            // A new LoadingDialog is created while the popup is still up; it is then given 5000
            // through setMillisInFuture and made non-cancelable before it is shown.
            if (activity.sharePopup.isShowing()) {
                activity.loadingDialog = new LoadingDialog(activity);
            }
            activity.loadingDialog.setMillisInFuture(5000);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();

            // Developer info is registered at every share because the credentials are only known
            // once ShareChannelListener has stored them.
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Id", "4");
            hashMap.put("SortId", "4");
            hashMap.put("AppId", ShareAppConfig.appId);
            hashMap.put("AppSecret", ShareAppConfig.appSecret);
            hashMap.put("BypassApproval", "false");
            hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);

            Wechat.ShareParams shareParams = new Wechat.ShareParams();
            shareParams.title = "";
            // The WeChat-friends share puts the title into text and leaves title empty; the
            // moments branch below fills title, text and extInfo with it.
            shareParams.text = activity.shareTitle;
            shareParams.shareType = 4;
            shareParams.url = activity.shareUrl;
            // The app icon is converted to a bitmap and sent as in-memory image data.
            shareParams.imageData = ImageUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.icon));
            Platform mPlatform = ShareSDK.getPlatform(activity, Wechat.NAME);
            // Routing callbacks to the activity makes its onComplete, onError and onCancel post
            // the result-toast messages.
            mPlatform.setPlatformActionListener(activity);
            mPlatform.share(shareParams);
            activity.sharePopup.dismiss();

        }
        if (text.equals("朋友圈")) {
            if (activity.sharePopup.isShowing()) {
                activity.loadingDialog = new LoadingDialog(activity);
            }
            activity.loadingDialog.setMillisInFuture(5000);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Id", "5");
            hashMap.put("SortId", "5");
            hashMap.put("AppId", ShareAppConfig.appId);
            hashMap.put("AppSecret", ShareAppConfig.appSecret);
            hashMap.put("BypassApproval", "false");
            hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);

            WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
            shareParams.title = activity.shareTitle;
            shareParams.text = activity.shareTitle;
            shareParams.extInfo = activity.shareTitle;
            shareParams.shareType = 4;
            shareParams.url = activity.shareUrl;
            shareParams.imageData = ImageUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.icon));
            Platform mPlatform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
            mPlatform.setPlatformActionListener(activity);
            mPlatform.share(shareParams);
            activity.sharePopup.dismiss();
        }

        if (text.equals("QQ好友")) {
            if (activity.sharePopup.isShowing()) {
                activity.loadingDialog = new LoadingDialog(activity);
            }
            activity.loadingDialog.setMillisInFuture(5000);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();

            // Works on a local copy, so activity.shareUrl itself is not changed. A URL that
            // already ends in a query with a key=value pair gets &from=qqmessage, and any other
            // URL gets ?from=qqmessage. For example, a path ending in /invite becomes
            // /invite?from=qqmessage, and one ending in ?c=7 becomes ?c=7&from=qqmessage.
            String shareUrl = activity.shareUrl;
            if (Pattern.compile("https?://.+\\?.+=.+").matcher(shareUrl).matches()) {
                shareUrl += "&from=qqmessage";
            } else {
                shareUrl += "?from=qqmessage";
            }

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Id", "7");
            hashMap.put("SortId", "7");
            // QQ takes the stored qqAppSecret under the AppKey entry.
            hashMap.put("AppId", ShareAppConfig.qqAppId);
            hashMap.put("AppKey", ShareAppConfig.qqAppSecret);
            hashMap.put("ShareByAppClient", "true");
            hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);

            Platform drama = null;
            QQ.ShareParams shareParams = new QQ.ShareParams();
            shareParams.setTitle("");
            // The tagged URL serves both as the title link and as the site URL.
            shareParams.setTitleUrl(shareUrl); // 标题的超链接
            shareParams.setText(activity.shareTitle);
            shareParams.setImageData(ImageUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.icon)));
            shareParams.setSite("");
            shareParams.setSiteUrl(shareUrl);

            drama = ShareSDK.getPlatform(activity, QQ.NAME);

            // 设置分享事件回调
            drama.setPlatformActionListener(activity);
            // 执行分享
            drama.share(shareParams);
            activity.sharePopup.dismiss();
        }
        if (text.equals("QQ空间")) {
            if (activity.sharePopup.isShowing()) {
                activity.loadingDialog = new LoadingDialog(activity);
            }
            activity.loadingDialog.setMillisInFuture(5000);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();

            String shareUrl = activity.shareUrl;
            // Follows the same tagging rule as the QQ-friends branch, with the same from=qqmessage
            // value.
            if (Pattern.compile("https?://.+\\?.+=.+").matcher(shareUrl).matches()) {
                shareUrl += "&from=qqmessage";
            } else {
                shareUrl += "?from=qqmessage";
            }

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Id", "3");
            hashMap.put("SortId", "3");
            hashMap.put("AppId", ShareAppConfig.qqAppId);
            hashMap.put("AppKey", ShareAppConfig.qqAppSecret);
            hashMap.put("ShareByAppClient", "true");
            hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
            Platform pt = null;
            QZone.ShareParams shareParams = new QZone.ShareParams();
            shareParams.setTitle("");
            shareParams.setTitleUrl(shareUrl); // 标题的超链接
            shareParams.setText(activity.shareTitle);
            shareParams.setImageData(ImageUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.icon)));
            shareParams.setSite("");
            shareParams.setSiteUrl(shareUrl);
            pt = ShareSDK.getPlatform(activity, QZone.NAME);
            pt.setPlatformActionListener(activity);
            pt.share(shareParams);
            activity.sharePopup.dismiss();
        }

        if (text.equals("新浪微博")) {
            if (activity.sharePopup.isShowing()) {
                activity.loadingDialog = new LoadingDialog(activity);
            }
            activity.loadingDialog.setMillisInFuture(5000);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();

            String shareUrl = activity.shareUrl;
            // Weibo uses the from=weibomessage tag under the same ? or & rule.
            if (Pattern.compile("https?://.+\\?.+=.+").matcher(shareUrl).matches()) {
                shareUrl += "&from=weibomessage";
            } else {
                shareUrl += "?from=weibomessage";
            }

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Id", "1");
            hashMap.put("SortId", "1");
            // Weibo's AppKey is filled from the stored weiboAppId.
            hashMap.put("AppKey", ShareAppConfig.weiboAppId);
            hashMap.put("AppSecret", ShareAppConfig.weiboAppSecret);
            hashMap.put("RedirectUrl", "http://www.sharesdk.cn");
            hashMap.put("ShareByAppClient", "true");
            hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
            Platform weibo = null;
            SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
            // Weibo gets no separate link field here, so the tagged URL is appended straight after
            // the title in the post text.
            shareParams.text = activity.shareTitle + shareUrl;
            shareParams.setImageData(ImageUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.icon)));
            weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
            weibo.setPlatformActionListener(activity);
            weibo.share(shareParams);
            activity.sharePopup.dismiss();
        }

        // Runs on every tap, so the popup closes even when the label matched no channel; after a
        // branch, it has already been dismissed.
        activity.sharePopup.dismiss();

    }
}
