/*
 * Volley error callback for the share-channel request: even on failure it binds the activity as
 * click handler of the top-more and share views, so sharing stays reachable with ShareAppConfig
 * left unchanged.
 */
package com.welrolin.lockscreen.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ShareChannelErrorListener implements Response.ErrorListener {

    final LockScreenShareActivity activity;

    ShareChannelErrorListener(LockScreenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // 请求渠道失败，仍然绑定事件
        activity.topMoreView.setOnClickListener(activity);
        activity.shareView.setOnClickListener(activity);
    }

}
