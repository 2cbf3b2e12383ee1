/*
 * Reacts to a tap in the share platform list by reading the tapped item's "text" label and
 * comparing it with five fixed labels, one per ShareSDK platform. For a matching label it
 * registers that platform's developer info from the ShareAppConfig credentials. It then fills
 * platform-specific share parameters from the activity's title, taskUrl and imageUrl, makes the
 * activity the action listener, and starts the share. The popup is then dismissed whether or not a
 * label matched.
 */
package com.welrolin.taskhall;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welrolin.config.ShareAppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class SharePlatformItemClickListener implements AdapterView.OnItemClickListener {
	final TaskShareActivity activity;

	SharePlatformItemClickListener(final TaskShareActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		((Map) this.activity.shareItems.get(position)).get("text").toString();
		final String name = this.activity.shareItems.get(position).get("text").toString();
		// Matches a whole URL that already carries a query with a key=value pair, which decides
		// how the source tag is joined. A taskUrl ending in ?id=9 gets &from=qqmessage appended,
		// while one with no query gets ?from=qqmessage.
		final Pattern pattern = Pattern.compile("https?://.+\\?.+=.+");
		// These checks are separate ifs, not else-ifs. The labels all differ, so at most one
		// branch runs per tap.
		if (name.equals("微信好友")) {
			// 分享微信好友
			final String shareUrl = this.activity.taskUrl;
			// Developer info is registered on every tap, just before the platform is fetched, so
			// the credentials most recently copied into ShareAppConfig are the ones used.
			final HashMap<String, Object> devInfo = new HashMap<String, Object>();
			devInfo.put("Id", "4");
			devInfo.put("SortId", "4");
			devInfo.put("AppId", ShareAppConfig.wechatAppId);
			devInfo.put("AppSecret", ShareAppConfig.wechatAppSecret);
			devInfo.put("BypassApproval", "false");
			devInfo.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfo);
			final Wechat.ShareParams params = new Wechat.ShareParams();
			params.title = this.activity.title;
			params.text = "";
			// Both WeChat targets pass share type 4, with the task link in url and text left
			// empty.
			params.shareType = 4;
			params.url = shareUrl;
			params.imageUrl = this.activity.imageUrl;
			final Platform platform = ShareSDK.getPlatform(this.activity, Wechat.NAME);
			platform.setPlatformActionListener(this.activity);
			platform.share(params);
		}
		// Uses the same WeChat credentials as the friends branch; only the Id and SortId values
		// and the platform class differ.
		if (name.equals("朋友圈")) {
			// 分享朋友圈
			final String shareUrl = this.activity.taskUrl;
			final HashMap<String, Object> devInfo = new HashMap<String, Object>();
			devInfo.put("Id", "5");
			devInfo.put("SortId", "5");
			devInfo.put("AppId", ShareAppConfig.wechatAppId);
			devInfo.put("AppSecret", ShareAppConfig.wechatAppSecret);
			devInfo.put("BypassApproval", "false");
			devInfo.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(WechatMoments.NAME, devInfo);
			final WechatMoments.ShareParams params = new WechatMoments.ShareParams();
			params.title = this.activity.title;
			params.text = "";
			params.shareType = 4;
			params.url = shareUrl;
			params.imageUrl = this.activity.imageUrl;
			final Platform platform = ShareSDK.getPlatform(this.activity, WechatMoments.NAME);
			platform.setPlatformActionListener(this.activity);
			platform.share(params);
		}
		// The tagged link goes into both the title URL and the site URL.
		if (name.equals("QQ好友")) {
			String shareUrl = this.activity.taskUrl;
			if (pattern.matcher(shareUrl).matches()) {
				shareUrl += "&from=qqmessage";
			} else {
				shareUrl += "?from=qqmessage";
			}
			// 分享QQ好友
			final HashMap<String, Object> devInfo = new HashMap<String, Object>();
			devInfo.put("Id", "7");
			devInfo.put("SortId", "7");
			devInfo.put("AppId", ShareAppConfig.qqAppId);
			// For QQ the secret is stored under the AppKey entry, not AppSecret.
			devInfo.put("AppKey", ShareAppConfig.qqAppSecret);
			devInfo.put("ShareByAppClient", "true");
			devInfo.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(QQ.NAME, devInfo);
			final QQ.ShareParams params = new QQ.ShareParams();
			params.setTitle(this.activity.title);
			params.setTitleUrl(shareUrl);
			params.setText(this.activity.title);
			params.setImageUrl(this.activity.imageUrl);
			params.setSite(this.activity.title);
			params.setSiteUrl(shareUrl);
			final Platform platform = ShareSDK.getPlatform(this.activity, QQ.NAME);
			platform.setPlatformActionListener(this.activity);
			platform.share(params);
		}
		// Reuses the QQ credentials and the same from=qqmessage tag; only the Id and the platform
		// class differ.
		if (name.equals("QQ空间")) {
			String shareUrl = this.activity.taskUrl;
			if (pattern.matcher(shareUrl).matches()) {
				shareUrl += "&from=qqmessage";
			} else {
				shareUrl += "?from=qqmessage";
			}
			// 分享QQ空间
			final HashMap<String, Object> devInfo = new HashMap<String, Object>();
			devInfo.put("Id", "3");
			devInfo.put("SortId", "3");
			devInfo.put("AppId", ShareAppConfig.qqAppId);
			devInfo.put("AppKey", ShareAppConfig.qqAppSecret);
			devInfo.put("ShareByAppClient", "true");
			devInfo.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(QZone.NAME, devInfo);
			final QZone.ShareParams params = new QZone.ShareParams();
			params.setTitle(this.activity.title);
			params.setTitleUrl(shareUrl);
			params.setText(this.activity.title);
			params.setImageUrl(this.activity.imageUrl);
			params.setSite(this.activity.title);
			params.setSiteUrl(shareUrl);
			final Platform platform = ShareSDK.getPlatform(this.activity, QZone.NAME);
			platform.setPlatformActionListener(this.activity);
			platform.share(params);
		}
		if (name.equals("新浪微博")) {
			String shareUrl = this.activity.taskUrl;
			if (pattern.matcher(shareUrl).matches()) {
				shareUrl += "&from=weibomessage";
			} else {
				shareUrl += "?from=weibomessage";
			}
			// 分享微博
			final HashMap<String, Object> devInfo = new HashMap<String, Object>();
			devInfo.put("Id", "1");
			devInfo.put("SortId", "1");
			// Weibo's app id goes under AppKey here, and its secret under AppSecret.
			devInfo.put("AppKey", ShareAppConfig.weiboAppId);
			devInfo.put("AppSecret", ShareAppConfig.weiboAppSecret);
			devInfo.put("RedirectUrl", "http://www.sharesdk.cn");
			devInfo.put("ShareByAppClient", "true");
			devInfo.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, devInfo);
			final SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
			// Weibo has no separate URL field, so the tagged link is appended straight after the
			// title in the text.
			params.text = this.activity.title + shareUrl;
			params.imageUrl = this.activity.imageUrl;
			final Platform platform = ShareSDK.getPlatform(this.activity, SinaWeibo.NAME);
			platform.setPlatformActionListener(this.activity);
			platform.share(params);
		}
		// Runs after every tap, including one whose label matches no platform.
		this.activity.sharePopup.dismiss();
	}
}
