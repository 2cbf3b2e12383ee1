/*
 * Volley error callback for the share-task report: it posts a code-49 message carrying the
 * server_connection_failed string to the activity's handler, which shows it as a toast on the
 * handler's thread.
 */
package com.welrolin.lockscreen.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class ShareTaskErrorListener implements Response.ErrorListener {

    final LockScreenShareActivity activity;

    ShareTaskErrorListener(LockScreenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message message = activity.handler.obtainMessage();
        message.obj =
                activity
                        .getResources()
                        .getString(R.string.server_connection_failed);
        message.what = 49;
        activity.handler.sendMessage(message);
    }

}
