/*
 * Applies the account-info reply on the user-data screen. The loading dialog is closed first,
 * whatever the outcome. A missing reply sends code 6 with a connection-failed text, and an "error"
 * status sends code 6 with the server message. An "ok" status stores the user data and sends code
 * 7. Any other status sends nothing.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;

final class UserDataAccountInfoListener implements Response.Listener<Object> {

	final UserDataActivity activity;
	final LoadingDialog dialog;

	 UserDataAccountInfoListener(UserDataActivity activity,
			LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
	public final void onResponse(Object response) {
		AccountInfoJson json = (AccountInfoJson) response;
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (json == null) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(
					R.string.server_connection_failed);
			msg.what = 6;
			activity.handler.sendMessage(msg);
			return;
		}
		if (json.getIsOk().equals("error")) {
			// handle business error existing in response
			Message msg = activity.handler.obtainMessage();
			msg.obj = json.getMessage();
			msg.what = 6;

			activity.handler.sendMessage(msg);
			return;
		}
		if (json.getIsOk().equals("ok")) {
			UserInfoData data = json.getData();
			// activity.userInfo takes the object returned by saveUserInforToDisk, not the raw
			// reply data. The invite-code check on the next lines reads from that stored object.
			activity.userInfo = UserUtil.saveUserInforToDisk(data, activity
					.getApplicationContext(), "MyFragment");
			String inviteCode = activity.userInfo.getInviteCode();
			activity.inviteCodeBlank = CommonString.isBlank(inviteCode);
			Message msg = activity.handler.obtainMessage();
			msg.obj = json.getMessage();
			msg.what = 7;
			activity.handler.sendMessage(msg);
		}
	}

}
