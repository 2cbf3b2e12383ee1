/*
 * Lets the user choose a sex and saves it. A tap writes "0" for the man row or "1" for the woman
 * row into the cached user info under the "MyFragment" key and sets Constant.isUpdate. It then
 * posts the full profile to the account-update endpoint. Volley and encoding results come back as
 * Messages to handler, which shows a toast. On success it also returns RESULT_OK and closes the
 * screen.
 */
package com.welrolin.my;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class SexActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values for message.what handled in handler.
	 */
	protected static final int RESPONSE_OK = 1;// 响应OK
	protected static final int RESPONSE_ERRO = 2;// 响应Erro
	protected static final int RESPONSE_SERVER_ERRO = 4;// 服务器返回失败

	/**
	 * Used when building the multipart request throws an UnsupportedEncodingException.
	 */
	private static final int PARAMS_ENCODING_ERRO = 5;
	// 顶部菜单
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	// 顶部标题
	@BindID(id = R.id.top_title)
	private TextView top_title;
	// 顶部更多
	@BindID(id = R.id.top_more)
	private TextView top_more;
	// 男
	@BindID(id = R.id.layout_man)
	private RelativeLayout layout_man;
	// 女
	@BindID(id = R.id.layout_woman)
	private RelativeLayout layout_woman;

	@Override
	public int initLayoutView() {
		return R.layout.alter_sex;
	}

	@Override
	public void initData() {
		initTopNav();
		MobclickAgent.openActivityDurationTrack(true);
	}

	@Override
	public void initViewListener() {
		layout_man.setOnClickListener(this);
		layout_woman.setOnClickListener(this);
		top_menu.setOnClickListener(this);
	}

	private void initTopNav() {
		top_menu.setText("");
		top_more.setText("");
		// Removes all whitespace from the title string before showing it.
		top_title.setText(getResources().getString(R.string.user_sex)
				.replaceAll("\\s", ""));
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
		int id = v.getId();
		UserInfoData info;
		switch (id) {
		case R.id.top_menu://返回
			finish();
			break;
		case R.id.layout_man:
			// Read-modify-write of the cached profile happens before the request, so the local
			// change stays even if the server rejects it.
			info = UserUtil.getUserInfoFromDisk(this, "MyFragment");
			info.setSex("0");
			UserUtil.saveUserInforToDisk(info, this, "MyFragment");
			// Set as soon as the choice is saved locally, whatever the server answers later.
			Constant.isUpdate = true;
			alertUserInfo();
			break;
		case R.id.layout_woman:
			info = UserUtil.getUserInfoFromDisk(this, "MyFragment");
			info.setSex("1");
			UserUtil.saveUserInforToDisk(info, this, "MyFragment");
			Constant.isUpdate = true;
			alertUserInfo();

			break;

		default:
			break;
		}
	}

	/**
	 * Reads the profile back from disk, so the request carries the sex just saved together with
	 * the other stored fields. The token is sent both in the URL query and as a form field.
	 */
	private void alertUserInfo() {
		UserInfoData info = UserUtil.getUserInfoFromDisk(this,
				"MyFragment");
		String token = UserUtil.getToken(this);
		String url = "https://www.spread-app.example/api/app/mdfAccountInfo?access_token="
				+ token;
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
		// A blank invite code is sent as an empty string.
		params.put("inviteCode", CommonString.isBlank(info.getInviteCode()) ? ""
				: info.getInviteCode());
		Log.v("inviteCode", CommonString.isBlank(info.getInviteCode()) ? ""
				: info.getInviteCode());

		Response.Listener<MdfAccountInfoJson> listener = new Response.Listener<MdfAccountInfoJson>() {

			@Override
			public void onResponse(MdfAccountInfoJson response) {
				// Only an isOk of "ok" counts as success. Any other value forwards the server's
				// message.
				if (response.getIsOk().equals("ok")) {
					Message message = handler.obtainMessage();
					message.what = RESPONSE_OK;
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_SERVER_ERRO;
					handler.sendMessage(message);
				}
			}
		};
		// Volley failures are shown with the server-connection-failed text under RESPONSE_ERRO.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Message message = handler.obtainMessage();
				message.obj = getResources().getString(
						R.string.server_connection_failed);
				message.what = RESPONSE_ERRO;
				handler.sendMessage(message);
			}
		};
		// If the request constructor throws, nothing is queued and the encoding-error text is
		// posted instead.
		try {
			// 1 = POST
			MultipartRequest<MdfAccountInfoJson> jsObjRequest = new MultipartRequest<MdfAccountInfoJson>(
					1, url, MdfAccountInfoJson.class, null, params,
					listener, errorListener);
			MySingleton.getInstance(getApplicationContext())
					.getRequestQueue().add(jsObjRequest);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Message message = handler.obtainMessage();
			message.obj = getResources().getString(
					R.string.params_encoding_error);
			message.what = PARAMS_ENCODING_ERRO;
			handler.sendMessage(message);
		}
	}

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_OK:
				Toast.makeText(
						SexActivity.this,
						SexActivity.this.getResources().getString(
								R.string.alter_succeed), Toast.LENGTH_SHORT)
						.show();
				// Tells the calling screen the change was accepted before closing.
				SexActivity.this.setResult(RESULT_OK);
				SexActivity.this.finish();
			// RESPONSE_OK reaches this case too. Success messages carry no obj, so no second toast
			// appears.
			case PARAMS_ENCODING_ERRO:
				if (null != msg.obj) {
					Toast.makeText(SexActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_ERRO:
				// obj here is always the connection-failed string from errorListener. A blank
				// value falls back to the alter_fail text.
				Toast.makeText(
						SexActivity.this,
						CommonString.isBlank(msg.obj.toString()) ? SexActivity.this
								.getResources().getString(R.string.alter_fail)
								: msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case RESPONSE_SERVER_ERRO:
				if (null != msg.obj) {
					Toast.makeText(SexActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			return true;
		}
	});

}
