/*
 * Account screen that shows the balance and links to WithDrawActivity, BindAlipayTelActivity and
 * WithdrawRecordActivity. Each onStart shows a loading dialog and fetches account data by GET,
 * handing that dialog to MyAccountInfoListener and MyAccountErrorListener2. The withdraw button
 * and the popup's first entry first POST for bank-card data, passing the target intent and a
 * request code to MyAccountBankListener. The history entry opens its screen directly.
 */
package com.welrolin.my.userdata;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.BankCardJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.my.withdraw.WithDrawActivity;
import com.welrolin.my.withdraw.WithdrawRecordActivity;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	private TextView menuView;
	TextView moreView;
	private TextView titleView;
	TextView moneyView;
	private TextView withdrawView;
	RelativeLayout accountLayout;
	RelativeLayout tempLayout;
	/**
	 * Created by the first showPopupWindow call and reused afterwards; both of its entries dismiss
	 * it before navigating.
	 */
	PopupWindow popupWindow;

	// 用于标志请求过来的界面
	public static String WITHDRAW_REQUEST_CODE = "1";
	/**
	 * Passed as strings to MyAccountBankListener together with the intent: "1" from the withdraw
	 * button, "2" from the BindAlipayTelActivity entry.
	 */
	public static String ALIPAY_REQUEST_CODE = "2";

	// 等待框
	LoadingDialog loadingDialog = null;
	Handler handler = new Handler(new MyAccountHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);

		menuView = ((TextView) findViewById(R.id.top_menu));
		moreView = ((TextView) findViewById(R.id.top_more));
		titleView = ((TextView) findViewById(R.id.top_title));
		moneyView = (TextView) findViewById(R.id.tv_money);
		withdrawView = (TextView) findViewById(R.id.tv_promptly_withdraw);
		accountLayout = (RelativeLayout) findViewById(R.id.layout_my_account);
		tempLayout = (RelativeLayout) findViewById(R.id.layout_temp);
		MobclickAgent.openActivityDurationTrack(true);

		Drawable moreDrawable;
		// getDrawable(int, Theme) exists only from API 21; older devices use the one-argument
		// form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			moreDrawable = getResources().getDrawable(R.drawable.my_account_more, null);
		} else {
			moreDrawable = getResources().getDrawable(R.drawable.my_account_more);
		}
		
		// setCompoundDrawables draws nothing unless bounds are set, so the minimum size is applied
		// first.
		moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
		moreView.setCompoundDrawables(null, null, moreDrawable, null);
		moreView.setText("");
		menuView.setText("         ");

		titleView.setText(R.string.my_account2);

		menuView.setOnClickListener(this);
		withdrawView.setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.top_more:
			showPopupWindow(moreView);
			break;
		case R.id.tv_promptly_withdraw:
			Intent intent1 = new Intent(MyAccountActivity.this, WithDrawActivity.class);
			// Withdrawal goes through the bank-card request instead of starting WithDrawActivity
			// directly.
			requestBankCard(intent1, WITHDRAW_REQUEST_CODE);
			break;
		// These two ids belong to the popup layout and get this listener only in showPopupWindow,
		// so popupWindow exists whenever they fire.
		case R.id.tv_add_alipay_account:
			popupWindow.dismiss();
			Intent intent2 = new Intent(MyAccountActivity.this, BindAlipayTelActivity.class);
			requestBankCard(intent2, ALIPAY_REQUEST_CODE);
			break;
		case R.id.tv_withdraw_record:
			popupWindow.dismiss();
			Intent intent3 = new Intent(MyAccountActivity.this, WithdrawRecordActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	// 显示popupwindow
	public void showPopupWindow(View anchorView) {
		LinearLayout infateView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_withdraw, null);
		TextView addAlipayView = (TextView) infateView.findViewById(R.id.tv_add_alipay_account);
		TextView withdrawRecord = (TextView) infateView.findViewById(R.id.tv_withdraw_record);
		if (popupWindow == null)
			popupWindow = new PopupWindow(infateView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A non-null background, even an empty bitmap, lets the focusable popup close on outside
		// touches and Back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int mWidth = wm.getDefaultDisplay().getWidth();
		// 设置xoff偏移量，使popupwindow显示在中间
		int tempWidth = mWidth / 2 - popupWindow.getWidth() / 2;
		popupWindow.showAsDropDown(anchorView, tempWidth, 0);
		addAlipayView.setOnClickListener(this);
		withdrawRecord.setOnClickListener(this);
	}

	// 请求银行卡数据
	private void requestBankCard(final Intent intent, final String requestCode) {
		// Each call builds a new dialog that Back cannot dismiss while the bank-card request runs,
		// and passes 5000 to setMillisInFuture.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setMillisInFuture(5000L);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		String url2 = "https://api.service.example/api/app/getBankCard";
		Class<BankCardJson> classs = BankCardJson.class;
		MyAccountBankListener listener = new MyAccountBankListener(this, intent, requestCode);
		MyAccountErrorListener errorListener = new MyAccountErrorListener(this);
		HashMap<String, String> bankCardParam = new HashMap<String, String>();
		// The token goes in the POST body as access_token, and GsonRequest parses the reply into
		// BankCardJson.
		bankCardParam.put("access_token", UserUtil.getToken(this));
		UserUtil.getToken(this);

		GsonRequest<BankCardJson> bankRequest = new GsonRequest<BankCardJson>(Request.Method.POST, url2, classs, bankCardParam, listener, errorListener);
		VolleyManager.getInstance().getRequestQueue().add(bankRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from the withdraw screens, so account data is
		// fetched again each time.
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("正在获取用户数据，请稍后");
		if (!dialog.isShowing()) {
			dialog.show();
		}

		// Unlike the bank-card call, this GET carries the token in the query string and passes
		// null as the parameter map.
		String url = "https://api.service.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(this);
		Class<AccountInfoJson> classs = AccountInfoJson.class;
		MyAccountInfoListener listener = new MyAccountInfoListener(this, dialog);
		MyAccountErrorListener2 errorListener = new MyAccountErrorListener2(this, dialog);

		GsonRequest<AccountInfoJson> request = new GsonRequest<AccountInfoJson>(Request.Method.GET, url, classs, null, listener, errorListener);
		VolleyManager.getInstance().getRequestQueue().add(request);
	}
}
