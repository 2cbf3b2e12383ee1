/*
 * Volley success callback for the account info request on the Alipay phone screen. After the
 * loading dialog is cancelled, a null result posts message 3 and an "error" result posts message 1
 * with the server text. An "ok" result saves the returned user data to disk, reads it back, and
 * sets up the phone field, the password layout and the tips view before posting message 2. Any
 * other status posts nothing.
 */
package com.welrolin.my.withdraw;

import android.os.Message;
import android.view.View;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;

final class BindAlipayTelAccountListener implements Response.Listener<Object> {

	BindAlipayTelAccountListener(BindAlipayTelActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onResponse(Object response) {

		AccountInfoJson res = (AccountInfoJson) response;

		if (dialog.isShowing()) {
			dialog.cancel();
		}

		if (res == null) {// 网络不佳
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 3;
			activity.handler.sendMessage(msg);
			return;
		}

		if (res.getIsOk().equals("error")) {// 返回错误提示
			Message msg = activity.handler.obtainMessage();
			msg.obj = res.getMessage();
			msg.what = 1;
			activity.handler.sendMessage(msg);
			return;
		} else if (res.getIsOk().equals("ok")) {// 成功

			// The data is saved and then read back from disk, so the form shows what UserUtil
			// stored; a null read leaves the form as it was.
			UserUtil.saveUserInforToDisk(res.getData(), activity.getApplicationContext());

			UserInfoData user = UserUtil.getUserInfoFromDisk(activity.getApplicationContext());

			String log = Constant.isWeixinLogin + "";

			String tel = user != null ? user.getTel() : null;
			if (user != null && !Constant.isWeixinLogin) {

				activity.telInput.setText(user.getTel());
				activity.telInput.setEnabled(false);

				activity.authCodeInput.requestFocus();

				// A blank stored phone leaves the field editable and shows the password layout and
				// tips so the user can enter a number; otherwise the phone is shown read-only and
				// focus moves to the code input.
				if (CommonString.isBlank(tel)) {
					activity.telInput.setText(tel);
					activity.telInput.setEnabled(true);
					activity.telInput.requestFocus();
					activity.passwordLayout.setVisibility(View.VISIBLE);
					activity.tipsView.setVisibility(View.VISIBLE);
				} else {
					activity.telInput.setText(user.getTel());
					activity.telInput.setEnabled(false);

					activity.authCodeInput.requestFocus();
					activity.passwordLayout.setVisibility(View.GONE);
					activity.tipsView.setVisibility(View.GONE);
				}

			} else if (user != null && Constant.isWeixinLogin) {

				// Same choice as above for a Weixin login, without the read-only fill done first
				// in the other branch.
				if (CommonString.isBlank(tel)) {
					activity.telInput.setText(tel);
					activity.telInput.setEnabled(true);
					activity.telInput.requestFocus();
					activity.passwordLayout.setVisibility(View.VISIBLE);
					activity.tipsView.setVisibility(View.VISIBLE);
				} else {

					activity.telInput.setText(user.getTel());
					activity.telInput.setEnabled(false);

					activity.authCodeInput.requestFocus();
					activity.passwordLayout.setVisibility(View.GONE);
					activity.tipsView.setVisibility(View.GONE);
				}
			}

			Message msg = activity.handler.obtainMessage();
			msg.obj = res.getMessage();
			msg.what = 2;
			activity.handler.sendMessage(msg);

			return;
		}
	}

	final LoadingDialog dialog;

	final BindAlipayTelActivity activity;
}
