/*
 * Network-failure callback for a user-data request. It cancels the loading dialog if it is
 * showing, then posts code 8 with the localized connection-failed text to the screen's handler.
 * The VolleyError's details are not used.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class UserDataErrorListener implements Response.ErrorListener {

	final UserDataActivity activity;
	final LoadingDialog dialog;

	 UserDataErrorListener(UserDataActivity activity, LoadingDialog dialog) {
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
