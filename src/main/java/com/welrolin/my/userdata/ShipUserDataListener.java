/*
 * Turns the server reply to a user-data change into a message for the handler. An "ok" reply sends
 * code 1 with arg1 set to 0. Any other status sends code 4 with the server's message text in obj.
 */
package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Response;
import com.welrolin.common.https.json.MdfAccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.utils.MessageJsonSp;

final class ShipUserDataListener implements Response.Listener<Object> {
	final FragmentActivity activity;
	final UserInfoData userInfo;
	final Handler handler;

	ShipUserDataListener(FragmentActivity activity, UserInfoData userInfo,
			Handler handler) {
		this.activity = activity;
		this.userInfo = userInfo;
		this.handler = handler;
	}

	@Override
	public final void onResponse(Object response) {
		MdfAccountInfoJson json = (MdfAccountInfoJson) response;
		if (json.getIsOk().equals("ok")) {
			// 请求修改信息成功
			int showDialog = json.getData().getShowDialog();
			// Only showDialog 1 stores anything: the numeric user id, as a string, through
			// MessageJsonSp.
			if (showDialog == 1) {
				MessageJsonSp msgJsonSp = MessageJsonSp.getInstance();
				String userId = String.valueOf(userInfo.getUserId());
				msgJsonSp.setShipUserData(activity, userId);
			}
			Message msg = handler.obtainMessage();
			msg.what = 1;
			// arg1 stays 0 whatever showDialog was, so the handler never sees that flag; its only
			// trace is the stored id.
			msg.arg1 = 0;
			handler.sendMessage(msg);
		} else {
			// 请求返回错误
			Message msg = handler.obtainMessage();
			msg.obj = json.getMessage();
			msg.what = 4;
			handler.sendMessage(msg);
		}

	}

}
