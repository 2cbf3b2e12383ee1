/*
 * Shows the convertible product types and the user's cash balance, and opens a popup with the
 * rules text. onCreate wires the views and then loads the type list. It reads the list from a JSON
 * string cached in preferences, or fetches it with a POST whose raw body is written back to that
 * same preference. Each onResume re-fetches the account info, saves it to disk and passes it to
 * the inner GetUserInfo. The list adapter receives that same GetUserInfo, so both the activity and
 * the adapter update the balance through one path.
 */
package com.welrolin.convert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.UITools;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welrolin.convert.adapter.TypeListAdapter;
import com.welrolin.convert.model.ConvertTypeData;
import com.welrolin.convert.model.ConvertTypeJson;
import com.welrolin.my.ExchangeRecordActivity;

import java.util.HashMap;
import java.util.Map;

public final class ConvertCenterActivity extends BaseActivity implements
		OnClickListener {
	private View mainView;
	private View backBtn;
	private ListView typsListView;
	private TextView convertRecordText;
	private TextView convertRulesText;
	private TextView cashValueText;
	private PopupWindow rulePopWin;
	private View popMainBgView;
	private View rulePopView;
	private TextView ruleContextText;
	/**
	 * Stays null until a type list is parsed with non-null data, and showRulesView does nothing
	 * while it is null.
	 */
	private ConvertTypeData data;
	private TypeListAdapter mTypeListAdapter;
	/**
	 * Created in getData during onCreate, which runs before onResume, so it exists before
	 * updateCashValue's callback calls it.
	 */
	private GetUserInfo mGetUserInfoDo;
	private Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_center);
		initView();
		initAction();
		getData();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		mainView = findViewById(R.id.main_view);
		backBtn = findViewById(R.id.back_btn);
		convertRecordText = (TextView) findViewById(R.id.convert_record);
		convertRulesText = (TextView) findViewById(R.id.convert_rules_text);
		cashValueText = (TextView) findViewById(R.id.cash_value_text);
		typsListView = (ListView) findViewById(R.id.convert_type_list);
		rulePopView = LayoutInflater.from(this).inflate(
				R.layout.pop_convert_rule_view, null);
		ruleContextText = (TextView) rulePopView.findViewById(R.id.rule_content);
		popMainBgView = rulePopView.findViewById(R.id.pop_main_bg);
		rulePopWin = new PopupWindow(rulePopView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// Gives the focusable popup a background, which PopupWindow needs on older platform
		// versions to dismiss on the back key or an outside touch.
		rulePopWin.setBackgroundDrawable(new BitmapDrawable());
		// The popup fills the screen, so a tap on its background area closes it.
		popMainBgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rulePopWin.isShowing()) {
					rulePopWin.dismiss();
				}
			}
		});
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
	}

	private void initAction() {
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UITools.closeWindow(ConvertCenterActivity.this,
						R.anim.activity_slide_left_in,
						R.anim.activity_slide_right_out);
			}
		});
		convertRecordText.setOnClickListener(this);
		convertRulesText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the exchange record screen, so the
		// balance is re-fetched each time.
		updateCashValue();
	}

	private void getData() {
		mGetUserInfoDo = new GetUserInfo();
		// The flag defaults to true, so a missing flag always forces a network request. The cache
		// is used only when the flag is false and the cached string is non-empty.
		boolean isNeedUpdateData = MyApp.getInstance().getPrefs()
				.getBoolean("_sp_data_need_update", true);
		String srcNetCacheData = MyApp.getInstance().getPrefs()
				.getString("_sp_convert_net_data", "");
		if (!isNeedUpdateData && !TextUtils.isEmpty(srcNetCacheData)) {
			readCacheData(srcNetCacheData);
		} else {
			requestTypeListData();
		}
	}

	private void readCacheData(String srcNetData) {
		// Parses the string saved by the network callback in requestTypeListData into the same
		// ConvertTypeJson shape the network path delivers.
		ConvertTypeJson response = JSON.parseObject(srcNetData,
				ConvertTypeJson.class);
		updateUIByData(response.getData());
	}

	/**
	 * A null payload leaves the current list untouched. Otherwise each call builds a new adapter,
	 * which also becomes the item click handler.
	 */
	private void updateUIByData(ConvertTypeData srcData) {
		if (srcData != null) {
			data = srcData;
			mTypeListAdapter = new TypeListAdapter(data.getProductList(),
					data.getComOperator(), this, mGetUserInfoDo);
			typsListView.setAdapter(mTypeListAdapter);
			typsListView.setOnItemClickListener(mTypeListAdapter);
		}
	}

	/**
	 * 读取类别列表
	 */
	private void requestTypeListData() {
		String requestUrl = "https://www.convertshop.example/api/app/upgradeData";
		Class<ConvertTypeJson> c = ConvertTypeJson.class;
		// The type list request sends no form parameters.
		Map<String, String> mParams = null;
		com.android.volley.Response.Listener<ConvertTypeJson> responseLitenser = new com.android.volley.Response.Listener<ConvertTypeJson>() {

			@Override
			public void onResponse(ConvertTypeJson response) {
				// Only an "ok" status updates the list; any other status is dropped without a
				// message.
				if (response != null && response.getIsOk().equals("ok")) {
					updateUIByData(response.getData());
				}
			}
		};
		com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showNetErrorMsg();
			}
		};
		// Receives the raw response text and stores it under the key getData reads, so a later
		// launch can skip the request. It does not change the update flag.
		CustomRequest.IGetNetData mGetNetData = new CustomRequest.IGetNetData() {

			@Override
			public void handleNetDataCallBack(String url, String src) {
				MyApp.getInstance().putString(
						"_sp_convert_net_data",
						src);

			}
		};
		CustomRequest<ConvertTypeJson> jsObjRequest = new CustomRequest<ConvertTypeJson>(
				Request.Method.POST, requestUrl, c, null, mParams,
				responseLitenser, errorListener, mGetNetData);
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	/**
	 * 读取个人信息
	 */
	private void updateCashValue() {
		String mRequestUrl = "https://www.convertshop.example/api/app/getAccountInfo";
		com.android.volley.Response.Listener<AccountInfoJson> reponseListener = new com.android.volley.Response.Listener<AccountInfoJson>() {
			@Override
			public void onResponse(AccountInfoJson response) {
				// A null parsed body is reported like a network failure, while an "error" status
				// is ignored silently.
				if (response == null) {
					showNetErrorMsg();
				} else {
					if ("error".equals(response.getIsOk())) {
					} else if ("ok".equals(response.getIsOk())) {
						UserInfoData data = response.getData();
						// 保存用户信息到本地
						UserUtil.saveUserInforToDisk(data,
								ConvertCenterActivity.this);
						mGetUserInfoDo.updateAccount(data);
					}
				}
			}
		};
		com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showNetErrorMsg();
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		// The stored user token authenticates the account request as the access_token form field.
		params.put("access_token",
				UserUtil.getToken(ConvertCenterActivity.this));
		CustomRequest<AccountInfoJson> jsObjRequest = new CustomRequest<AccountInfoJson>(
				Request.Method.POST, mRequestUrl, AccountInfoJson.class, null,
				params, reponseListener, errorListener);
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.convert_record:
			Intent intent = new Intent(ConvertCenterActivity.this,
					ExchangeRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.convert_rules_text:
			showRulesView();
			break;
		}
	}

	/**
	 * Refills the popup text on each open, so it shows the declaration from the most recently
	 * loaded data.
	 */
	private void showRulesView() {
		if (data != null) {
			ruleContextText.setText(data.getDeclaration());
			if (!rulePopWin.isShowing()) {
				rulePopWin.showAtLocation(mainView, Gravity.NO_GRAVITY, 0, 0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Matches only the key-down of the back key, so the key-up and all other keys fall through
		// to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			// Closes with the same slide animations as the on-screen back button.
			UITools.closeWindow(ConvertCenterActivity.this,
					R.anim.activity_slide_left_in,
					R.anim.activity_slide_right_out);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	/**
	 * Shared between the account request and the list adapter, so every balance update goes
	 * through updateAccount.
	 */
	private final class GetUserInfo implements
			TypeListAdapter.IGetUserInfo {

		@Override
		public void updateAccount(UserInfoData userInfo) {
			if (userInfo != null) {
				// A balance of exactly "0" is shown as "0.00", and any other string is shown
				// unchanged, for example "12.5" stays "12.5".
				if ("0".equals(userInfo.getAccountMoney())) {
					cashValueText.setText("0.00");
				} else {
					cashValueText.setText(userInfo.getAccountMoney());
				}
				// Shakes the balance after every non-null update, even when the value has not
				// changed.
				cashValueText.startAnimation(shakeAnimation);
			}
		}
	}
}
