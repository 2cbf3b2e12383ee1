/*
 * Volley failure callback for the phone binding request: it dismisses the loading dialog and posts
 * message 3, which the handler shows as a connection failure toast.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class BindTelErrorListener implements Response.ErrorListener {

	BindTelErrorListener(BindTelActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The dialog is dismissed without the isShowing check that the SMS listeners use.
		dialog.dismiss();

		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}

	final LoadingDialog dialog;
	final BindTelActivity activity;
}
