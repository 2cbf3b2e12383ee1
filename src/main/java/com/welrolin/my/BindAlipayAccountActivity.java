/*
 * Collects an account and its holder name and checks that the account looks like a mobile number
 * or an email address. It then posts both values, along with the mobile number, SMS code and
 * optional password received as intent extras, while a non-cancelable loading dialog is shown.
 * Volley callbacks turn the outcome into handler messages. On success the account and name are
 * kept in static Constant fields, which prefill this form the next time it opens, and the screen
 * returns RESULT_OK with an isClose extra.
 */
package com.welrolin.my;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.CrashAccountJson;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.dev.util.DevStringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 
 * @Description: 绑定支付宝账号
 */
public class BindAlipayAccountActivity extends BaseActivity implements
		View.OnClickListener {

	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.cet_alipay_account)
	private ClearEditText cet_alipay_account;// 支付宝账号
	@BindID(id = R.id.cet_alipay_name)
	private ClearEditText cet_alipay_name;// 支付宝姓名
	@BindID(id = R.id.tv_ensure)
	private TextView tv_ensure;// 确认
	
	/**
	 * Read from intent extras in initData and sent with the bind request; the password is sent
	 * only when it is non-empty.
	 */
	private String mobile, smsCode, password;
 

	/**
	 * A new dialog is created for each bind request; the handler dismisses it, and the only
	 * senders are callbacks of a request started after it exists.
	 */
	LoadingDialog dialog = null;
	/**
	 * 成功
	 */
	protected static final int RESPONSE_OK = 1;
	/**
	 * 失败
	 */
	protected static final int RESPONSE_ERRO = 2;
	/**
	 * 服务端失败
	 */
	protected static final int RESPONSE_SERVER_ERRO = 4;
	/**
	 * Volley请求数据异常
	 */
	private static final int PARAMS_ENCODING_ERRO = 5;
	/**
	 * The handler shows a fixed connection-failed toast for this code and ignores msg.obj.
	 */
	private static final int RESPONSE_NET_ERRO = 8;// 网络错误

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Once the activity is finishing, messages are left unhandled, so no toast or dialog
			// call runs after it closes.
			if (!isFinishing()) {
				Resources res = getResources();
				switch (msg.what) {
				case RESPONSE_OK:// 成功
					// The intent is never started; it only carries isClose=true back to the caller
					// as result data.
					Intent intent = new Intent(BindAlipayAccountActivity.this,BindAlipayTelActivity.class);
					intent.putExtra("isClose",true);
					setResult(RESULT_OK,intent);
					dialog.dismiss();
					if (msg.obj != null) {
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
					finish();
					break;
				case RESPONSE_ERRO:
					if (msg.obj != null) {
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(),
								Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					break;
				case RESPONSE_NET_ERRO:
					Toast.makeText(getApplicationContext(),
							res.getString(R.string.server_connection_failed),
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					break;
				case PARAMS_ENCODING_ERRO:
					if (msg.obj != null) {
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
				return true;
			}
			return false;
		}
	});

	@Override
	public int initLayoutView() {
		return R.layout.bind_alipay_account;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);// 统计时长
		initTopNav();
		mobile = getIntent().getStringExtra("mobile");
		smsCode = getIntent().getStringExtra("smsCode");
		password = getIntent().getStringExtra("password");
		// Prefill happens only when both values are set, which the success listener always does
		// together.
		if ((Constant.ALIPAY_ACCOUNT != null)
				&& (Constant.ALIPAY_NAME != null)) {
			cet_alipay_account.setText(Constant.ALIPAY_ACCOUNT);
			cet_alipay_name.setText(Constant.ALIPAY_NAME);
		}
	}

	/**
	 * @Description: 监听事件
	 */
	@Override
	public void initViewListener() {
		// The right item keeps no text and gets no listener; only back and confirm react to
		// clicks.
		top_menu.setOnClickListener(this);
		tv_ensure.setOnClickListener(this);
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
	 * 设置顶部导航
	 */
	private void initTopNav() {
		top_menu.setText("");
		top_more.setText("");
		// 标题
		top_title.setText(R.string.bind_alipay);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.tv_ensure:
			String aliAccount = cet_alipay_account.getText().toString();
			String aliName = cet_alipay_name.getText().toString();
			// Both fields are required; an empty one stops the request with a toast.
			if (DevStringUtils.isEmpty(aliName)
					|| DevStringUtils.isEmpty(aliAccount)) {
				Toast.makeText(this,
						getResources().getString(R.string.content_not_null), Toast.LENGTH_SHORT).show();
				return;
			}
			// For example, an account with no mobile-number or email form gets a format-error
			// toast and no request is sent.
			if(CommonString.validateMobileNO(aliAccount) ||CommonString.emailFormat(aliAccount))
			bindAlipay(aliAccount, aliName, password);
			else
			Toast.makeText(this,
					getResources().getString(R.string.alipay_account_format_error), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * @Description: 绑定支付宝
	 */
	private void bindAlipay(final String aliAccount, final String aliName,
			final String pwd) {

		dialog = new LoadingDialog(this);
		// Not cancelable, so back cannot dismiss the dialog while the request is running; the
		// handler closes it.
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000L);
		if(!dialog.isShowing())dialog.show();

		String url;
		url = "https://www.app-server.example/api/app/setCrashAccount";
		Log.v("绑定支付宝URL:", url);
		// 请求数据放在params中
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));

		params.put("aliAccount", aliAccount);
		Log.v("aliAccount", aliAccount);
		params.put("aliName", aliName);
		Log.v("aliName", aliName);
		params.put("mobile", mobile);
		Log.v("mobile", mobile);
		params.put("smsCode", smsCode);
		// Empty means no password was passed in, so the key is left out of the request entirely.
		if (!TextUtils.isEmpty(pwd)) { // 如果已设置密码
			params.put("password", pwd);
		}
		Class<CrashAccountJson> c = CrashAccountJson.class;
		Response.Listener<CrashAccountJson> listener = new Response.Listener<CrashAccountJson>() {
			@Override
			public void onResponse(CrashAccountJson response) {
				// The static fields are updated on the callback before the message is sent, so
				// they already hold the new account when the handler finishes the screen.
				if (response.getIsOk().equals("ok")) {
					Message msg = handler.obtainMessage();
					msg.what = RESPONSE_OK;
					msg.obj = response.getMessage();
					// 保存支付宝账户信息
					Constant.ALIPAY_ACCOUNT = aliAccount;
					Constant.ALIPAY_NAME = aliName;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.obj = response.getMessage();
					msg.what = RESPONSE_ERRO;
					handler.sendMessage(msg);
				}
			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 请求失败
				Message msg = handler.obtainMessage();
				// For this code the handler ignores this text and shows its own fixed
				// connection-failed resource.
				msg.obj = getResources().getString(
						R.string.server_connection_failed);
				msg.what = RESPONSE_NET_ERRO;
				handler.sendMessage(msg);
			}
		};
		// 1 = POST
		CustomRequest<CrashAccountJson> jsObjRequest = new CustomRequest<CrashAccountJson>(
				1, url, c, null, params, listener,
				errorListener);
		// The request is queued with the activity as context, unlike the profile screen, which
		// uses the application context.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}
}
