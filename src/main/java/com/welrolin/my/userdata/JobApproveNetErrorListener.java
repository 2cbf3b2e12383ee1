/*
 * Runs when a Volley request on the job-approval screen fails. It closes the passed loading dialog
 * if it is showing and posts code 8 with the connection-failure string to the activity's
 * resultHandler, ignoring the error object. Its behavior matches JobApproveErrorListener, and
 * JobApproveHandler shows code 8 only as a toast.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class JobApproveNetErrorListener implements Response.ErrorListener {
    final UserJobApproveActivity jobApproveActivity;
    final LoadingDialog loadingDialog;

    JobApproveNetErrorListener(UserJobApproveActivity activity, LoadingDialog dialog) {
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
