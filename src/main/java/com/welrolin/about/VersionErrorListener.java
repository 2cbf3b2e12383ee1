/*
 * Reports any failed version-check request to activity.handler as what 3, which
 * UpdateMessageCallback shows as a connection-failure toast.
 */
package com.welrolin.about;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class VersionErrorListener implements
		Response.ErrorListener {
	final AboutAppActivity activity;

	VersionErrorListener(AboutAppActivity aboutAppActivity) {
		activity = aboutAppActivity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(
				R.string.server_connection_failed);
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}

}
