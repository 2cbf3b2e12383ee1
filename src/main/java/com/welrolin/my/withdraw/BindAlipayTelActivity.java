/*
 * First step of binding an Alipay account. onCreate binds the views and calls loadAccount, which
 * fetches the account so the listeners can set up the phone and password fields. The send-code
 * button validates the number and asks for confirmation before sendSms posts the SMS request. A
 * separate countdown helper resets through onCountdownFinished. nextStep validates the inputs and
 * opens BindAlipayAccountActivity for a result, and onActivityResult closes this screen only on
 * the reply that step gives after a successful bind.
 */
package com.welrolin.my.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.SendSmsCodeJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.my.BindAlipayAccountActivity;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 绑定支付宝 (step 1): confirms the account's phone number with an SMS code (a user without a
 * number types one and sets a password), then hands number, code and password to
 * BindAlipayAccountActivity, which binds the Alipay account. When that step succeeds this screen
 * closes with RESULT_OK.
 */
public class BindAlipayTelActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that ties the result from BindAlipayAccountActivity back to this screen in
	 * onActivityResult.
	 */
	private static final int REQUEST_BIND_ALIPAY = 1;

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
	/** Seconds left before another code may be asked for. */
	int countdownSeconds = 60;
	long intervalMillis = 1000;
	/**
	 * Both helpers are built with this activity when the activity is constructed, so they exist
	 * before onCreate sends any request.
	 */
	Handler handler = new Handler(new BindAlipayTelHandler(this));
	Runnable countdownRunnable = new BindAlipayTelCountdown(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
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

		topMenu.setText("         ");
		topTitle.setText(R.string.bind_alipay);
		topMore.setText("");
		sendAuthCodeView.setText(R.string.get_auth_code);
		ensureView.setText(R.string.next_step);

		// The back button has its own listener, so onClick only handles the send-code and
		// next-step buttons.
		topMenu.setOnClickListener(new BindAlipayTelCloseListener(this));
		sendAuthCodeView.setOnClickListener(this);
		ensureView.setOnClickListener(this);

		// Called last, after every view is bound, because the account reply decides how the number
		// and password fields are shown.
		loadAccount();
	}

	/** Reads the account, so a number already bound is shown and cannot be changed. */
	private void loadAccount() {
		// The same dialog goes to both listeners, so whichever one runs can close it.
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.show();
		// This is a GET, so the token goes in the query string and no body parameters are passed.
		String url = "https://api.appserver.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(this);
		GsonRequest<AccountInfoJson> request = new GsonRequest<AccountInfoJson>(Request.Method.GET, url,
				AccountInfoJson.class, null, new BindAlipayTelAccountListener(this, dialog),
				new BindAlipayTelAccountErrorListener(this, dialog));
		VolleyManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_send_auth_code:
				// An empty number gets one toast and a malformed number another. Only a valid
				// number reaches the confirmation dialog, and the request itself is left to its
				// positive button.
				String tel = telInput.getText().toString();
				if (CommonString.isEmpty(tel)) {
					ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
				} else if (!CommonString.validateMobileNO(tel)) {
					ToastUtil.getInstance().showToast(this, R.string.tel_format_auth);
				} else {
					CommonDialog.Builder builder = new CommonDialog.Builder(this);
					builder.setMessage("我们将发送短信验证码到:" + "\r\n" + tel);
					builder.setTitle("验证信息");
					builder.setPositiveButton("确定", new BindAlipayTelResendListener(this));
					builder.setNegativeButton("取消", new BindAlipayTelCancelListener(this));
					// Not cancelable, so the user has to pick one of the two buttons.
					builder.setCancelable(false);
					builder.create().show();
				}
				break;
			case R.id.tv_ensure:
				nextStep();
				break;
		}
	}

	/** Asks the server to send an SMS code to the number typed in. */
	final void sendSms() {
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("正在发送验证码,请稍后");
		dialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		// The number passes through encodeTelNo here and again in nextStep, so both the SMS
		// request and the next step carry it in the same form.
		params.put("mobile", CommonString.encodeTelNo(telInput.getText().toString()));
		// Type 3 is the code for a signed-in user.
		params.put("codeType", "3");
		GsonRequest<SendSmsCodeJson> request = new GsonRequest<SendSmsCodeJson>(Request.Method.POST,
				"https://api.sms-service.example/api/app/sendSmsCode", SendSmsCodeJson.class, params,
				new BindAlipayTelSmsListener(this, dialog), new BindAlipayTelSmsErrorListener(this, dialog));
		VolleyManager.getInstance().getRequestQueue().add(request);
	}

	/** Called by the countdown when it reaches zero, so the next code starts a full count again. */
	final void onCountdownFinished() {
		// Restores the full 60 seconds so the next code request starts a fresh count.
		countdownSeconds = 60;
	}

	/**
	 * Checks run in order: number non-empty, code non-empty, then, only when the password row is
	 * visible, a password of 6 to 12 characters. An empty password has length 0, below 6, so it
	 * gets the length toast. Passing all checks opens the next step without any request from this
	 * screen.
	 */
	private void nextStep() {
		String tel = telInput.getText().toString();
		String authCode = authCodeInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Whether a password is required is read from the row's visibility, which was set once the
		// account reply arrived.
		boolean needPassword = passwordLayout.getVisibility() == View.VISIBLE;
		if (CommonString.isEmpty(tel)) {
			ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
			return;
		}
		if (CommonString.isEmpty(authCode)) {
			ToastUtil.getInstance().showToast(this, R.string.authcode_not_null);
			return;
		}
		if (needPassword && (password.length() < 6 || password.length() > 12)) {
			ToastUtil.getInstance().showToast(this, R.string.pwd_length_auth);
			return;
		}
		Intent intent = new Intent(this, BindAlipayAccountActivity.class);
		intent.putExtra("mobile", CommonString.encodeTelNo(tel));
		intent.putExtra("smsCode", authCode);
		// The password extra is added only when the row is visible. Otherwise the next step
		// receives just the number and the code.
		if (needPassword) {
			intent.putExtra("password", password);
		}
		// Started for a result so onActivityResult can close this screen once the account is
		// bound.
		startActivityForResult(intent, REQUEST_BIND_ALIPAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All conditions must hold: the matching request code, RESULT_OK, a non-null intent and a
		// true isClose flag. Any other result, for example the user backing out with
		// RESULT_CANCELED, leaves this screen open for another try.
		super.onActivityResult(requestCode, resultCode, data);
		// BindAlipayAccountActivity answers RESULT_OK with "isClose" once the account is bound.
		if (requestCode == REQUEST_BIND_ALIPAY && resultCode == RESULT_OK && data != null
				&& data.getBooleanExtra("isClose", false)) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
