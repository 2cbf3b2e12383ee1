/*
 * Volley failure callback for the Alipay account binding request; any network error becomes
 * message 8 carrying the server connection failed text.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class BindAlipayAccountErrorListener implements Response.ErrorListener {

	BindAlipayAccountErrorListener(BindAlipayAccountActivity account) {
		activity = account;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The message is taken from the activity's handler, so the handler processes it on its own
		// thread.
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 8;
		activity.handler.sendMessage(msg);

	}

	final BindAlipayAccountActivity activity;
}
