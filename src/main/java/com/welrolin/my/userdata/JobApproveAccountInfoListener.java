/*
 * Handles the account-info reply on the job-approval screen. A null reply and an "error" reply
 * both go to resultHandler as code 6, carrying the connection-failure text or the server message,
 * and JobApproveHandler only toasts that text. An "ok" reply saves the returned user data to disk
 * under the "MyFragment" key and keeps the result on the activity's userInfo field. It then sends
 * code 7, on which JobApproveHandler toasts, sets RESULT_OK and finishes the activity.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

final class JobApproveAccountInfoListener implements Response.Listener {
    final UserJobApproveActivity jobApproveActivity;
    final LoadingDialog loadingDialog;

    JobApproveAccountInfoListener(UserJobApproveActivity activity, LoadingDialog dialog) {
        this.jobApproveActivity = activity;
        this.loadingDialog = dialog;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        AccountInfoJson responseJson = (AccountInfoJson) response;
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        if (responseJson == null) {
            Message message = this.jobApproveActivity.resultHandler.obtainMessage();
            message.obj = this.jobApproveActivity.getResources().getString(R.string.server_connection_failed);
            message.what = 6;
            this.jobApproveActivity.resultHandler.sendMessage(message);
        } else if (responseJson.getIsOk().equals("error")) {
            Message message2 = this.jobApproveActivity.resultHandler.obtainMessage();
            message2.obj = responseJson.getMessage();
            message2.what = 6;
            this.jobApproveActivity.resultHandler.sendMessage(message2);
        } else if (responseJson.getIsOk().equals("ok")) {
            UserInfoData userInfo = responseJson.getData();
            // The data is on disk and in userInfo before code 7 is queued, so it is already stored
            // when the handler finishes the activity.
            this.jobApproveActivity.userInfo = UserUtil.saveUserInforToDisk(userInfo, this.jobApproveActivity.getApplicationContext(), "MyFragment");
            Message message3 = this.jobApproveActivity.resultHandler.obtainMessage();
            message3.obj = responseJson.getMessage();
            message3.what = 7;
            this.jobApproveActivity.resultHandler.sendMessage(message3);
        }
    }
}
