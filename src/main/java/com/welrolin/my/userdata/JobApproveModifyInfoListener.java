/*
 * Handles the server's reply to a modify-account request by posting to the handler given at
 * construction, not to the activity's resultHandler. An "ok" reply sends code 1, and any other
 * isOk value sends code 4 with the server message. The activity's loadingDialog is dismissed
 * afterwards, with a null check, because that field is read from the activity rather than passed
 * in.
 */
package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.common.https.json.MdfAccountInfoJson;

final class JobApproveModifyInfoListener implements Response.Listener {
    final UserJobApproveActivity jobApproveActivity;
    final Handler replyHandler;

    JobApproveModifyInfoListener(UserJobApproveActivity activity, Handler handler) {
        this.jobApproveActivity = activity;
        this.replyHandler = handler;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        MdfAccountInfoJson responseJson = (MdfAccountInfoJson) response;
        if (responseJson.getIsOk().equals("ok")) {
            Message message = this.replyHandler.obtainMessage();
            message.what = 1;
            this.replyHandler.sendMessage(message);
        } else {
            Message message2 = this.replyHandler.obtainMessage();
            message2.obj = responseJson.getMessage();
            message2.what = 4;
            this.replyHandler.sendMessage(message2);
        }
        if (this.jobApproveActivity.loadingDialog != null && this.jobApproveActivity.loadingDialog.isShowing()) {
            this.jobApproveActivity.loadingDialog.dismiss();
        }
    }
}
