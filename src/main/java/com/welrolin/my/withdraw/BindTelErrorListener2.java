/*
 * Handles a failed bind-phone request. It closes the loading dialog if it is still showing, sends
 * the activity's handler a what-3 message carrying the server-connection-failed text, and then
 * closes the activity.
 */
package com.welrolin.my.withdraw;

import android.app.Activity;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class BindTelErrorListener2 implements Response.ErrorListener {

	final BindTelActivity activity;
	final LoadingDialog dialog;

	BindTelErrorListener2(BindTelActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (dialog.isShowing())
			dialog.cancel();
		Message message = activity.handler.obtainMessage();
		message.obj = activity.getResources().getString(
				R.string.server_connection_failed);
		message.what = 3;
		activity.handler.sendMessage(message);
		// The result is set before finish so that the calling screen receives RESULT_CANCELED.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
