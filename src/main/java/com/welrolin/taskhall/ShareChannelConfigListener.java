/*
 * Applies the server's share configuration. On an "ok" reply it copies each platform's app
 * credentials into the static ShareAppConfig fields, which SharePlatformItemClickListener and
 * WXPayEntryActivity read later. It also copies the per-platform enable flags into the activity's
 * shareChannels.
 */
package com.welrolin.taskhall;

import com.android.volley.Response;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.model.ShareChannelJson;

final class ShareChannelConfigListener implements Response.Listener<ShareChannelJson> {
	final TaskShareActivity activity;

	ShareChannelConfigListener(final TaskShareActivity activity) {
		this.activity = activity;
	}

	public final void onResponse(final ShareChannelJson response) {
		// A null reply, an "error" status or any other status leaves both the static credentials
		// and the channel flags unchanged.
		if (response != null) {
			if (!response.getIsOk().equals("error")) {
				if (response.getIsOk().equals("ok")) {
					// 分享信息设置
					ShareAppConfig.wechatAppId = response.getData().getAppId();
					ShareAppConfig.wechatAppSecret = response.getData().getAppSecret();
					ShareAppConfig.qqAppId = response.getData().getQqAppId();
					ShareAppConfig.qqAppSecret = response.getData().getQqAppSecret();
					ShareAppConfig.weiboAppId = response.getData().getWeiboAppId();
					ShareAppConfig.weiboAppSecret = response.getData().getWeiboAppSecret();
					// 获得分享渠道
					this.activity.shareChannels.qq = response.getData().isQq();
					this.activity.shareChannels.qzone = response.getData().isQzone();
					this.activity.shareChannels.sinaWeibo = response.getData().isSinaWeibo();
					this.activity.shareChannels.wechat = response.getData().isWechat();
					this.activity.shareChannels.wechatMoments = response.getData().isWechatMoments();
				}
			}
		}
		// Runs on every outcome, so the top menu and share button get their click handler once the
		// request completes, as in the error listener.
		this.activity.topMoreView.setOnClickListener(this.activity);
		this.activity.shareButton.setOnClickListener(this.activity);
	}
}
