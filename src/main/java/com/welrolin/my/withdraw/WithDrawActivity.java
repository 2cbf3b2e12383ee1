/*
 * Lets the user apply to withdraw one of the amounts offered by a ConvertType passed in the
 * intent. onCreate reads the balance saved on disk, compares it with the first item's user amount
 * and puts the ensure button in either the apply state or the insufficient state. onClick posts
 * the chosen amount to the drawCrashApply endpoint. WithDrawApplyListener and
 * WithDrawApplyErrorListener turn the reply into handler messages, and WithDrawHandlerCallback
 * then reads userInfo, remainingBalance, needAmount, ensureButton and loadingDialog directly,
 * which is why those fields are package-visible.
 */
package com.welrolin.my.withdraw;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.ConvertType;
import com.welrolin.convert.model.ProductItem;
import com.lanterel.androidvolleyutils.GsonPostRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现界面
 *
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
	private TextView topMenu;
	private TextView topMore;
	private TextView topTitle;
	private TextView balanceText;
	private TextView accountText;
	/**
	 * Holds the amount text sent as withdrawCash; onCreate fills it with the first option.
	 */
	TextView withdrawMoneyText;
	/**
	 * Its text doubles as state: onClick and WithDrawHandlerCallback compare it with, or set it
	 * to, the balance_insufficient string to block further applies.
	 */
	TextView ensureButton;
	private RelativeLayout selectMoneyLayout;
	private TextView updateText;
	private String alipayAccount;
	private String accountMoney;
	private ConvertType convertType;
	List<ProductItem> productItems;
	/**
	 * User data read from disk under the MyFragment key; WithDrawHandlerCallback writes the new
	 * balance back under the same key.
	 */
	UserInfoData userInfo;
	/**
	 * Balance left after taking needAmount; set in onCreate only when the disk balance covers the
	 * first item, otherwise it stays null.
	 */
	Double remainingBalance;
	/** User amount of the chosen product. */
	Double needAmount;

	/** 加载数据的对话框 */
	LoadingDialog loadingDialog = null;
	/** 金额选项列表 */
	private List<String> amountOptions = new ArrayList<String>();
	/**
	 * The Handler binds to the thread that creates the activity, the main thread, so its callback
	 * may update views.
	 */
	Handler handler = new Handler(new WithDrawHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw);

		topMenu = (TextView) findViewById(R.id.top_menu);
		topMore = (TextView) findViewById(R.id.top_more);
		topTitle = (TextView) findViewById(R.id.top_title);

		balanceText = (TextView) findViewById(R.id.tv_balance);
		accountText = (TextView) findViewById(R.id.tv_account);
		withdrawMoneyText = (TextView) findViewById(R.id.cet_withdraw_money);
		ensureButton = (TextView) findViewById(R.id.tv_ensure);
		selectMoneyLayout = (RelativeLayout) findViewById(R.id.layout_select_money);
		updateText = (TextView) findViewById(R.id.tv_update);

		MobclickAgent.openActivityDurationTrack(true);

		topMore.setText("");
		topMenu.setText("         ");
		topTitle.setText(R.string.alipay_pay);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Holo_Light_Panel);
		}

		// The starting Intent must carry a ConvertType under "data"; without it the next line
		// fails.
		convertType = (ConvertType) getIntent().getSerializableExtra("data");
		productItems = convertType.getProductItems();
		// With no items, the amount field and the button keep their layout defaults and needAmount
		// stays null.
		if (productItems.size() > 0) {
			for (ProductItem p : productItems) {
				amountOptions.add(p.getProductAmount());
			}
			withdrawMoneyText.setText(amountOptions.get(0));
			userInfo = UserUtil.getUserInfoFromDisk(WithDrawActivity.this,
					"MyFragment");
			// Both values are parsed from strings, so non-numeric text throws
			// NumberFormatException; for example, balance "50" against user amount "80" takes the
			// insufficient branch because 50 < 80.
			Double b = Double.valueOf(userInfo.getAccountMoney());
			Double p = Double.valueOf(productItems.get(0).getUserAmount());
			needAmount = p;
			if (b < p) {
				ensureButton.setOnClickListener(new BalanceToastClickListener(
						WithDrawActivity.this));
				ensureButton.setText(R.string.balance_insufficient);
				ensureButton.setBackgroundResource(R.drawable.no_click);
			} else {
				ensureButton.setOnClickListener(this);
				remainingBalance = CommonString.sub(b, p);
				ensureButton.setText(R.string.ensure);
				ensureButton.setBackgroundResource(R.drawable.btn_select);
			}
		}

		topMenu.setOnClickListener(this);
		// Replaces whichever listener the branch above set, so the ensure button's taps land in
		// onClick, which tells the insufficient case apart by the button's text.
		ensureButton.setOnClickListener(this);
		selectMoneyLayout.setOnClickListener(this);
		updateText.setOnClickListener(this);
	}

	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.layout_select_money:
			String[] moneys = CommonString
					.listToArray(amountOptions);
			AlertDialog.Builder moneyBuilder = new AlertDialog.Builder(WithDrawActivity.this);
			moneyBuilder.setItems(moneys, new WithdrawAmountClickListener(
					WithDrawActivity.this, moneys));
			moneyBuilder.create().show();
			break;
		case R.id.tv_ensure:
			/** 提交申请 */
			String button = ensureButton.getText().toString();
			String amountStr = withdrawMoneyText.getText().toString();
			// The insufficient state is recognised only by comparing the button's text with the
			// resource string, since one listener serves both states.
			if (button.equals(getResources().getString(
					R.string.balance_insufficient))) {
				ToastUtil.getInstance().showToast(WithDrawActivity.this,
						R.string.balance_insufficient_tip);
			} else {
				// An empty amount never reaches the server; a withdraw_not_null toast is shown
				// instead.
				if (!CommonString.isEmpty(amountStr)) {
					// The dialog is kept in the field because the listeners and the handler
					// callback cancel or dismiss it, and they expect it to exist by the time a
					// reply arrives.
					loadingDialog = new LoadingDialog(WithDrawActivity.this);
					loadingDialog.setCancelable(false);
					loadingDialog.setMillisInFuture(5 * 1000);
					loadingDialog.show();
					String token = UserUtil.getToken(WithDrawActivity.this);
					// The token goes both into the query string and into the POST body as
					// access_token.
					String url = "https://api.app-server.example/api/app/drawCrashApply?access_token="
							+ token;
					Class clazz = GetExScheduleJson.class;
					Response.Listener<Object> listener = new WithDrawApplyListener(
							WithDrawActivity.this);
					Response.ErrorListener errorListener = new WithDrawApplyErrorListener(
							WithDrawActivity.this);
					Map<String, String> params = new HashMap<String, String>();
					params.put("access_token", token);
					params.put("withdrawCash", amountStr);
					try {
						// The GsonPostRequest constructor declares UnsupportedEncodingException,
						// which is caught below and reported by toast.
						GsonPostRequest<Object> gsonReqest = new GsonPostRequest<Object>(
								url, clazz, params, listener, errorListener);
						VolleyManager.getInstance()
								.getRequestQueue().add(gsonReqest);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						ToastUtil.getInstance().showToast(WithDrawActivity.this,
								R.string.params_encoding_error);
					}

				} else {
					ToastUtil.getInstance().showToast(WithDrawActivity.this,
							R.string.withdraw_not_null);
				}
			}
			break;
		case R.id.tv_update:
			// Opens the phone-binding screen used to change the Alipay account.
			Intent intent = new Intent(WithDrawActivity.this,
					BindAlipayTelActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 支付宝账号 */
		alipayAccount = Constant.ALIPAY_ACCOUNT;
		// Re-read from disk on every resume rather than kept from onCreate; parseDouble below
		// throws on non-numeric text.
		accountMoney = UserUtil.getUserInfoFromDisk(this).getAccountMoney();
		accountText.setText(alipayAccount);
		/** 账户余额保留两位小数 */
		balanceText.setText(CommonString.getTowDouble(Double
				.parseDouble(accountMoney)));
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent onResume and onPause are paired across these two lifecycle methods.
		MobclickAgent.onPause(this);
	}
}
