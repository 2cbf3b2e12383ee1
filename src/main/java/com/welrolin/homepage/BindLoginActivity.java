/*
 * Lets a user who arrived through a third-party sign-in link that identity to an existing
 * phone-number account. onCreate looks up the views, initData reads the three third-party values
 * from the launching Intent, and initViewListener wires the buttons. bindLogin checks the phone
 * number and password, shows a loading dialog and sends one GET request carrying all five values
 * through the shared Volley queue. On success the new token and the credentials are stored and the
 * main screen opens; failures become Messages posted to handler, which shows their text as a
 * toast.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ThirdPartyLoginJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

public class BindLoginActivity extends BindToBaseActivity implements
		OnClickListener {
	// 返回码

	protected static final int BIND_ERRO = 0;
	/**
	 * These codes are used as Message.what values, and handler shows the same toast of msg.obj for
	 * each of them.
	 */
	protected static final int RESPONSE_NET_ERRO = 3;// 网络错误
	protected static final int BIND_PWD_USERNAME_ERRO = 5;// 用户名或者密码错误

	private TextView top_menu;
	private TextView top_more;
	private TextView top_title;

	private ClearEditText cet_bing_login_account;
	private ClearEditText cet_bing_login_pwd;

	private TextView tv_ensure_bind;

	// 注册
	private TextView tv_reg;
	// 忘记密码
	private TextView tv_forget_pwd;

	/**
	 * These three values are copied from the launching Intent in initData and are passed on both
	 * to the bind request and to the register screen.
	 */
	private String thirdPartyToken;// 校验码
	private String thirdPartyType;// 第三方类型
	private String thirdPartyUid;// 第三方uid

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_login);

		top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		top_title = (TextView) findViewById(R.id.top_title);
		cet_bing_login_account = (ClearEditText) findViewById(R.id.cet_bing_login_account);
		cet_bing_login_pwd = (ClearEditText) findViewById(R.id.cet_bing_login_pwd);
		tv_ensure_bind = (TextView) findViewById(R.id.tv_ensure_bind);
		tv_reg = (TextView) findViewById(R.id.tv_reg);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);

		// initData runs after every findViewById call because initTopNav, which it calls, writes
		// to the top bar views.
		initData();

		initViewListener();
	}

	@Override
	public void initData() {

		MobclickAgent.openActivityDurationTrack(true);

		initTopNav();

		Intent intent = getIntent();

		thirdPartyToken = intent.getStringExtra("thirdPartyToken");
		thirdPartyType = intent.getStringExtra("thirdPartyType");
		thirdPartyUid = intent.getStringExtra("thirdPartyUid");

	}

	@Override
	public void initViewListener() {
		tv_ensure_bind.setOnClickListener(this);
		tv_reg.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
	}

	private void initTopNav() {
		top_menu.setText("         ");
		top_more.setText("");
		top_title.setText(R.string.bind_phone_account);
		// The left top bar item acts as a back button by finishing this screen.
		top_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_reg:
			// The register screen receives the same three third-party values, so an account
			// created there can carry the same link.
			Intent intent_reg = new Intent(this, RegisterActivity.class);
			// 将第三方登录生成的token和uid传到注册的
			intent_reg.putExtra("thirdPartyUid", thirdPartyUid);
			intent_reg.putExtra("thirdPartyToken", thirdPartyToken);
			intent_reg.putExtra("thirdPartyType", thirdPartyType);
			startActivity(intent_reg);
			break;
		case R.id.tv_forget_pwd:
			Intent intent_forgetPwd = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent_forgetPwd);
			break;
		case R.id.tv_ensure_bind:

			bindLogin();

			break;

		}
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
	 * These are fields rather than locals so the response callback, which runs later, can store
	 * the exact phone number and password that were sent.
	 */
	String tel;
	String pwd;

	/**
	 * The checks run in a fixed order: empty phone, empty password, password length from 6 to 12
	 * inclusive, then phone format. The first failing check shows its toast and no request is
	 * sent; for example, a 5-character password shows pwd_length_auth even when the phone number
	 * is also malformed.
	 */
	private void bindLogin() {
		final LoadingDialog dialog = new LoadingDialog(this);
		tel = cet_bing_login_account.getText().toString();
		pwd = cet_bing_login_pwd.getText().toString();

		if (CommonString.isEmpty(tel)) {
			ToastUtil.getInstance()
					.showToast(BindLoginActivity.this, R.string.tel_not_null);
			return;
		}

		if (CommonString.isEmpty(pwd)) {
			ToastUtil.getInstance().showToast(BindLoginActivity.this,
					R.string.pwd_not_null);
			return;
		}
		// 判断密码长度
		if (pwd.length() >= 6 && pwd.length() <= 12) {

			// 判断手机号码是否正确
			if (CommonString.validateMobileNO(tel)) {
				// 绑定账号和第三方登录的UserName

				dialog.setCancelable(false);
				// 毫秒
				dialog.setMillisInFuture(5000);
				if (!dialog.isShowing()) {
					dialog.show();
				}
				// Each value goes through Uri.encode, so characters such as & or = in a password
				// cannot split the query string.
				String url = "https://api.service.example/api/app/bindAccount?thirdPartyToken="
						+ Uri.encode(thirdPartyToken)
						+ "&thirdPartyUid="
						+ Uri.encode(thirdPartyUid)
						+ "&thirdPartyType="
						+ Uri.encode(thirdPartyType)
						+ "&username=" + Uri.encode(tel) + "&password=" + Uri.encode(pwd);
				// GsonRequest parses the response body into ThirdPartyLoginJson, and Volley
				// delivers both listeners on the main thread.
				GsonRequest<ThirdPartyLoginJson> gsonRequest = new GsonRequest<ThirdPartyLoginJson>(
						Method.GET, url,ThirdPartyLoginJson.class, null,
						new Response.Listener<ThirdPartyLoginJson>() {

							@Override
							public void onResponse(
									ThirdPartyLoginJson thirdPartyLoginJson) {
								// Both listeners close the dialog first, so it never stays up
								// after a reply or an error.
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								
								thirdPartyLoginJson.toString();

								// Saving happens only when isOk is "ok" and the returned value is
								// not blank; "ok" with a blank value just closes the dialog, and
								// isOk values other than "ok" or "error" are ignored.
								if (thirdPartyLoginJson.getIsOk().equals("ok")) {
									// 返回新的TokenKey
									if (!CommonString.isBlank(thirdPartyLoginJson
											.getData().getValue())) {
										// The new token is stored twice, through UserUtil and
										// under the "value" key in MyApp, next to the account and
										// password.
										String newtoken = thirdPartyLoginJson
												.getData().getValue();
										// 设置新的tokenKey
										UserUtil.setToken(newtoken,
												BindLoginActivity.this);
										// 保存登录的username和password
										MyApp.getInstance().putString("account",
												tel);
										MyApp.getInstance().putString(
												"password", pwd);

										MyApp.getInstance()
												.putString("value", newtoken);

										ActivityUtils
												.skipToMainActivity(
														BindLoginActivity.this,
														false, null);
										ToastUtil
												.getInstance()
												.showToast(
														BindLoginActivity.this,
														R.string.bind_account_ok);
										closeRegister();
									}

								} else if (thirdPartyLoginJson.getIsOk()
										.equals("error")) {
									// The server's own message text is forwarded to handler as
									// BIND_ERRO.
									Message message1 = handler.obtainMessage();
									message1.obj = thirdPartyLoginJson
											.getMessage();
									message1.what = BIND_ERRO;
									handler.sendMessage(message1);
								}

							}// end response

						},
						// end response

						new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								if (dialog.isShowing()) {
									dialog.cancel();
								}

								Message message = handler.obtainMessage();
								// A null networkResponse means no HTTP reply arrived, which is
								// reported as RESPONSE_NET_ERRO. A 401 status maps to the
								// wrong-credentials text and a 500 to server_connection_failed;
								// any other status sends no message, so no toast appears.
								if (error.networkResponse != null) {
									int statusCode = error.networkResponse.statusCode;
									if (statusCode == 401) {
										message.obj = BindLoginActivity.this
												.getResources()
												.getString(
														R.string.login_pwd_username_error);
										message.what = BIND_PWD_USERNAME_ERRO;
										handler.sendMessage(message);

									} else if (statusCode == 500) {
										message.obj = BindLoginActivity.this
												.getResources()
												.getString(
														R.string.server_connection_failed);
										message.what = BIND_ERRO;
										handler.sendMessage(message);
									}
								} else {

									message.obj = BindLoginActivity.this
											.getResources()
											.getString(
													R.string.server_connection_failed);
									message.what = RESPONSE_NET_ERRO;
									handler.sendMessage(message);
								}

							}// end errorlistetner
						});

				// The request is only queued here, so bindLogin returns at once and the result
				// arrives through the listeners above.
				VolleyManager.Holder.getInstance().getRequestQueue()
						.add(gsonRequest);

			} else {

				ToastUtil.getInstance()
						.showToast(BindLoginActivity.this, R.string.tel_format_auth);
			}
		} else {
			ToastUtil.getInstance().showToast(BindLoginActivity.this,
					R.string.pwd_length_auth);
		}

	}// end bind

	/**
	 * The handler is created when the activity is constructed, on the main thread, so its toasts
	 * run there. A message whose obj is null shows nothing, and returning true marks every message
	 * as handled.
	 */
	Handler handler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			case BIND_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			case BIND_PWD_USERNAME_ERRO: // 用户名或者密码错误
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			default:
				break;
			}
			return true;
		}
	});
}
