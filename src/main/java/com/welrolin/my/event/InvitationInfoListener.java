/*
 * Sorts the parsed invitation-info reply into handler messages for the activity: a null reply
 * becomes what=4 with the connection-failed text, an isOk of "error" becomes what=5 with the
 * server's message, and "ok" becomes what=6 carrying the data payload.
 */
package com.welrolin.my.event;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.InvitationInfoData;
import com.welrolin.common.https.json.InvitationInfoJson;

final class InvitationInfoListener implements Response.Listener<InvitationInfoJson> {
    final ShareAppActivity activity;

    InvitationInfoListener(ShareAppActivity shareAppActivity) {
        activity = shareAppActivity;
    }

    public final void onResponse(InvitationInfoJson invitationInfoJson) {
        if (invitationInfoJson == null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.server_connection_failed);
            msg.what = 4;
            activity.handler.sendMessage(msg);
        } else {
            // Any isOk value other than "error" or "ok" sends no message, so the screen stays as
            // it was.
            if (invitationInfoJson.getIsOk().equals("error")) {
                Message msg = activity.handler.obtainMessage();
                msg.obj = invitationInfoJson.getMessage();
                msg.what = 5;
                activity.handler.sendMessage(msg);
            } else if (invitationInfoJson.getIsOk().equals("ok")) {
                InvitationInfoData data = invitationInfoJson.getData();
                Message msg = activity.handler.obtainMessage();
                msg.obj = data;
                msg.what = 6;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
