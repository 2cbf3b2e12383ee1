/*
 * Volley error callback for the task-info request: on any failure it posts a code-49 message with
 * the server_connection_failed string to LockScreenControlActivity's handler, the same code and
 * string ShareTaskErrorListener uses.
 */
package com.welrolin.lockscreen.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class TaskInfoErrorListener implements Response.ErrorListener {

    final LockScreenControlActivity activity;

    TaskInfoErrorListener(LockScreenControlActivity activity) {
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
