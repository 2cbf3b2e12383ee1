/*
 * Volley success callback for the share-task report, which turns the reply into a message for the
 * activity's handler. A null reply becomes code 49 with the connection-failure string, status
 * "error" becomes code 17 with the server's message, and status "ok" becomes code 33 with the
 * share_succeed string.
 */
package com.welrolin.lockscreen.activity;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AcceptAndShareTaskJson;

final class ShareTaskResponseListener implements Response.Listener {

    final LockScreenShareActivity activity;

    ShareTaskResponseListener(LockScreenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        AcceptAndShareTaskJson acceptAndShareTaskJson =
                (AcceptAndShareTaskJson) response;
        if (acceptAndShareTaskJson == null) {
            Message message = activity.handler.obtainMessage();
            message.obj =
                    activity.getResources().getString(
                            R.string.server_connection_failed);
            message.what = 49;
            activity.handler.sendMessage(message);
            return;
        }
        if (acceptAndShareTaskJson.getIsOk().equals("error")) {
            Message message = activity.handler.obtainMessage();
            message.obj = acceptAndShareTaskJson.getMessage();
            message.what = 17;
            activity.handler.sendMessage(message);
        } else if (acceptAndShareTaskJson.getIsOk().equals("ok")) {
            Message message = activity.handler.obtainMessage();
            message.obj =
                    activity.getResources().getString(R.string.share_succeed);
            message.what = 33;
            activity.handler.sendMessage(message);
        }
    }

}
