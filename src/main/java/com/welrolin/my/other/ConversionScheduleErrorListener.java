package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class ConversionScheduleErrorListener implements Response.ErrorListener {
	final ConversionFlowActivity activity;

	ConversionScheduleErrorListener(
			ConversionFlowActivity paramActivity) {
		this.activity = paramActivity;
	}

	/**
	 * Network failures reuse code 4, the same toast as a null response.
	 */
	public final void onErrorResponse(VolleyError paramVolleyError) {
		Message localMessage = this.activity.handler.obtainMessage();
		localMessage.obj = activity.getResources().getString(R.string.server_connection_failed);
		localMessage.what = 4;
		this.activity.handler.sendMessage(localMessage);
	}
}
