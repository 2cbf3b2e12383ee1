/*
 * Turns the accept-and-share reply into one message for the activity's share result handler, after
 * closing the progress dialog. A null reply is reported as a connection failure with what 49. An
 * "error" status forwards the server's own message with 17, and "ok" sends the success string with
 * 33.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AcceptAndShareTaskJson;
import com.welrolin.common.view.LoadingDialog;

final class AcceptShareResponseListener implements Response.Listener<AcceptAndShareTaskJson> {
	final TaskShareActivity activity;
	final LoadingDialog loadingDialog;

	AcceptShareResponseListener(final TaskShareActivity activity, final LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	public final void onResponse(final AcceptAndShareTaskJson response) {
		if (this.loadingDialog.isShowing()) {
			this.loadingDialog.cancel();
		}
		// Checked before getIsOk is read, so a missing body becomes a failure message instead of a
		// dereference.
		if (response == null) {
			final Message shareErrorMsg = this.activity.shareResultHandler.obtainMessage();
			shareErrorMsg.obj = this.activity.getResources().getString(R.string.server_connection_failed);
			shareErrorMsg.what = 49;
			this.activity.shareResultHandler.sendMessage(shareErrorMsg);
			return;
		}
		if (response.getIsOk().equals("error")) {
			final Message msg = this.activity.shareResultHandler.obtainMessage();
			msg.obj = response.getMessage();
			msg.what = 17;
			this.activity.shareResultHandler.sendMessage(msg);
			return;
		}
		// A status other than "ok" or "error" sends no message at all, so the handler learns
		// nothing of that outcome.
		if (response.getIsOk().equals("ok")) {
			final Message msg = this.activity.shareResultHandler.obtainMessage();
			msg.obj = this.activity.getResources().getString(R.string.share_succeed);
			msg.what = 33;
			this.activity.shareResultHandler.sendMessage(msg);
		}
	}
}
