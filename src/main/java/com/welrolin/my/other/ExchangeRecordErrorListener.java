/*
 * Closes the loading dialog and reports a failed exchange record request as code 3 with the
 * connection-failure text. ExchangeRecordMessageHandler only shows that text as a toast.
 */
package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class ExchangeRecordErrorListener implements Response.ErrorListener {
	final ExchangeRecordActivity activity;
	final LoadingDialog dialog;
	ExchangeRecordErrorListener(ExchangeRecordActivity activity,LoadingDialog loadingDialog){
		super();
		this.activity = activity;
		this.dialog = loadingDialog;
	}
	
	public final void onErrorResponse(VolleyError error) {
		// The dialog is cancelled only if it is still showing, so a dialog the user already
		// dismissed is left alone.
		if (this.dialog.isShowing()) {
			this.dialog.cancel();
		}
		Message message = this.activity.handler
				.obtainMessage();
		message.obj = activity.getResources().getString(R.string.server_connection_failed);
		message.what = 3;
		this.activity.handler.sendMessage(message);
	}

	
}
