/*
 * Handles the bind-phone account-info response after first closing the loading dialog. A null body
 * sends the handler a what-3 message, and "error" sends a what-1 message with the server text. On
 * "ok" it saves the returned user data, reads it back, sets up the phone field and then sends a
 * what-2 message. Any other isOk value only closes the dialog.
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

final class BindTelSuccessListener implements Response.Listener {

	final BindTelActivity activity;
	final LoadingDialog dialog;

	BindTelSuccessListener(BindTelActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(Object response) {
		AccountInfoJson json = (AccountInfoJson) response;
		if (dialog.isShowing())
			dialog.cancel();
		if (json == null) {
			Message message = activity.handler.obtainMessage();
			message.obj = activity.getResources().getString(
					R.string.server_connection_failed);
			message.what = 3;
			activity.handler.sendMessage(message);
		} else if (json.getIsOk().equals("error")) {
			Message message = activity.handler.obtainMessage();
			message.obj = json.getMessage();
			message.what = 1;
			activity.handler.sendMessage(message);
		} else if (json.getIsOk().equals("ok")) {
			// The fields below come from the copy read back from disk, not from json directly. If
			// that read gives null, no field changes are made, but what 2 is still sent.
			UserUtil.saveUserInforToDisk(json.getData(),
					activity.getApplicationContext());
			UserInfoData userInfo = UserUtil.getUserInfoFromDisk(activity
					.getApplicationContext());
			//先将数据写到本地，并给已绑定的手机号码赋值
			if (userInfo != null&&!Constant.isWeixinLogin) {
				String tel = userInfo.getTel();
				activity.telInput.setText(userInfo.getTel());
				activity.telInput.setEnabled(false);
				activity.authCodeInput.requestFocus(); 
				// 未绑定手机号码时让用户输入
				if (CommonString.isBlank(tel)) {
					activity.telInput.setText(tel);
					activity.telInput.setEnabled(true);
					activity.telInput.requestFocus(); 
					activity.passwordLayout.setVisibility(View.VISIBLE);
					activity.tipsView.setVisibility(View.VISIBLE);
				}else{
					activity.telInput.setText(userInfo.getTel());
					activity.telInput.setEnabled(false);
					activity.authCodeInput.requestFocus(); 
					activity.passwordLayout.setVisibility(View.GONE);
					activity.tipsView.setVisibility(View.GONE);
				}
			}else if(userInfo != null&&Constant.isWeixinLogin){
				String tel=userInfo.getTel();
				if(CommonString.isBlank(tel)){
					activity.telInput.setText(tel);
					activity.telInput.setEnabled(true);
					activity.telInput.requestFocus(); 
					activity.passwordLayout.setVisibility(View.VISIBLE);
					activity.tipsView.setVisibility(View.VISIBLE);
				}else{
					activity.telInput.setText(userInfo.getTel());
					activity.telInput.setEnabled(false);
					activity.authCodeInput.requestFocus(); 
					activity.passwordLayout.setVisibility(View.GONE);
					activity.tipsView.setVisibility(View.GONE);
				}
			}
			
			Message message = activity.handler.obtainMessage();
			message.obj = json.getMessage();
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}
}
