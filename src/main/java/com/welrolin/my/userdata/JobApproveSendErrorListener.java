/*
 * Reports a failed send by posting code 2 to the handler given at construction, with the
 * connection-failure text read through the separate context instead of the activity. On code 2
 * JobApproveHandler toasts that text, or alter_fail when it is blank. The activity's loadingDialog
 * is dismissed only after the message is queued, and only if it exists and is showing.
 */
package com.welrolin.my.userdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class JobApproveSendErrorListener implements Response.ErrorListener {
    final UserJobApproveActivity jobApproveActivity;
    final Handler replyHandler;
    final Context appContext;

    JobApproveSendErrorListener(UserJobApproveActivity activity, Handler handler, Context context) {
        this.jobApproveActivity = activity;
        this.replyHandler = handler;
        this.appContext = context;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        Message message = this.replyHandler.obtainMessage();
        message.obj = this.appContext.getResources().getString(R.string.server_connection_failed);
        message.what = 2;
        this.replyHandler.sendMessage(message);
        if (this.jobApproveActivity.loadingDialog != null && this.jobApproveActivity.loadingDialog.isShowing()) {
            this.jobApproveActivity.loadingDialog.dismiss();
        }
    }
}
