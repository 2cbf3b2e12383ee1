/*
 * Reports a failed Volley request from the job-approval screen. It closes the loading dialog if it
 * is showing and sends code 8 with the connection-failure text to the activity's resultHandler,
 * which JobApproveHandler turns into a toast. The VolleyError is not read, so every kind of
 * failure gives the same message.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class JobApproveErrorListener implements Response.ErrorListener {
    final LoadingDialog loadingDialog;
    final UserJobApproveActivity jobApproveActivity;

    JobApproveErrorListener(UserJobApproveActivity activity, LoadingDialog dialog) {
        this.jobApproveActivity = activity;
        this.loadingDialog = dialog;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        Message message = this.jobApproveActivity.resultHandler.obtainMessage();
        message.obj = this.jobApproveActivity.getResources().getString(R.string.server_connection_failed);
        message.what = 8;
        this.jobApproveActivity.resultHandler.sendMessage(message);
    }
}
