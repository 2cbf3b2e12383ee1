/*
 * Drives the first registration screen, where the user enters a phone number, an SMS code, a
 * password and an optional invitation code. Tapping the send-code view asks for confirmation in a
 * dialog and posts a code request; on success, a self-reposting Runnable turns that view into a
 * 60-second countdown. Tapping register checks the input and posts the registration, including any
 * third-party account data passed in the Intent. An "ok" result at once requests a password-grant
 * token with the same phone and password, and a stored token moves the user to the main screen.
 * Most outcomes reach the UI as message codes sent to one Handler, which shows toasts or updates
 * the send-code view.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.RegisterJson;
import com.welrolin.common.https.json.SendSmsCodeJson;
import com.welrolin.common.https.json.TokenJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.SearchWather;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册第一步，填写手机号，获取验证码，验证
 * 
 */
public class RegisterActivity extends BindToBaseActivity implements
		View.OnClickListener {


	/**
	 * Values of Message.what sent to handler. Cases 1 to 5 and 7 only toast msg.obj when it is
	 * set, and 6 starts the countdown.
	 */
	private static final int RESPONSE_NET_ERRO = 1;
	private static final int REGISTER_ERRO = 2;
	private static final int LOGIN_ERRO = 3;
	private static final int LOGIN_PWD_USERNAME_ERRO = 4;
	private static final int RESPONSE_USER_DATA_ERRO = 5;
	private static final int RESPONSE_SMS_OK = 6;
	private static final int RESPONSE_SMS_FAIL = 7;

	private TextView top_menu;
	private TextView top_title;
	private TextView top_more;
	private EditText cet_tel;
	private EditText cet_auth_code;
	private EditText cet_set_pwd;
	private EditText cet_set_invitation_code;
	private TextView tv_user_protocol;
	TextView tv_send_auth_code;
	private ImageView iv_back;// 退出按钮
	private Button btn_reg;// 注册按钮
	/**
	 * Last phone number, password and code read from the inputs, shared by onClick, userReg,
	 * sendSmsCode and the login call made after registration.
	 */
	String tel;
	String pwd;
	String auth_code;

	private boolean flag = false;
	/**
	 * Optional third-party account data read from the Intent in initData. Each may be null, and
	 * userReg sends null as an empty string.
	 */
	private String thirdPartyToken;
	private String thirdPartyType;
	private String thirdPartyUid;
	private boolean isThirdParty = false;
	/**
	 * The Callback-based Handler is bound to the looper of the thread that builds the activity,
	 * the main thread, so the view updates below run on the UI thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_NET_ERRO:
				if (msg.obj != null)
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				break;
			case REGISTER_ERRO:
				if (msg.obj != null)
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				break;
			case LOGIN_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			case LOGIN_PWD_USERNAME_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			case RESPONSE_USER_DATA_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			// Makes the view unclickable and schedules the first countdown tick one TIME interval
			// (1000 ms) later.
			case RESPONSE_SMS_OK:
				tv_send_auth_code.setClickable(false);
				handler.postDelayed(runnable, TIME);// 延时1秒
				break;
			// Restores the send-code view to its idle look and text and makes it clickable again,
			// so the user can retry after the server answers "error".
			case RESPONSE_SMS_FAIL:
				tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
				tv_send_auth_code.setTextColor(Color.WHITE);
				tv_send_auth_code.setClickable(true);
				tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;

			default:
				break;
			}
			// Returning true marks every message as handled by this callback.
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_one);

		// initView must run first because initTopNav, initData and initViewListener all
		// dereference the views it finds.
		initView();
		initTopNav();
		initData();
		initViewListener();

	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		tv_user_protocol = (TextView) findViewById(R.id.tv_user_protocol);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		cet_tel = (EditText) findViewById(R.id.cet_tel);
		cet_auth_code = (EditText) findViewById(R.id.cet_auth_code);
		tv_send_auth_code = (TextView) findViewById(R.id.tv_send_auth_code);

		cet_set_pwd = (EditText) findViewById(R.id.cet_set_pwd);

		cet_set_invitation_code = (EditText) findViewById(R.id.cet_set_invitation_code);

	}

	public void initData() {
		// Defaults to false when the extra is absent, and is passed on to skipToMainActivity after
		// login.
		isThirdParty = getIntent().getBooleanExtra("isThirdParty", false);
		MobclickAgent.openActivityDurationTrack(true);
		// Attaches a SearchWather to the password field.
		cet_set_pwd.addTextChangedListener(new SearchWather(cet_set_pwd));// 密码输入监听
		Intent intent = getIntent();
		thirdPartyToken = intent.getStringExtra("thirdPartyToken");
		thirdPartyType = intent.getStringExtra("thirdPartyType");
		thirdPartyUid = intent.getStringExtra("thirdPartyUid");

	}

	/**
	 * 初始化顶部系统按钮
	 */
	private void initTopNav() {
		// The left nav item gets blank text but still acts as a close button through the listener
		// below.
		top_menu.setText("         ");
		top_more.setText("");
		top_title.setText(R.string.register);
		top_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * All three views share this activity's onClick, which dispatches on the view id.
	 */
	public void initViewListener() {
		btn_reg.setOnClickListener(this);
		tv_send_auth_code.setOnClickListener(this);
		tv_user_protocol.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 用户注册
	 */
	private void userReg() {
		tel = cet_tel.getText().toString();
		pwd = cet_set_pwd.getText().toString();
		auth_code = cet_auth_code.getText().toString();
		String inviteCode = cet_set_invitation_code.getText().toString();
		// A non-cancelable loading dialog, closed by whichever listener runs first.
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", tel);
		param.put("password", pwd);
		param.put("smsCode", auth_code);
		// Whitespace is stripped anywhere in the code, so "AB 12\n" is sent as "AB12", and a code
		// that CommonString.isBlank reports blank is sent as "".
		param.put("inviteCode", CommonString.isBlank(inviteCode) ? ""
				: inviteCode.replaceAll("\\s", ""));
		// regType carries the UMENG_CHANNEL value from the app's manifest meta-data.
		param.put("regType", AppUtils.getAppMetaData(this, "UMENG_CHANNEL"));
		AppUtils.getAppMetaData(this, "UMENG_CHANNEL");

		param.put("thirdPartyUid", thirdPartyUid == null ? "" : thirdPartyUid);
		param.put("thirdPartyToken", thirdPartyToken == null ? ""
				: thirdPartyToken);
		param.put("thirdPartyType", thirdPartyType == null ? ""
				: thirdPartyType);

		// A POST to the register endpoint, with the param map as its parameters and the reply
		// parsed into RegisterJson.
		GsonRequest<RegisterJson> req = new GsonRequest<RegisterJson>(
				Request.Method.POST, "https://api.regapp.example/api/app/register", RegisterJson.class,
				param, new com.android.volley.Response.Listener<RegisterJson>() {
					@Override
					public void onResponse(RegisterJson response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						// A null parsed body is reported with the server-connection message under
						// REGISTER_ERRO.
						if (response == null) {
							Message msg = handler.obtainMessage();
							msg.obj = getResources().getString(
									R.string.server_connection_failed);
							msg.what = REGISTER_ERRO;
							handler.sendMessage(msg);
							return;
						}
						// Only isOk equal to "ok" counts as success. Login then uses the tel and
						// pwd fields, so the new account is signed in without retyping.
						if (response.getIsOk().equals("ok")) {
							login(tel, pwd);
						} else {
							Message msg = handler.obtainMessage();
							msg.obj = response.getMessage();
							msg.what = REGISTER_ERRO;
							handler.sendMessage(msg);
						}

					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error listener gets no body here, so every Volley failure shows the
						// generic network-failure text.
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						Message msg = handler.obtainMessage();
						msg.obj = getResources().getString(
								R.string.network_connection_failed);
						msg.what = RESPONSE_NET_ERRO;
						handler.sendMessage(msg);
					}
				});
		// Queued on the shared Volley queue, so the method returns at once and the result arrives
		// in one of the two listeners.
		VolleyManager.Holder.getInstance().getRequestQueue().add(req);
	}

	/**
	 * 发送短信验证码
	 */
	final void sendSmsCode() {
		// The dialog title tells the user a code is being sent. The dialog is closed in every
		// listener path.
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("正在发送验证码,请稍后");
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		tel = cet_tel.getText().toString();
		Map<String, String> param = new HashMap<String, String>();
		// The phone number passes through CommonString.encodeTelNo before it is sent.
		param.put("mobile", CommonString.encodeTelNo(tel));
		CommonString.encodeTelNo(tel);
		// A fixed codeType of "1" is sent.
		String requestType = "1";
		param.put("codeType", requestType);
		// 登录参数
		if (requestType.equals("3")) {
			param.put("access_token", UserUtil.getToken(this));
			UserUtil.getToken(this);
		}
		GsonRequest<SendSmsCodeJson> req = new GsonRequest<SendSmsCodeJson>(
				Request.Method.POST, "http://api.regapp.example/api/app/sendSmsCode",
				SendSmsCodeJson.class, param,
				new com.android.volley.Response.Listener<SendSmsCodeJson>() {
					@Override
					public void onResponse(SendSmsCodeJson response) {
						if (dialog.isShowing())
							dialog.cancel();
						// On a null body the send-code view is reset here directly, because
						// RESPONSE_USER_DATA_ERRO only shows a toast.
						if (response == null) {
							Message msg = handler.obtainMessage();
							msg.obj = getResources().getString(
									R.string.server_connection_failed);
							msg.what = RESPONSE_USER_DATA_ERRO;
							handler.sendMessage(msg);
							tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
							tv_send_auth_code.setTextColor(Color.WHITE);
							tv_send_auth_code.setClickable(true);
							tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
							return;
						}
						// "ok" starts the countdown and "error" shows the server message and
						// resets the view. Any other isOk value sends no message and leaves the
						// view as it is.
						if (response.getIsOk().equals("ok")) {
							Message msg = handler.obtainMessage();
							msg.what = RESPONSE_SMS_OK;
							handler.sendMessage(msg);
						} else if (response.getIsOk().equals("error")) {
							Message msg = handler.obtainMessage();
							msg.what = RESPONSE_SMS_FAIL;
							msg.obj = response.getMessage();
							handler.sendMessage(msg);
						}
					}

				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog.isShowing())
							dialog.cancel();
						Message msg = handler.obtainMessage();
						msg.obj = getResources().getString(
								R.string.server_connection_failed);
						msg.what = RESPONSE_NET_ERRO;
						handler.sendMessage(msg);
						// This reset mirrors the RESPONSE_SMS_FAIL case so the user can tap the
						// view again after a network failure.
						tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
						tv_send_auth_code.setTextColor(Color.WHITE);
						tv_send_auth_code.setClickable(true);
						tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
					}

				});
		VolleyManager.Holder.getInstance().getRequestQueue().add(req);

	}

	/**
	 * 登录请求参数
	 */
	final void login(final String username, final String password) {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// Username and password go in the query string, and Uri.encode escapes characters such as
		// '&' or '=' that would otherwise split the parameters.
		String url = "https://api.regapp.example/oauth/token?grant_type=password&scope=read&"
				+ "username=" + Uri.encode(username) + "&password="
				+ Uri.encode(password);
		GsonRequest<TokenJson> req = new GsonRequest<TokenJson>(Request.Method.GET,
				url, TokenJson.class, null,
				new com.android.volley.Response.Listener<TokenJson>() {
					@Override
					public void onResponse(TokenJson response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						// A blank token value is treated as a failed login, and LOGIN_ERRO shows
						// the server-connection message.
						if (!CommonString.isBlank(response.getValue())) {
							String token = response.getValue();
							// The token is saved through UserUtil, and the account, password and
							// token are also kept in MyApp under "account", "password" and
							// "value".
							UserUtil.setToken(token, RegisterActivity.this);
							MyApp.getInstance().putString("account", username);
							MyApp.getInstance().putString("password", password);
							MyApp.getInstance().putString("value", token);
							ActivityUtils.skipToMainActivity(
									RegisterActivity.this, isThirdParty, null);
							// closeRegister runs after the main screen has been started.
							closeRegister();
						} else {
							Message msg = handler.obtainMessage();
							msg.obj = getResources().getString(
									R.string.server_connection_failed);
							msg.what = LOGIN_ERRO;
							handler.sendMessage(msg);
						}

					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						Message msg = handler.obtainMessage();
						// With an HTTP response, 401 means bad credentials and 500 a server error.
						// Any other status sends no message, so only the dialog closes.
						if (error.networkResponse != null) {
							int statusCode = error.networkResponse.statusCode;
							if (statusCode == 401) {
								msg.obj = getResources().getString(
										R.string.login_pwd_username_error);
								msg.what = LOGIN_PWD_USERNAME_ERRO;
								handler.sendMessage(msg);
							} else if (statusCode == 500) {
								msg.obj = getResources().getString(
										R.string.server_connection_failed);
								msg.what = LOGIN_ERRO;
								handler.sendMessage(msg);
							}

						} else {
							// With no HTTP response at all, RESPONSE_NET_ERRO carries the
							// server-connection text.
							msg.obj = getResources().getString(
									R.string.server_connection_failed);
							msg.what = RESPONSE_NET_ERRO;
							handler.sendMessage(msg);
						}
					}
				});
		VolleyManager.Holder.getInstance().getRequestQueue().add(req);
	}

	/**
	 * Countdown state shared by the Runnable. It is reset to 60 when a run ends, so the next send
	 * starts a full countdown.
	 */
	int secondsLeft = 60;
	int TIME = 1000;
	// 验证码计时效果
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				handler.postDelayed(this, TIME);
				// The tick reposts itself first, then shows the value before decrementing it. The
				// ticks read 60 down to 1, and the tick that shows 1 leaves secondsLeft at 0.
				tv_send_auth_code.setText("        " + Integer.toString(secondsLeft--) + "S         ");
				// At 0, the view returns to its idle look and becomes clickable. removeCallbacks
				// drops the tick just posted above, which stops the loop.
				if (secondsLeft == 0) {
					tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
					tv_send_auth_code.setTextColor(Color.WHITE);
					tv_send_auth_code.setClickable(true);
					tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
					handler.removeCallbacks(runnable);
					secondsLeft = 60;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_auth_code:// 点击请求验证码
			// The number is checked for emptiness, then format, and only a valid number opens the
			// confirmation dialog.
			String mobile = cet_tel.getText().toString();
			if (CommonString.isEmpty(mobile)) {
				ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
			} else if (!CommonString.validateMobileNO(mobile)) {
				ToastUtil.getInstance().showToast(this,
						R.string.tel_format_auth);
			} else {
				// The dialog cannot be dismissed by back or outside touch, so one of its two
				// buttons always decides the view's state.
				final CommonDialog.Builder builder = new CommonDialog.Builder(
						this);
				builder.setMessage("我们将发送短信验证码到:"+ "\r\n" + cet_tel.getText().toString());
				builder.setTitle("验证信息");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								// Confirming switches the view to its sending look before the
								// request goes out. The countdown or a failure path later restores
								// it.
								tv_send_auth_code.setTextColor(Color.WHITE);
								tv_send_auth_code.setBackgroundResource(R.drawable.send_codeing);
								sendSmsCode();// 客户端发起验证码
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								// Cancelling puts back the idle look and text without sending
								// anything.
								tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
								tv_send_auth_code.setTextColor(Color.WHITE);
								tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
								dialog.dismiss();
							}
						});
				builder.setCancelable(false);
				builder.create().show();
			}
			break;
		case R.id.btn_reg:// 注册
			 // The fields are read here for validation, and userReg reads them again before
			 // building the request.
			 tel = cet_tel.getText().toString();
			 pwd = cet_set_pwd.getText().toString();
			 auth_code =cet_auth_code.getText().toString();
			if (CommonString.isEmpty(tel)) {
				ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
			} else if (CommonString.isEmpty(pwd)) {
				ToastUtil.getInstance().showToast(this, R.string.pwd_not_null);
			} else if (pwd.length() < 6 || pwd.length() > 12) {
				ToastUtil.getInstance()
						.showToast(this, R.string.pwd_length_auth);
			} else if (CommonString.isEmpty(auth_code)) {
				ToastUtil.getInstance().showToast(this, R.string.authcode_not_null);
			} else {
				// The invitation code is not checked here, because userReg sends it as optional.
				userReg();
			}
			break;
		 case R.id.tv_user_protocol:// 用户协议
		 // Opens the user protocol screen on top of this one.
		 Intent registerIntent = new Intent(RegisterActivity.this,
		 UserProtocolActivity.class);
		 startActivity(registerIntent);
		 break;
		}

	}
	/**
	 * 按下返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen, while other keys are not acted on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// False is returned for every key, so no event is reported as consumed.
		return false;
	}
}
