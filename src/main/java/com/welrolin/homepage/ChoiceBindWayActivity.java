/*
 * Lets a user who arrived with third-party login data choose between binding an existing phone
 * account, registering a new one, or skipping. initData reads thirdPartyToken, thirdPartyType and
 * thirdPartyUid from the launching intent, and onClick forwards the same three extras to
 * BindLoginActivity or RegisterActivity. Skip, the top menu and the back key each finish with
 * RESULT_OK and the launching intent as result data. sendLoginInfo posts the three values to the
 * thirdPartyLogin endpoint: an "ok" reply stores the token and flags and opens the main activity,
 * and any failure goes to the handler as a toast.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ThirdPartyLoginJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择绑定方式
 */
public class ChoiceBindWayActivity extends BindToBaseActivity implements View.OnClickListener {
    private TextView tv_skip;

    private TextView top_more;
    private TextView top_menu;
    private TextView top_title;
    /**
     * Copied from the launching intent in initData; getStringExtra gives null for a missing extra,
     * and that null is forwarded unchanged.
     */
    private String thirdPartyUid;
    private String thirdPartyToken;
    private String thirdPartyType;

    private RelativeLayout layout_bind_phone_account;// 绑定已有的手机号账号
    private RelativeLayout layout_reg_new_account;// 注册新的手机号账号
    /**
     * Handler codes; all three cases show msg.obj as a toast and do nothing when it is null.
     */
    protected static final int LOGIN_ERRO = 0;
    protected static final int RESPONSE_NET_ERRO = 3;
    LoadingDialog dialog = null;
    protected static final int LOGIN_PWD_USERNAME_ERRO = 5;
    /**
     * Bound to the main thread, so the Volley listeners post here to show toasts, each using the
     * application context.
     */
    Handler handler = new Handler(new Handler.Callback() {

	@Override
	public boolean handleMessage(Message msg) {
	    switch (msg.what) {
	    case LOGIN_ERRO:
		if (msg.obj != null) {
		    ToastUtil.getInstance().showToast(getApplicationContext(), msg.obj.toString());
		}
		break;
	    case RESPONSE_NET_ERRO: // 服务器连接失败
		if (msg.obj != null) {
		    ToastUtil.getInstance().showToast(getApplicationContext(), msg.obj.toString());
		}
		break;
	    case LOGIN_PWD_USERNAME_ERRO:
		if (msg.obj != null) {
		    ToastUtil.getInstance().showToast(getApplicationContext(), msg.obj.toString());
		}
		break;
	    }
	    return true;
	}
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.choice_bind_way);

	top_menu = (TextView) findViewById(R.id.top_menu);
	top_more = (TextView) findViewById(R.id.top_more);
	top_title = (TextView) findViewById(R.id.top_title);
	tv_skip = (TextView) findViewById(R.id.tv_skip);

	layout_bind_phone_account = (RelativeLayout) findViewById(R.id.layout_bind_phone_account);
	layout_reg_new_account = (RelativeLayout) findViewById(R.id.layout_reg_new_account);

	initData();
	initViewListener();

    }

    public void initData() {
	// Here Umeng's automatic activity timing stays on, paired with MobclickAgent.onResume and
	// onPause.
	MobclickAgent.openActivityDurationTrack(true);
	initTopNav();
	Intent intent = getIntent();
	thirdPartyToken = intent.getStringExtra("thirdPartyToken");
	thirdPartyType = intent.getStringExtra("thirdPartyType");
	thirdPartyUid = intent.getStringExtra("thirdPartyUid");
    }

    public void initViewListener() {
	tv_skip.setOnClickListener(this);
	layout_reg_new_account.setOnClickListener(this);
	layout_bind_phone_account.setOnClickListener(this);
    }

    private void initTopNav() {
	top_menu.setText("         ");
	top_more.setText("");
	top_title.setText(R.string.choice_bind_way);
	top_menu.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Returns the launching intent itself as the result, so the caller gets back the extras it
		// passed in.
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
	    }
	});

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

    @Override
    public void onClick(View v) {
	Intent intent;
	switch (v.getId()) {
	case R.id.layout_bind_phone_account: // 绑定已有的手机号账号
	    intent = new Intent(this, BindLoginActivity.class);
	    intent.putExtra("thirdPartyUid", thirdPartyUid);
	    intent.putExtra("thirdPartyToken", thirdPartyToken);
	    intent.putExtra("thirdPartyType", thirdPartyType);
	    startActivity(intent);
	    break;
	case R.id.layout_reg_new_account: // 注册新的手机号账号
	    intent = new Intent(this, RegisterActivity.class);
	    intent.putExtra("thirdPartyUid", thirdPartyUid);
	    intent.putExtra("thirdPartyToken", thirdPartyToken);
	    intent.putExtra("thirdPartyType", thirdPartyType);
	    startActivity(intent);
	    break;
	case R.id.tv_skip: // 跳过绑定
	    // Skip uses the same RESULT_OK exit as the top menu and back key, so the caller cannot
	    // tell the three apart.
	    intent = getIntent();
	    setResult(RESULT_OK, intent);
	    finish();

	    break;
	default:
	    break;
	}
    }

    /**
     * 发送第三方登录信息到服务器
     * 
     * @param thirdPartyToken
     *            第三方token
     * @param thirdPartyUid
     *            第三方用户id
     * @param thirdPartyType
     *            第三方类型
     * @param isJumpToHome
     *            是否跳转到首页
     */
    private void sendLoginInfo(final String thirdPartyToken, final String thirdPartyUid, final String thirdPartyType,
	    final boolean isJumpToHome) {
	// A new non-cancelable dialog is created on each call and kept in the field so both listeners
	// can close it.
	dialog = new LoadingDialog(this);
	dialog.setCancelable(false);
	dialog.setMillisInFuture(5000);
	if (!dialog.isShowing()) {
	    dialog.show();
	}
	final Map<String, String> params = new HashMap<String, String>();

	params.put("thirdPartyToken", thirdPartyToken);
	params.put("thirdPartyUid", thirdPartyUid);
	params.put("thirdPartyType", thirdPartyType);
	// 设置是否跳转到首页
	params.put("isJumpToHome", String.valueOf(isJumpToHome));
	String url = "https://api.taskapp.example/api/app/thirdPartyLogin";

	GsonRequest<ThirdPartyLoginJson> thirdPartyLoginJsonRequest = new GsonRequest<ThirdPartyLoginJson>(Method.POST,
		url, ThirdPartyLoginJson.class,

		params, new Response.Listener<ThirdPartyLoginJson>() {

		    @Override
		    public void onResponse(ThirdPartyLoginJson response) {
			// Closed first in both listeners, so the dialog does not stay up after the request
			// reports.
			if (dialog.isShowing()) {
			    dialog.cancel();
			}
			if (response == null) {
			    Message msg = handler.obtainMessage();
			    msg.obj = getResources().getString(R.string.server_connection_failed);
			    msg.what = ChoiceBindWayActivity.LOGIN_ERRO;
			    handler.sendMessage(msg);
			} else {
			    // Success requires getIsOk() to equal "ok"; any other value toasts the server's
			    // message.
			    if (response.getIsOk().equals("ok")) {
				UserUtil.setToken(response.getData().getValue(), ChoiceBindWayActivity.this);
				// Both branches mark the login as third-party; only when not jumping home is the
				// third-party uid also saved as wechatUserId.
				if (isJumpToHome) {
				    MyApp.getInstance().putString("isThirdParty", "YES");
				} else {
				    MyApp.getInstance().putString("wechatUserId", thirdPartyUid);
				    MyApp.getInstance().putString("isThirdParty", "YES");
				}
				// After the token is stored, the main activity is opened and closeRegister from
				// BindToBaseActivity is called.
				ActivityUtils.skipToMainActivity(ChoiceBindWayActivity.this, true, null);
				closeRegister();
			    } else {
				Message msg = handler.obtainMessage();
				msg.obj = response.getMessage();
				msg.what = LOGIN_PWD_USERNAME_ERRO;
				handler.sendMessage(msg);
			    }
			}
		    }

		}, new Response.ErrorListener() {

		    @Override
		    public void onErrorResponse(VolleyError error) {
			if (dialog.isShowing()) {
			    dialog.cancel();
			}
			// Volley errors carry no server message, so a fixed connection-failed string is shown.
			Message msg = handler.obtainMessage();
			msg.obj = getResources().getString(R.string.server_connection_failed);
			msg.what = RESPONSE_NET_ERRO; // 服务器连接失败
			handler.sendMessage(msg);
		    }
		});
	VolleyManager.Holder.getInstance().getRequestQueue().add(thirdPartyLoginJsonRequest);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back finishes with RESULT_OK like skip. super.onKeyDown is never called and false is
	// returned for every key, so Activity's default key handling does not run here.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    Intent intent = getIntent();
	    setResult(RESULT_OK, intent);
	    finish();
	}
	return false;
    }

}
