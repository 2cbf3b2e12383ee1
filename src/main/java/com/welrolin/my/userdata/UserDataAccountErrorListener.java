/*
 * Reports a failed account request to the user-data screen. It cancels the loading dialog if it is
 * still showing, then sends code 8 with the localized connection-failed text to the screen's
 * handler. The VolleyError itself is not read.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class UserDataAccountErrorListener implements Response.ErrorListener {

	final UserDataActivity activity;
	final LoadingDialog dialog;

	 UserDataAccountErrorListener(UserDataActivity activity,
			LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(
				R.string.server_connection_failed);
		msg.what = 8;
		activity.handler.sendMessage(msg);
	}

}
