/*
 * Error callback for an identity change. It posts code 2 with the connection-failed text to the
 * handler it was given. It then dismisses the screen's loading dialog if one exists and is
 * showing.
 */
package com.welrolin.my.userdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class UserIdentityFailListener implements Response.ErrorListener {
	final UserIdentityActivity activity;
	final Handler handler;
	final Context context;

	 UserIdentityFailListener(UserIdentityActivity activity, Handler handler, Context context) {
		this.activity = activity;
		this.handler = handler;
		this.context = context;
	}
	

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (error.networkResponse != null) {
			String str = String.valueOf(error.networkResponse.statusCode);
		}
		Message msg = handler.obtainMessage();
		// The text is looked up through the passed context, so obj is always set on this message.
		msg.obj = context.getResources().getString(
				R.string.server_connection_failed);
		msg.what = 2;
		handler.sendMessage(msg);
		// 关闭相对的dialog
		if (activity.loadingDialog != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}

}
