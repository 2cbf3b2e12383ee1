/*
 * Volley success callback for binding an Alipay account: a null result shows a network error
 * toast, an "ok" result stores the account and name in static Constant fields and posts message 1,
 * and any other status posts message 2, each carrying the server message.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.CrashAccountJson;
import com.welrolin.common.utils.ToastUtil;

final class BindAlipayAccountListener implements Response.Listener<Object> {

	BindAlipayAccountListener(BindAlipayAccountActivity activity, String acc, String nam) {
		this.activity = activity;
		account = acc;
		name = nam;
	}

	@Override
	public final void onResponse(Object response) {
		CrashAccountJson res = (CrashAccountJson) response;

		if (res == null) {// 网络不佳
			ToastUtil.getInstance().showToast(activity, R.string.task_list_net_error);
			return;
		}

		if (res.getIsOk().equals("ok")) {
			// 操作成功
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = res.getMessage();

			// These values are written only on success, so Constant never holds an account the
			// server rejected.
			Constant.ALIPAY_ACCOUNT = account;
			Constant.ALIPAY_NAME = name;

			activity.handler.sendMessage(msg);
		} else {
			// 错误提示
			Message msg = activity.handler.obtainMessage();
			msg.obj = res.getMessage();
			msg.what = 2;
			activity.handler.sendMessage(msg);
			return;
		}
	}

	final String account;
	final String name;

	final BindAlipayAccountActivity activity;
}
