/*
 * Volley error callback for a fragment-hosted screen. Any network failure becomes message 2,
 * carrying the server_connection_failed text, sent to the handler passed in by the caller.
 */
package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class FragmentErrorListener implements Response.ErrorListener {
	final Handler handler;
	final FragmentActivity activity;

	FragmentErrorListener(Handler handler, FragmentActivity activity) {
		super();
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = handler.obtainMessage();
		// The text is read from the given activity's resources, so that activity must still be
		// usable when the error arrives.
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 2;
		handler.sendMessage(msg);
	}
}
