/*
 * Volley success callback for the SMS code request on the Alipay phone screen. After the loading
 * dialog is cancelled, a null result posts message 1 and resets the send code button here. An "ok"
 * result posts message 4 to start the countdown, and an "error" result posts message 5 with the
 * server text. Any other status posts nothing.
 */
package com.welrolin.my.withdraw;

import android.graphics.Color;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.SendSmsCodeJson;
import com.welrolin.common.view.LoadingDialog;

final class BindAlipayTelSmsListener implements Response.Listener<Object> {

	BindAlipayTelSmsListener(BindAlipayTelActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onResponse(Object response) {

		SendSmsCodeJson res = (SendSmsCodeJson) response;

		if (dialog.isShowing()) {
			dialog.cancel();
		}

		if (res == null) {// 网路不佳
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 1;
			activity.handler.sendMessage(msg);

			// Message 1 only shows a toast, so the idle button look is restored directly.
			activity.sendAuthCodeView.setBackgroundResource(R.drawable.btn_convert_select);
			activity.sendAuthCodeView.setTextColor(Color.WHITE);// 白色
			activity.sendAuthCodeView.setText(activity.getResources().getString(R.string.get_auth_code));
			return;
		}

		if (res.getIsOk().equals("ok")) {// 获取成功，进入倒计时
			Message msg = activity.handler.obtainMessage();
			msg.what = 4;
			activity.handler.sendMessage(msg);

			return;
		} else if (res.getIsOk().equals("error")) {// 获取失败
			Message msg = activity.handler.obtainMessage();
			msg.what = 5;
			// Message 5 restores the button only when this text is not null.
			msg.obj = res.getMessage();
			activity.handler.sendMessage(msg);
			return;
		}
	}

	final LoadingDialog dialog;

	final BindAlipayTelActivity activity;
}
