/*
 * Turns the identity-change reply into a handler message: code 1 for an "ok" reply and code 4
 * otherwise. In both cases it then dismisses the screen's loading dialog if it is showing.
 */
package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.common.https.json.MdfAccountInfoJson;

final class UserIdentityModifyListener implements Response.Listener<Object> {
	final UserIdentityActivity activity;
	final Handler handler;
	
	UserIdentityModifyListener(UserIdentityActivity activity,Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void onResponse(Object response) {
		MdfAccountInfoJson json = (MdfAccountInfoJson) response;
		// A null reply or a null status takes the error path instead of throwing.
		if (json != null && "ok".equals(json.getIsOk())) {
			// 请求修改信息成功
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			// 请求返回错误
			Message msg = handler.obtainMessage();
			// obj is null when no reply arrived.
			msg.obj = json != null ? json.getMessage() : null;
			msg.what = 4;
			handler.sendMessage(msg);
		}
		if (activity.loadingDialog != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}
}
