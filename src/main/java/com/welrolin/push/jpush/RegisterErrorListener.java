/*
 * Volley error callback for the JPush registration POST: whatever the cause of the failure, it
 * just shows the network-connection-failed toast on the context given at construction.
 */
package com.welrolin.push.jpush;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class RegisterErrorListener implements Response.ErrorListener {
	private final Context context;

	RegisterErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showToast(context,
				R.string.network_connection_failed);
	}
}
