/*
 * When the share-channel request fails, this still enables the top_more share button and leaves
 * the channel flags and ShareAppConfig credentials as they were.
 */
package com.welrolin.my.event;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ShareChannelErrorListener implements Response.ErrorListener {
    final ShareAppActivity activity;

    ShareChannelErrorListener(ShareAppActivity shareAppActivity) {
        activity = shareAppActivity;
    }

    public final void onErrorResponse(VolleyError volleyError) {
        activity.topMoreView.setOnClickListener(activity);
    }
}
