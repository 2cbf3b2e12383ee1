/*
 * Reports a failed conversion schedule request from Volley by posting code 4 with the
 * server_connection_failed text to the activity's handler, which shows it as a toast. The
 * VolleyError itself is not read.
 */
package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class ConversionScheduleErrorListener implements Response.ErrorListener {
	final ConversionFlowActivity activity;

	ConversionScheduleErrorListener(
			ConversionFlowActivity activity) {
		this.activity = activity;
	}

	public final void onErrorResponse(VolleyError error) {
		Message message = this.activity.handler.obtainMessage();
		message.obj = activity.getResources().getString(R.string.server_connection_failed);
		message.what = 4;
		this.activity.handler.sendMessage(message);
	}
}
