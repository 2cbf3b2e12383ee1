/*
 * Volley error callback for the account screen. It closes the loading dialog if it is still open,
 * then posts message 8 with the server_connection_failed text to the activity's handler.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class MyAccountErrorListener2 implements Response.ErrorListener {

	final MyAccountActivity activity;
	final LoadingDialog dialog;
	
	MyAccountErrorListener2(MyAccountActivity activity, LoadingDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}



	@Override
	public final void onErrorResponse(VolleyError error) {
		// Checking isShowing first avoids cancelling a dialog that is already gone.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 8;
		activity.handler.sendMessage(msg);
	}

}
