/*
 * Edits one profile field (real name, nickname or invitation code), picked by the "value" extra,
 * which is matched against string resources with their whitespace removed. On save, the new text
 * is written into the user record stored on disk and a global update flag is set. alertUserInfo
 * then reads that record back and posts every profile field as a multipart POST through Volley.
 * The Volley callbacks and the encoding failure post result codes to the handler, which shows a
 * toast and, on success, returns RESULT_OK and closes the screen.
 */
package com.welrolin.my;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.MdfAccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.MultipartRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.ClearEditText;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.dev.util.DevStringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * @Description: 修改用户信息页面
 */
public class AlterUserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	// 昵称、姓名用
	@BindID(id = R.id.cet_alert_user_info)
	private ClearEditText cet_alert_user_info;

	/**
	 * The field label supplied by the caller; it is used as the title and decides which field the
	 * save button writes and whether input is restricted.
	 */
	private String value;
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
	 * Maps result codes to toasts; only RESPONSE_OK sets a result and finishes, while every other
	 * code leaves the screen open for another try.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_OK:
				Toast.makeText(
						AlterUserInfoActivity.this,
						AlterUserInfoActivity.this.getResources().getString(
								R.string.alter_succeed), Toast.LENGTH_SHORT)
						.show();
				setResult(RESULT_OK);
				finish();
				break;
			case RESPONSE_ERRO:
				// Here msg.obj is the connection-failed text from the error listener; if that text
				// is blank the generic alter_fail message is shown instead.
				if (!CommonString.isBlank(msg.obj.toString())) {
					Toast.makeText(AlterUserInfoActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							AlterUserInfoActivity.this,
							AlterUserInfoActivity.this.getResources()
									.getString(R.string.alter_fail),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_SERVER_ERRO:
				// Carries the server's own rejection message; when the server sends none, no toast
				// appears.
				if (msg.obj != null) {
					Toast.makeText(AlterUserInfoActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case PARAMS_ENCODING_ERRO:
				if (msg.obj != null) {
					Toast.makeText(AlterUserInfoActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			return true;
		}
	});

	@Override
	public int initLayoutView() {
		return R.layout.alter_user_info;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		// The caller must supply extras containing "value" and "data_value".
		Bundle bundle = getIntent().getExtras();
		value = bundle.getString("value");
		// initTopNav also attaches the back and save listeners, so without a title neither button
		// responds.
		if (!DevStringUtils.isEmpty(value)) {
			initTopNav(value);
		}
		// 输入框初始内容
		String data_value = bundle.getString("data_value");
		cet_alert_user_info.setText(data_value);
		// The resource is compared with all whitespace removed, so a label such as "Invite code"
		// must arrive as "Invitecode" to match.
		if (value.equals(getResources().getString(R.string.invitation_code)
				.replaceAll("\\s", ""))) {
			// Limits typing to ASCII digits and letters for the invitation code; the other fields
			// accept any text.
			cet_alert_user_info
					.setKeyListener(DigitsKeyListener
							.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		}
	}

	@Override
	public void initViewListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 设置顶部导航
	 * 
	 * @param title
	 */
	private void initTopNav(String title) {
		// The left item loses its text and acts as back; the right item becomes the save button.
		top_menu.setText("");
		top_more.setText(R.string.save);
		top_title.setText(title);
		top_menu.setOnClickListener(this);
		top_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.top_more:
			// The record is read and written under the key "MyFragment", the same key
			// alertUserInfo reads, so the request carries the edit saved just below.
			UserInfoData info = UserUtil.getUserInfoFromDisk(this,
					"MyFragment");
			Resources res = getResources();

			// Each of the three checks compares value with a different label; on a match with
			// empty input the user only gets a toast and nothing is saved or sent.
			if (value.equals(res.getString(R.string.user_name).replaceAll(
					"\\s", ""))) {// 修改真实姓名
				String useRealName = cet_alert_user_info.getText().toString();
				if (CommonString.isEmptypString(useRealName)) {
					Toast.makeText(this, res.getString(R.string.edit_null_text),
							Toast.LENGTH_SHORT).show();
				} else {
					info.setUser_realname(cet_alert_user_info.getText()
							.toString());
					// The flag and the disk copy change before the request is sent, so they stay
					// changed whatever the server answers.
					Constant.isUpdate = true;
					UserUtil.saveUserInforToDisk(info, this, "MyFragment");
					alertUserInfo();
				}
			}
			if (value.equals(getResources().getString(R.string.user_nick_name)
					.replaceAll("\\s", ""))) {
				String nickName = cet_alert_user_info.getText().toString();
				if (CommonString.isEmptypString(nickName)) {
					Toast.makeText(this, res.getString(R.string.edit_null_text),
							Toast.LENGTH_SHORT).show();
				} else {
					info.setNick_name(cet_alert_user_info.getText().toString());
					Constant.isUpdate = true;
					UserUtil.saveUserInforToDisk(info, this, "MyFragment");
					alertUserInfo();
				}
			}
			if (value.equals(getResources().getString(R.string.invitation_code)
					.replaceAll("\\s", ""))) {
				String invitationCode = cet_alert_user_info.getText().toString();
				if (CommonString.isEmptypString(invitationCode)) {
					Toast.makeText(this, res.getString(R.string.edit_null_text),
							Toast.LENGTH_SHORT).show();
				} else {
					info.setInviteCode(cet_alert_user_info.getText().toString());
					Constant.isUpdate = true;
					UserUtil.saveUserInforToDisk(info, this, "MyFragment");
					alertUserInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the whole profile from the stored record rather than from the input box, so the
	 * unchanged fields are sent again together with the edited one.
	 */
	private void alertUserInfo() {
		// 请求token
		UserInfoData info = UserUtil.getUserInfoFromDisk(this,
				"MyFragment");
		String url;
		// The token goes both into the query string and into the form parameters.
		String token = UserUtil.getToken(this);
		url = "https://www.app-server.example/api/app/mdfAccountInfo?access_token=" + token;
		// 请求数据放在params中
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);

		params.put("countryId", info.getCountry_id());
		Log.v("countryId", String.valueOf(info.getCountry_id()));
		params.put("provinceId", info.getProvince_id());
		Log.v("provinceId", String.valueOf(info.getProvince_id()));
		params.put("cityId", info.getCity_id());
		Log.v("cityId", String.valueOf(info.getCity_id()));
		params.put("nickName", info.getNick_name());
		Log.v("nickName", String.valueOf(info.getNick_name()));
		params.put("userRealname", info.getUser_realname());
		Log.v("userRealname", String.valueOf(info.getUser_realname()));
		params.put("sex", info.getSex());
		Log.v("sex", String.valueOf(info.getSex()));
		// A blank invite code is sent as an empty string; the other fields are passed exactly as
		// stored.
		params.put("inviteCode",
				CommonString.isBlank(info.getInviteCode()) ? ""
						: info.getInviteCode());
		Log.v("inviteCode",
				CommonString.isBlank(info.getInviteCode()) ? ""
						: info.getInviteCode());
		Response.Listener<MdfAccountInfoJson> listener = new Response.Listener<MdfAccountInfoJson>() {
			@Override
			public void onResponse(MdfAccountInfoJson response) {
				// Only the status "ok" counts as success; any other status shows the server's
				// message.
				if (response.getIsOk().equals("ok")) {
					Message msg = handler.obtainMessage();
					msg.what = RESPONSE_OK;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.obj = response.getMessage();
					msg.what = RESPONSE_SERVER_ERRO;
					handler.sendMessage(msg);
				}
			}

		};
		// Any Volley failure, whether network or HTTP, is shown as the connection-failed text.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = handler.obtainMessage();
				msg.obj = getResources().getString(
						R.string.server_connection_failed);
				msg.what = RESPONSE_ERRO;
				handler.sendMessage(msg);
			}
		};
		// The MultipartRequest constructor may throw UnsupportedEncodingException; in that case
		// nothing is queued and the handler shows params_encoding_error instead.
		try {
			// 1 = POST
			MultipartRequest<MdfAccountInfoJson> jsObjRequest = new MultipartRequest<MdfAccountInfoJson>(
					1, url, MdfAccountInfoJson.class, null,
					params, listener, errorListener);

			MySingleton.getInstance(getApplicationContext()).getRequestQueue()
					.add(jsObjRequest);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Message msg = handler.obtainMessage();
			msg.obj = getResources().getString(R.string.params_encoding_error);
			msg.what = PARAMS_ENCODING_ERRO;
			handler.sendMessage(msg);
		}
	}


}
