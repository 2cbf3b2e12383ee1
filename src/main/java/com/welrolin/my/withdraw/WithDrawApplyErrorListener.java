/*
 * On any Volley failure of the withdraw request, cancels the loading dialog if it is shown and
 * posts code 3 to the activity's handler. WithDrawHandlerCallback ignores the attached text for
 * that code and shows server_connection_failed.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class WithDrawApplyErrorListener implements Response.ErrorListener {
	final WithDrawActivity activity;

	WithDrawApplyErrorListener(WithDrawActivity withdrawactivity) {
		activity = withdrawactivity;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.cancel();
		}
		Message message = activity.handler.obtainMessage();
		message.obj = activity.getResources().getString(
				R.string.network_connection_failed);
		message.what = 3;
		activity.handler.sendMessage(message);
	}

}
