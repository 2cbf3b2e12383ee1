/*
 * Volley success callback for the share-channel request. When the reply's status is "ok", it
 * copies each platform's app id and secret into the static ShareAppConfig fields, which
 * SharePlatformItemClickListener reads when registering a platform, and copies the per-platform
 * enable flags into the activity's shareConfig. Whatever the reply, it then binds the activity as
 * click handler for the top-more and share views, so those controls respond only once the channel
 * request has finished.
 */
package com.welrolin.lockscreen.activity;

import com.android.volley.Response;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.model.ShareChannelJson;

final class ShareChannelResponseListener implements Response.Listener {

    final LockScreenShareActivity activity;

    ShareChannelResponseListener(LockScreenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        ShareChannelJson shareChannelJson = (ShareChannelJson) response;
        if (shareChannelJson != null) {
            if (shareChannelJson.getIsOk().equals("ok")) {
                // 请求成功，后台正确
                ShareAppConfig.appId = shareChannelJson.getData().getAppId();
                ShareAppConfig.appSecret =
                        shareChannelJson.getData().getAppSecret();
                ShareAppConfig.qqAppId = shareChannelJson.getData().getQqAppId();
                ShareAppConfig.qqAppSecret =
                        shareChannelJson.getData().getQqAppSecret();
                ShareAppConfig.weiboAppId =
                        shareChannelJson.getData().getWeiboAppId();
                ShareAppConfig.weiboAppSecret =
                        shareChannelJson.getData().getWeiboAppSecret();

                activity.shareConfig.qq = shareChannelJson.getData().isQq();
                activity.shareConfig.qzone =
                        shareChannelJson.getData().isQzone();
                activity.shareConfig.sinaWeibo =
                        shareChannelJson.getData().isSinaWeibo();
                activity.shareConfig.wechat =
                        shareChannelJson.getData().isWechat();
                activity.shareConfig.wechatMoments =
                        shareChannelJson.getData().isWechatMoments();
            }
        }
        // 绑定事件
        activity.topMoreView.setOnClickListener(activity);
        activity.shareView.setOnClickListener(activity);
    }

}
