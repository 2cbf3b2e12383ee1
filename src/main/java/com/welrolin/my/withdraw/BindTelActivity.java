/*
 * Screen that binds a phone number to the signed-in account. onCreate stores the third-party
 * extras, binds the views and calls loadAccount, whose listeners decide whether the number is
 * fixed and whether a password row is shown. The send-code button validates the number and
 * confirms before sendSms posts the SMS request. A countdown helper resets through
 * onCountdownFinished. bindTel validates all inputs and posts the bind request, and its listener
 * receives the reply along with the loading dialog it must close.
 */
package com.welrolin.my.withdraw;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.CrashAccountJson;
import com.welrolin.common.https.json.SendSmsCodeJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 绑定手机号: binds a phone number to the signed-in account (after a WeChat sign-in, or before a
 * mall exchange). The account is read first: a bound number is shown fixed, otherwise the user
 * types one and sets a password. An SMS code confirms the number.
 */
public class BindTelActivity extends BindToBaseActivity implements View.OnClickListener {
	TextView topMenu;
	TextView topTitle;
	TextView topMore;
	ClearEditText telInput;
	ClearEditText authCodeInput;
	ClearEditText passwordInput;
	View passwordLayout;
	View tipsView;
	TextView sendAuthCodeView;
	TextView ensureView;
	/**
	 * Read from the starting intent in onCreate. getStringExtra gives null for any extra the
	 * caller did not pass.
	 */
	String thirdPartyUid;
	String thirdPartyToken;
	String thirdPartyType;
	/** Seconds left before another code may be asked for. */
	int countdownSeconds = 60;
	long intervalMillis = 1000;
	/**
	 * Both helpers are created with this activity at construction time, ready before the first SMS
	 * request.
	 */
	Handler handler = new Handler(new BindTelHandler(this));
	Runnable countdownRunnable = new BindTelCountdown(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_tel);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topTitle = (TextView) findViewById(R.id.top_title);
		topMore = (TextView) findViewById(R.id.top_more);
		telInput = (ClearEditText) findViewById(R.id.cet_tel);
		authCodeInput = (ClearEditText) findViewById(R.id.cet_auth_code);
		passwordInput = (ClearEditText) findViewById(R.id.cet_password);
		passwordLayout = findViewById(R.id.layout_password);
		tipsView = findViewById(R.id.tv_tips);
		sendAuthCodeView = (TextView) findViewById(R.id.tv_send_auth_code);
		ensureView = (TextView) findViewById(R.id.tv_ensure);

		thirdPartyUid = getIntent().getStringExtra("thirdPartyUid");
		thirdPartyToken = getIntent().getStringExtra("thirdPartyToken");
		thirdPartyType = getIntent().getStringExtra("thirdPartyType");

		topMenu.setText("         ");
		topTitle.setText(R.string.bind_tel);
		topMore.setText("");
		sendAuthCodeView.setText(R.string.get_auth_code);
		ensureView.setText(R.string.commit);

		// The back button uses BindTelDoneListener instead of onClick.
		topMenu.setOnClickListener(new BindTelDoneListener(this));
		sendAuthCodeView.setOnClickListener(this);
		ensureView.setOnClickListener(this);

		// Runs after every view is bound, because the account reply sets up the number field and
		// the password row.
		loadAccount();
	}

	/** Reads the account, so a number already bound is shown and cannot be changed. */
	private void loadAccount() {
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.show();
		String url = "https://api.appserver.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(this);
		// The same dialog goes to both listeners, so either one can close it.
		GsonRequest<AccountInfoJson> request = new GsonRequest<AccountInfoJson>(Request.Method.GET, url,
				AccountInfoJson.class, null, new BindTelSuccessListener(this, dialog),
				new BindTelErrorListener2(this, dialog));
		VolleyManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_send_auth_code:
				String tel = telInput.getText().toString();
				if (CommonString.isEmpty(tel)) {
					ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
				} else if (!CommonString.validateMobileNO(tel)) {
					ToastUtil.getInstance().showToast(this, R.string.tel_format_auth);
				} else {
					// Only a valid number reaches this dialog, and the SMS request waits for its
					// positive button.
					CommonDialog.Builder builder = new CommonDialog.Builder(this);
					builder.setMessage("我们将发送短信验证码到:" + "\r\n" + tel);
					builder.setTitle("验证信息");
					builder.setPositiveButton("确定", new BindTelResendListener(this));
					builder.setNegativeButton("取消", new BindTelCancelListener(this));
					builder.setCancelable(false);
					builder.create().show();
				}
				break;
			case R.id.tv_ensure:
				bindTel();
				break;
		}
	}

	/** Asks the server to send an SMS code to the number typed in. */
	final void sendSms() {
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("正在发送验证码,请稍后");
		dialog.show();
		String token = UserUtil.getToken(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);
		params.put("mobile", CommonString.encodeTelNo(telInput.getText().toString()));
		// Type 3 is the code for a signed-in user.
		params.put("codeType", "3");
		GsonRequest<SendSmsCodeJson> request = new GsonRequest<SendSmsCodeJson>(Request.Method.POST,
				"https://api.sms-service.example/api/app/sendSmsCode", SendSmsCodeJson.class, params,
				new BindTelSmsListener(this, dialog), new BindTelSmsErrorListener(this, dialog));
		VolleyManager.getInstance().getRequestQueue().add(request);
	}

	/** Called by the countdown when it reaches zero, so the next code starts a full count again. */
	final void onCountdownFinished() {
		countdownSeconds = 60;
	}

	/**
	 * Checks run in order and stop at the first failure: number non-empty, number format, code
	 * non-empty, then, only when the password row is visible, a non-empty password and a length of
	 * 6 to 12. For example, "12345" gets the length toast, while an empty password gets the
	 * empty-password toast first.
	 */
	private void bindTel() {
		String tel = telInput.getText().toString();
		String authCode = authCodeInput.getText().toString();
		String password = passwordInput.getText().toString();
		boolean needPassword = passwordLayout.getVisibility() == View.VISIBLE;
		if (CommonString.isEmpty(tel)) {
			ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
			return;
		}
		if (!CommonString.validateMobileNO(tel)) {
			ToastUtil.getInstance().showToast(this, R.string.tel_format_auth);
			return;
		}
		if (CommonString.isEmpty(authCode)) {
			ToastUtil.getInstance().showToast(this, R.string.authcode_not_null);
			return;
		}
		if (needPassword && CommonString.isEmpty(password)) {
			ToastUtil.getInstance().showToast(this, R.string.pwd_not_null);
			return;
		}
		if (needPassword && (password.length() < 6 || password.length() > 12)) {
			ToastUtil.getInstance().showToast(this, R.string.pwd_length_auth);
			return;
		}
		// Shown only after every check has passed. It is not cancelable, and the response or error
		// listener is given it to close.
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("mobile", CommonString.encodeTelNo(tel));
		params.put("smsCode", authCode);
		// An account whose password row is hidden sends only the token, the number and the code.
		if (needPassword) {
			params.put("password", password);
		}
		// The reply is parsed as CrashAccountJson and passed, together with the dialog, to
		// BindTelResponseListener.
		GsonRequest<CrashAccountJson> request = new GsonRequest<CrashAccountJson>(Request.Method.POST,
				"https://api.service.example/api/app/bindTel", CrashAccountJson.class, params,
				new BindTelResponseListener(this, dialog), new BindTelErrorListener(this, dialog));
		VolleyManager.getInstance().getRequestQueue().add(request);
	}
}
