/*
 * Turns any Volley failure of the invitation-info request into a what=4 handler message carrying
 * the connection-failed text, so the activity toasts it and switches to its no-data view.
 */
package com.welrolin.my.event;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class InvitationErrorListener implements Response.ErrorListener {
    final ShareAppActivity activity;

    InvitationErrorListener(ShareAppActivity shareAppActivity) {
        activity = shareAppActivity;
    }

    public final void onErrorResponse(VolleyError volleyError) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = activity.getResources().getString(R.string.server_connection_failed);
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }
}
