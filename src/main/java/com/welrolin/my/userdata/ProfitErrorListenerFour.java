/*
 * Volley error callback for the profit screen that posts message 3 with the
 * server_connection_failed text.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class ProfitErrorListenerFour implements Response.ErrorListener {

	final MyProfitActivity activity;
	
	ProfitErrorListenerFour( MyProfitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		// The handler shows the toast, stops the swipe spinner and clears refreshing, the same as
		// for the other profit error listeners.
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}

}
