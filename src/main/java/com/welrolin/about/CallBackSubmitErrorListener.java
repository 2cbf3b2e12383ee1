/*
 * Volley error callback for a feedback submission: any error is passed on to the activity, which
 * shows its network-error message.
 */
package com.welrolin.about;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CallBackSubmitErrorListener implements Response.ErrorListener {
	
	final CallBackActivity activity;
	
	CallBackSubmitErrorListener(CallBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.showNetErrorMsg();
	}
	
}
