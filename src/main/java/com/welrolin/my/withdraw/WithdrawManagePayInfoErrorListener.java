/*
 * On a failed payInfo request, closes the dialog it was given, queues a code 3 message whose text
 * the handler toasts, and then finishes the screen with RESULT_CANCELED.
 */
package com.welrolin.my.withdraw;

import android.app.Activity;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class WithdrawManagePayInfoErrorListener implements Response.ErrorListener {
	final WithdrawManageActivity activity;
	final LoadingDialog dialog;
	
	WithdrawManagePayInfoErrorListener(WithdrawManageActivity withdrawmanageactivity, LoadingDialog loadingdialog) {
		activity = withdrawmanageactivity;
		dialog = loadingdialog;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		// The message is only queued here, so the handler shows the toast after finish has already
		// been called.
		Message message = activity.handler.obtainMessage();
		message.obj = activity.getResources().getString(R.string.server_connection_failed);
		message.what = 3;
		activity.handler.sendMessage(message);
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
