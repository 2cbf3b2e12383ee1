/*
 * Handles a failed accept-and-share request: it closes the progress dialog if still open and posts
 * a connection-failure message to the activity's share result handler.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class AcceptShareErrorListener implements Response.ErrorListener {
	final TaskShareActivity activity;
	final LoadingDialog loadingDialog;

	AcceptShareErrorListener(final TaskShareActivity activity, final LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	public final void onErrorResponse(final VolleyError error) {
		if (this.loadingDialog.isShowing()) {
			this.loadingDialog.cancel();
		}
		// Uses the same what code, 49, and the same text as the null-reply branch of
		// AcceptShareResponseListener, so both failures reach the handler identically.
		final Message shareErrorMsg = this.activity.shareResultHandler.obtainMessage();
		shareErrorMsg.obj = this.activity.getResources().getString(R.string.server_connection_failed);
		shareErrorMsg.what = 49;
		this.activity.shareResultHandler.sendMessage(shareErrorMsg);
	}
}
