/*
 * Sorts a parsed payInfo reply into handler codes after closing the dialog. Null becomes 3 with
 * server_connection_failed, an isOk of "error" becomes 1 with the server message, and "ok" becomes
 * 2 with the DataEntity that WithdrawManageHandlerCallback casts.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.model.PayInfoJson;
import com.welrolin.common.view.LoadingDialog;

final class WithdrawManagePayInfoListener implements Response.Listener {
	final WithdrawManageActivity activity;
	final LoadingDialog dialog;
	
	WithdrawManagePayInfoListener(WithdrawManageActivity withdrawmanageactivity, LoadingDialog loadingdialog) {
		activity = withdrawmanageactivity;
		dialog = loadingdialog;
	}

	public final void onResponse(Object response) {
		PayInfoJson myinfojson = (PayInfoJson) response;
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		// Any isOk other than "error" or "ok" sends no message, so the dialog closes and the
		// screen keeps its layout texts.
		if (myinfojson == null) {
			Message message = activity.handler.obtainMessage();
			message.obj = activity.getResources().getString(R.string.server_connection_failed);
			message.what = 3;
			activity.handler.sendMessage(message);
		}else if (myinfojson.getIsOk().equals("error")) {
			// 后台返回错误信息
			Message message3 = activity.handler.obtainMessage();
			message3.obj = myinfojson.getMessage();
			message3.what = 1;
			activity.handler.sendMessage(message3);
		} else if (myinfojson.getIsOk().equals("ok")) {
			Message message = activity.handler.obtainMessage();
			message.obj = myinfojson.getData();
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}

}
