/*
 * Volley error callback for the profit screen. It posts message 3 with the
 * server_connection_failed text, so the handler shows a toast and ends any refresh.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class MyProfitErrorListener implements Response.ErrorListener {

	final MyProfitActivity activity;

	
	MyProfitErrorListener(MyProfitActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		// Case 3 also clears the activity's refreshing flag, which lets the next scroll-triggered
		// load start.
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
