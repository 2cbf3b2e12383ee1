/*
 * Applies the account-info reply on the identity screen. The loading dialog closes first in every
 * case. A missing reply or an "error" status sends code 6, with either a connection-failed text or
 * the server message. An "ok" status stores the user data to disk and sends code 7 with the server
 * message. Other statuses send nothing.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

final class UserIdentityAccountInfoListener implements Response.Listener<Object> {

	final UserIdentityActivity activity;
	final LoadingDialog dialog;

	 UserIdentityAccountInfoListener(UserIdentityActivity activity,LoadingDialog dialog) {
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
			// activity.userInfo takes the object returned from the disk save. It is stored under
			// the same "MyFragment" key that the user-data listener and the region screen use.
			activity.userInfo = UserUtil.saveUserInforToDisk(data, activity.getApplicationContext(), "MyFragment");
			Message msg = activity.handler.obtainMessage();
			msg.obj = json.getMessage();
			msg.what = 7;
			activity.handler.sendMessage(msg);
		}
	}

}
