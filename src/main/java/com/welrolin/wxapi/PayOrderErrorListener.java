package com.welrolin.wxapi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the payOrder report. Failures are dropped and nothing is shown.
 */
final class PayOrderErrorListener implements Response.ErrorListener {
	final WXPayEntryActivity activity;
	PayOrderErrorListener(final WXPayEntryActivity currentActivity) {
		this.activity = currentActivity;
	}

	public final void onErrorResponse(final VolleyError error) {
	}
}
