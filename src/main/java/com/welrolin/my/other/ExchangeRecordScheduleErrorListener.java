/*
 * Closes the loading dialog if it is still showing. It then reports a failed schedule request from
 * the exchange record screen as code 3 with the connection-failure text, which the handler toasts.
 */
package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class ExchangeRecordScheduleErrorListener implements Response.ErrorListener {
	final LoadingDialog dialog;
	final ExchangeRecordActivity activity;
	ExchangeRecordScheduleErrorListener(ExchangeRecordActivity activity,LoadingDialog loadingDialog){
		this.activity = activity;
		this.dialog = loadingDialog;
	}
	
	public final void onErrorResponse(VolleyError error) {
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
