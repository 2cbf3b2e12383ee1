/*
 * Handles taps in the share popup's platform list. The tapped row's "text" entry in
 * activity.shareItems selects one of five ShareSDK platforms. Each branch runs only while
 * sharePopup is showing: it stores a new LoadingDialog on the activity, registers the platform's
 * developer info from the static ShareAppConfig values, builds that platform's ShareParams from
 * the activity's title, shareUrl and imageUrl, and starts the share with the activity as
 * PlatformActionListener, so the outcome arrives through the activity's callbacks. The popup is
 * dismissed whether or not a branch matched.
 */
package com.welrolin.lockscreen.activity;

import android.graphics.BitmapFactory;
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
import com.welrolin.common.view.LoadingDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SharePlatformItemClickListener implements AdapterView.OnItemClickListener {

	final LockScreenShareActivity activity;

	SharePlatformItemClickListener(LockScreenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.shareItems.get(position).get("text").toString();
		
		// Labels are compared exactly, so row text that matches none of the five labels falls
		// through to the final dismiss and nothing is shared.
		String text =  activity.shareItems.get(position).get("text").toString();
		
		// Wechat friends branch. Each branch dismisses the popup at its end, so the isShowing test
		// fails for every later label check and at most one share starts per tap.
		if(text.equals("微信好友") && activity.sharePopup.isShowing()) {
			// A new LoadingDialog replaces any earlier one on the activity on every tap, and is
			// configured with 3000 and as non-cancelable before it is shown.
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMillisInFuture(3000);
			activity.loadingDialog.setCancelable(false);
			if(activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
				activity.loadingDialog.dismiss();
			}else {
				activity.loadingDialog.show();
			}
			
			String path = activity.shareUrl;
			// Developer info is registered again on every tap, so this share uses whatever appId
			// and appSecret ShareAppConfig holds at that moment, including values written by the
			// channel response.
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
	        hashMap.put("Id", "4");
	        hashMap.put("SortId", "4");
	        hashMap.put("AppId", ShareAppConfig.appId);
	        hashMap.put("AppSecret", ShareAppConfig.appSecret);
	        hashMap.put("BypassApproval", "false");
	        hashMap.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
	        
	        Wechat.ShareParams shareParams = new Wechat.ShareParams();
	        shareParams.title = activity.title;
	        shareParams.text = "";
	        // Sent as a webpage share: the url is the untagged shareUrl, the text is blank and the
	        // title is activity.title.
	        shareParams.shareType = Platform.SHARE_WEBPAGE;
	        shareParams.url = path;

	        // A non-empty imageUrl is passed on as given; when it is null or empty, the bundled
	        // icon drawable is decoded into a bitmap and sent as imageData.
	        if (activity.imageUrl != null && activity.imageUrl.length() != 0) {
	            shareParams.imageUrl = activity.imageUrl;
	        } else {
	            shareParams.imageData = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
	        }

	        Platform platform = ShareSDK.getPlatform(activity, Wechat.NAME);
	        // The share result is reported to the activity set here as PlatformActionListener, not
	        // returned by share().
	        platform.setPlatformActionListener(activity);
	        platform.share(shareParams);
	        
	        activity.sharePopup.dismiss();
		}
		
		// Wechat Moments branch: the same steps as the Wechat friends branch, but registered and
		// shared through WechatMoments with its own Id and SortId.
		if(text.equals("朋友圈") && activity.sharePopup.isShowing()) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMillisInFuture(3000);
			activity.loadingDialog.setCancelable(false);
			if(activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
				activity.loadingDialog.dismiss();
			}else {
				activity.loadingDialog.show();
			}
			
			String path = activity.shareUrl;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
	        hashMap.put("Id", "5");
	        hashMap.put("SortId", "5");
	        hashMap.put("AppId", ShareAppConfig.appId);
	        hashMap.put("AppSecret", ShareAppConfig.appSecret);
	        hashMap.put("BypassApproval", "false");
	        hashMap.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
	        
	        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
	        shareParams.title = activity.title;
	        shareParams.text = "";
	        shareParams.shareType = Platform.SHARE_WEBPAGE;
	        shareParams.url = path;

	        if (activity.imageUrl != null && activity.imageUrl.length() != 0) {
	            shareParams.imageUrl = activity.imageUrl;
	        } else {
	            shareParams.imageData = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
	        }

	        Platform platform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
	        platform.setPlatformActionListener(activity);
	        platform.share(shareParams);
	        
	        activity.sharePopup.dismiss();
		}
		
		if(text.equals("QQ好友") && activity.sharePopup.isShowing()) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMillisInFuture(3000);
			activity.loadingDialog.setCancelable(false);
			if(activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
				activity.loadingDialog.dismiss();
			}else {
				activity.loadingDialog.show();
			}
			
			String path = activity.shareUrl;
			// Tags the link with a source parameter. matches() needs the whole URL to be http or
			// https with a '?' followed by name=value, so a URL ending in ?x=1 gets
			// &from=qqmessage appended, while one with no query gets ?from=qqmessage. A query URL
			// with another scheme also takes the '?' form.
			Pattern pattern = Pattern.compile("https?://.+\\?.+=.+");
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                path += "&from=qqmessage";
            } else {
                path += "?from=qqmessage";
            }
			
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
	        hashMap.put("Id", "7");
	        hashMap.put("SortId", "7");
	        // QQ takes qqAppId and qqAppSecret under the AppId and AppKey keys, and
	        // ShareByAppClient is set to true.
	        hashMap.put("AppId", ShareAppConfig.qqAppId);
	        hashMap.put("AppKey", ShareAppConfig.qqAppSecret);
	        hashMap.put("ShareByAppClient", "true");
	        hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);
            
            QQ.ShareParams shareParams = new QQ.ShareParams();
            shareParams.setTitle(activity.title);
            // The tagged URL serves as both the title link and the site link, and activity.title
            // fills the title, the text and the site name.
            shareParams.setTitleUrl(path);
            shareParams.setText(activity.title);
            
            if (activity.imageUrl != null && activity.imageUrl.length() != 0) {
                shareParams.imageUrl = activity.imageUrl;
            } else {
                shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
            }
            
            shareParams.setSite(activity.title);
            shareParams.setSiteUrl(path);

            Platform platform = ShareSDK.getPlatform(activity, QQ.NAME);
            platform.setPlatformActionListener(activity);
            // 执行图文分享
            platform.share(shareParams);
            
            activity.sharePopup.dismiss();
		}
		
		// QQ zone branch: the same tagging, with the same qqmessage source value, and the same QQ
		// credentials, registered for QZone under its own Id and SortId.
		if(text.equals("QQ空间") && activity.sharePopup.isShowing()) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMillisInFuture(3000);
			activity.loadingDialog.setCancelable(false);
			if(activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
				activity.loadingDialog.dismiss();
			}else {
				activity.loadingDialog.show();
			}
			
			String path = activity.shareUrl;
			Pattern pattern = Pattern.compile("https?://.+\\?.+=.+");
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                path += "&from=qqmessage";
            } else {
                path += "?from=qqmessage";
            }
			
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
	        hashMap.put("Id", "3");
	        hashMap.put("SortId", "3");
	        hashMap.put("AppId", ShareAppConfig.qqAppId);
	        hashMap.put("AppKey", ShareAppConfig.qqAppSecret);
	        hashMap.put("ShareByAppClient", "true");
	        hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
            
            QZone.ShareParams shareParams = new QZone.ShareParams();
            shareParams.setTitle(activity.title);
            shareParams.setTitleUrl(path);
            shareParams.setText(activity.title);
            
            if (activity.imageUrl != null && activity.imageUrl.length() != 0) {
                shareParams.imageUrl = activity.imageUrl;
            } else {
                shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
            }
            
            shareParams.setSite(activity.title);
            shareParams.setSiteUrl(path);

            Platform platform = ShareSDK.getPlatform(activity, QZone.NAME);
            platform.setPlatformActionListener(activity);
            // 执行图文分享
            platform.share(shareParams);
            
            activity.sharePopup.dismiss();
		}
		
		if(text.equals("新浪微博") && activity.sharePopup.isShowing()) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMillisInFuture(3000);
			activity.loadingDialog.setCancelable(false);
			if(activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
				activity.loadingDialog.dismiss();
			}else {
				activity.loadingDialog.show();
			}
			
			String path = activity.shareUrl;
			// Same tagging rule as the QQ branches, but with the weibomessage source value.
			Pattern pattern = Pattern.compile("https?://.+\\?.+=.+");
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                path += "&from=weibomessage";
            } else {
                path += "?from=weibomessage";
            }
			
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
	        hashMap.put("Id", "1");
	        hashMap.put("SortId", "1");
	        // Weibo maps its keys differently: weiboAppId goes under AppKey and weiboAppSecret
	        // under AppSecret, and a redirect URL is added.
	        hashMap.put("AppKey", ShareAppConfig.weiboAppId);
	        hashMap.put("AppSecret", ShareAppConfig.weiboAppSecret);
	        hashMap.put("RedirectUrl", "http://www.sharesdk.cn");
	        hashMap.put("ShareByAppClient", "true");
	        hashMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
            
            SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
            // Weibo gets no separate link field, so the title and the tagged URL are joined with
            // no separator to form the post text.
            shareParams.text = activity.title + path;
            
            if (activity.imageUrl != null && activity.imageUrl.length() != 0) {
                shareParams.imageUrl = activity.imageUrl;
            } else {
                shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
            }

            Platform platform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
            platform.setPlatformActionListener(activity);
            platform.share(shareParams);
            
            activity.sharePopup.dismiss();
		}
		
		// Runs after every tap, so the popup also closes when the tapped label matched no branch.
		activity.sharePopup.dismiss();
	}

}
