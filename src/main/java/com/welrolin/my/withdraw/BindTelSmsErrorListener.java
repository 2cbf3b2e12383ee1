/*
 * Volley failure callback for the SMS code request on the phone binding screen: it cancels a
 * showing loading dialog, posts message 3 for a connection failure toast, and returns the send
 * code button to its idle, clickable state.
 */
package com.welrolin.my.withdraw;

import android.graphics.Color;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class BindTelSmsErrorListener implements Response.ErrorListener {

	BindTelSmsErrorListener(BindTelActivity activity, LoadingDialog loadingDialog) {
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
		msg.what = 3;
		activity.handler.sendMessage(msg);

		activity.sendAuthCodeView.setBackgroundResource(R.drawable.btn_convert_select);
		activity.sendAuthCodeView.setTextColor(Color.WHITE);// 白色
		// Clickability is restored here because the handler's message 3 only toasts.
		activity.sendAuthCodeView.setClickable(true);
		activity.sendAuthCodeView.setText(activity.getResources().getString(R.string.get_auth_code));
	}

	final LoadingDialog dialog;
	final BindTelActivity activity;
}
