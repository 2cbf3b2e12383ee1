package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

/**
 * Volley failure callback for the withdrawal record request; closes the dialog and reports the
 * failure as message 1, which also clears the month's data.
 */
final class WithdrawRecordErrorListener implements Response.ErrorListener {

	WithdrawRecordErrorListener(WithdrawRecordActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		if (dialog.isShowing()) {
			dialog.cancel();
		}

		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

	final LoadingDialog dialog;

	final WithdrawRecordActivity activity;
}
