/*
 * Applies the share-channel reply. On an isOk of "ok" it copies the platform credentials into
 * ShareAppConfig's static fields, which every user of that class shares, and copies the five
 * channel switches into this activity's shareConfig. Then, whatever the reply, it enables the
 * top_more share button.
 */
package com.welrolin.my.event;

import com.android.volley.Response;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.model.ShareChannelJson;

final class ShareChannelListener implements Response.Listener<ShareChannelJson> {
    final ShareAppActivity activity;

    ShareChannelListener(ShareAppActivity shareAppActivity) {
        activity = shareAppActivity;
    }

    public final void onResponse(ShareChannelJson shareChannelJson) {
        if (shareChannelJson != null) {
            // A null reply or an "error" status changes no settings but still falls through to
            // enable the button.
            if (shareChannelJson.getIsOk().equals("error")) {
            } else if (shareChannelJson.getIsOk().equals("ok")) {
                // ShareItemClickListener reads these statics when it registers each platform's
                // developer info at share time.
                ShareAppConfig.appId = shareChannelJson.getData().getAppId();
                ShareAppConfig.appSecret = shareChannelJson.getData().getAppSecret();
                ShareAppConfig.qqAppId = shareChannelJson.getData().getQqAppId();
                ShareAppConfig.qqAppSecret = shareChannelJson.getData().getQqAppSecret();
                ShareAppConfig.weiboAppId = shareChannelJson.getData().getWeiboAppId();
                ShareAppConfig.weiboAppSecret = shareChannelJson.getData().getWeiboAppSecret();
                activity.shareConfig.qq = shareChannelJson.getData().isQq();
                activity.shareConfig.qzone = shareChannelJson.getData().isQzone();
                activity.shareConfig.sinaWeibo = shareChannelJson.getData().isSinaWeibo();
                activity.shareConfig.wechat = shareChannelJson.getData().isWechat();
                activity.shareConfig.wechatMoments = shareChannelJson.getData().isWechatMoments();
            }
        }
        activity.topMoreView.setOnClickListener(activity);
    }
}
