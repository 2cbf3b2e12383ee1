/*
 * Lets the user set a new password after an SMS check. The mobile number and SMS code arrive as
 * intent extras, and the two password fields are checked when the confirm view is tapped. setPwd
 * then posts the mobile number, password and code to the findPwd endpoint through the shared
 * Volley request queue. The Volley callbacks put their toast text in a Message for handler and do
 * not show it themselves. A reply whose isOk is "ok" stores the returned token, calls
 * closeRegister and opens LoginActivity; any other reply, or a network failure, only shows a toast
 * and leaves the screen open for another try.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.https.json.FindPwdJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends BindToBaseActivity {
	// 返回信息
	private static final int RESET_PWD_ERRO = 1; // 重置密码错误
	private static final int RESPONSE_NET_ERRO = 2; // 数据请求错误
	private static final int RESET_PWD_OK = 3; // 重置密码

	private TextView top_menu;
	private TextView top_more;
	private TextView top_title;
	ClearEditText cet_new_pwd;
	ClearEditText cet_pwd;
	private TextView tv_ensure;

	/**
	 * Set once in initData from the "mobile" and "smsCode" extras, null if the launching intent
	 * lacks them, and sent unchanged in the request.
	 */
	private String mobile;
	private String smsCode;
	/**
	 * Set in setPwd just before the request is built, from the first field only, which the click
	 * listener has already checked against the second.
	 */
	private String password;

	/**
	 * The three codes end the same way: a non-null msg.obj is shown as a toast and a null one is
	 * dropped, so the codes only tell apart the cases that sent them. Returning true marks the
	 * message as handled.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESET_PWD_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(ResetPwdActivity.this,
							msg.obj.toString());
				}
				break;
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(ResetPwdActivity.this,
							msg.obj.toString());
				}
				break;
			case RESET_PWD_OK:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(ResetPwdActivity.this,
							msg.obj.toString());
				}
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		top_title = (TextView) findViewById(R.id.top_title);
		cet_new_pwd = (ClearEditText) findViewById(R.id.cet_new_pwd);
		cet_pwd = (ClearEditText) findViewById(R.id.cet_pwd);
		tv_ensure = (TextView) findViewById(R.id.tv_ensure);
		initData();
		initViewListener();
	}
	
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		mobile = getIntent().getStringExtra("mobile");
		smsCode = getIntent().getStringExtra("smsCode");
		initTopNav();
	}

	public void initViewListener() {
		tv_ensure.setOnClickListener(listener_tv_ensure);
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

	private void initTopNav() {
		top_menu.setText("         ");
		top_more.setText("");
		top_title.setText(R.string.reset_pwd);
		top_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 实现OnClickListener接口
	private OnClickListener listener_tv_ensure = new OnClickListener() {
		// Checks run in order and stop at the first failure: either field empty by
		// CommonString.isEmpty, then either length outside 6 to 12, then a mismatch. For example
		// "abc12" in both fields is five characters and gets the length toast before equality is
		// checked, while "abc123" and "abc124" pass the length check and get the mismatch toast.
		public void onClick(View v) {
			String newPwd = cet_new_pwd.getText().toString();
			String confirmPwd = cet_pwd.getText().toString();
			if (CommonString.isEmpty(newPwd)
					|| CommonString.isEmpty(confirmPwd)) {
				ToastUtil.getInstance().showToast(ResetPwdActivity.this,
						R.string.pwd_not_null);
			} else {
				if (newPwd.length() < 6 || newPwd.length() > 12
						|| confirmPwd.length() < 6 || confirmPwd.length() > 12) {
					ToastUtil.getInstance().showToast(ResetPwdActivity.this,
							R.string.pwd_length_auth);
				} else {
					if (newPwd.equals(confirmPwd)) {
						setPwd();
					} else {
						ToastUtil.getInstance().showToast(
								ResetPwdActivity.this, R.string.twice_pwd_auth);
					}
				}
			}
		}
	};

	final void setPwd() {
		password = cet_new_pwd.getText().toString();
		// The user cannot dismiss the dialog, and it is given 5 × 1000 = 5000 milliseconds; both
		// listeners below cancel it when the answer arrives.
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5l * 1000l);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Listener<FindPwdJson> successListener = new Listener<FindPwdJson>() {
			@Override
			public void onResponse(FindPwdJson findPwdJson) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A null parsed body is reported like a lost connection, with the same
				// server_connection_failed text.
				if (findPwdJson == null) {
					Message msg = handler.obtainMessage();
					msg.obj = getResources().getString(
							R.string.server_connection_failed);
					msg.what = RESET_PWD_ERRO;
					handler.sendMessage(msg);
				} else {
					if (findPwdJson.getIsOk().equals("ok")) {
						// The token inside the reply's data is stored through UserUtil before
						// closeRegister runs and LoginActivity starts.
						UserUtil.setToken(findPwdJson.getData().getValue(),
								ResetPwdActivity.this);
						Message msg = handler.obtainMessage();
						msg.obj = getResources().getString(
								R.string.pwd_reset_succeed);
						msg.what = RESET_PWD_OK;
						handler.sendMessage(msg);
						closeRegister();
						Intent intent = new Intent(ResetPwdActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						Message msg = handler.obtainMessage();
						// Any isOk other than "ok" shows the server's own message text.
						msg.obj = findPwdJson.getMessage();
						msg.what = RESET_PWD_ERRO;
						handler.sendMessage(msg);
					}
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				Message msg = handler.obtainMessage();
				msg.obj = getResources().getString(
						R.string.server_connection_failed);
				// Network failures use their own code but show the same text as a null reply.
				msg.what = RESPONSE_NET_ERRO;
				handler.sendMessage(msg);
			}
		};

		String url = "https://api.service.example/api/app/findPwd";
		// The three values go into a map handed to GsonRequest, along with FindPwdJson as the
		// class the reply is parsed into.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("smsCode", smsCode);
		GsonRequest<FindPwdJson> mRequest = new GsonRequest<FindPwdJson>(
				Method.POST, url, FindPwdJson.class, params, successListener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(mRequest);
	}
}
