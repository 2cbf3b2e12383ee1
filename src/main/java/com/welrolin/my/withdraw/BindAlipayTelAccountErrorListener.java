/*
 * Volley failure callback for the account info request on the Alipay phone screen: it cancels a
 * showing loading dialog, posts message 3 so the handler toasts a connection failure, then closes
 * the screen.
 */
package com.welrolin.my.withdraw;

import android.app.Activity;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class BindAlipayTelAccountErrorListener implements Response.ErrorListener {

	BindAlipayTelAccountErrorListener(BindAlipayTelActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		if (dialog.isShowing()) {
			dialog.cancel();
		}

		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 3;
		activity.handler.sendMessage(msg);

		// 网络不佳
		// 返回上一个页面
		activity.setResult(Activity.RESULT_CANCELED);
		// The caller gets RESULT_CANCELED, set just above, once the screen closes.
		activity.finish();
	}

	final LoadingDialog dialog;

	final BindAlipayTelActivity activity;
}
