/*
 * Shows the signed-in user's account balance screen. On every onStart it posts the stored access
 * token to the account-info endpoint under a loading dialog. On an "ok" reply it saves the user
 * data locally and either shows the balance or swaps in a no-earnings layout that links to
 * MainActivity. The withdraw button and the popup's add-Alipay entry first fetch the bound card
 * through getWithdrawAccount, which copies the card code and name into Constant before starting
 * the target activity. Network callbacks pass their user-facing results to handler as message
 * codes; these show a toast and, when no card is bound, open the popup.
 */
package com.welrolin.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.BankCardData;
import com.welrolin.common.https.json.BankCardJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.homepage.MainActivity;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes that the network callbacks post to handler; each value selects one branch in
	 * handleMessage.
	 */
	private final static int RESPONSE_USER_DATA_OK = 7;
	private final static int RESPONSE_USER_DATA_ERRO = 6;
	private final static int RESPONSE_EN_WITHDRAW = 9;
	private final static int RESPONSE_NET_ERRO = 8;
	/**
	 * Request types for getWithdrawAccount: on an "error" card reply, EN_ALIPAY still opens the
	 * binding screen while EN_WITHDRAW posts RESPONSE_EN_WITHDRAW instead.
	 */
	public static String EN_ALIPAY = "2";
	public static String EN_WITHDRAW = "1";

	@BindID(id = R.id.layout_temp)
	private RelativeLayout layout_temp;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.tv_money)
	private TextView tv_money;
	@BindID(id = R.id.tv_promptly_withdraw)
	private TextView tv_promptly_withdraw;
	@BindID(id = R.id.layout_my_account)
	private RelativeLayout layout_my_account;
	/**
	 * Created on the first showPopupWindow call and reused afterwards; it stays null until then.
	 */
	private PopupWindow popupWindow;
	/**
	 * Holds the dialog of the latest getWithdrawAccount call; its listeners read this field when
	 * the reply arrives, so they cancel whichever dialog was stored last.
	 */
	LoadingDialog dialog = null;

	@Override
	public int initLayoutView() {
		return R.layout.my_account;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		initTopNav();
	}

	@Override
	public void initViewListener() {
		// top_more gets no listener here; getUserInfo attaches one only after an "ok" account
		// reply.
		top_menu.setOnClickListener(this);
		tv_promptly_withdraw.setOnClickListener(this);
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

	@SuppressWarnings("deprecation")
	private void initTopNav() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.my_account_more);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		top_more.setCompoundDrawables(null, null, drawable, null);
		// Both header buttons show only icons, so their text is cleared.
		top_more.setText("");
		top_menu.setText("");
		top_title.setText(R.string.my_account2);
	}

	@Override
	public void onClick(View v) {
		// One listener serves the activity's own views and the popup's two entries, dispatched by
		// view id.
		int id = v.getId();
		Intent intent = null;
		switch (id) {
		case R.id.tv_promptly_withdraw:
			intent = new Intent(MyAccountActivity.this, WithDrawActivity.class);
			getWithdrawAccount(intent, EN_WITHDRAW);
			break;
		case R.id.tv_add_alipay_account:
			// The popup entries receive this listener only after showPopupWindow has created
			// popupWindow, so it is non-null here.
			popupWindow.dismiss();
			intent = new Intent(MyAccountActivity.this,
					BindAlipayTelActivity.class);
			getWithdrawAccount(intent,EN_ALIPAY);
			break;
		case R.id.tv_withdraw_record:
			popupWindow.dismiss();
			intent = new Intent(MyAccountActivity.this,
					WithdrawRecordActivity.class);
			// The record screen needs no card data, so it starts without a request.
			startActivity(intent);
			Log.i("点击提现", "开始提现");
			break;
		case R.id.top_menu:
			finish();
			break;
		case R.id.top_more:
			showPopupWindow(top_more);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示popupwindow
	 * 
	 * @param view
	 */
	@SuppressLint("InflateParams")
	public void showPopupWindow(View view) {
		// A fresh layout is inflated on each call, but the window is built from the first one and
		// then reused.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popupwindow_withdraw, null);
		TextView tv_add_alipay_account = (TextView) layout
				.findViewById(R.id.tv_add_alipay_account);
		TextView tv_withdraw_record = (TextView) layout
				.findViewById(R.id.tv_withdraw_record);

		if (popupWindow == null) {
			popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		// With focus and a background drawable set, touches outside the popup and the back key can
		// dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// With WRAP_CONTENT, getWidth returns -2, so on a 1080-pixel-wide display xPos = 540 -
		// (-1) = 541, offset from the anchor's left edge.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		// 设置popupWindow显示的位置
		popupWindow.showAsDropDown(view, xPos, 0);

		tv_add_alipay_account.setOnClickListener(this);
		tv_withdraw_record.setOnClickListener(this);
	}

	private void getWithdrawAccount(Intent intent,String type) {
		dialog = new LoadingDialog(MyAccountActivity.this);
		// The dialog cannot be cancelled by the user, so it stays up until a callback cancels it.
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String url = "https://www.spread-host.example/api/app/getBankCard";
		Log.v("url-->", url);

		Response.Listener<BankCardJson> reponseListener = new Response.Listener<BankCardJson>() {
			@Override
			public void onResponse(BankCardJson response) {
				// The dialog is closed first, so it goes away on every outcome.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A null body is treated like a connection failure and reported with the generic
				// server message.
				if (response == null) {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
					BankCardData bankCardData = response
							.getData();
					// The card code and name are written to Constant's static fields before
					// startActivity, so they are already set when the next screen starts.
					String ALIPAY_ACCOUNT = bankCardData.getCard_code();
					String ALIPAY_NAME = bankCardData.getCard_name();
					Constant.ALIPAY_ACCOUNT = ALIPAY_ACCOUNT;
					Constant.ALIPAY_NAME = ALIPAY_NAME;
					startActivity(intent);
				} else if (response.getIsOk().equals("error")){
					// The add-Alipay path proceeds to binding even without a card, while withdraw
					// posts RESPONSE_EN_WITHDRAW, which opens the popup; any other isOk value only
					// closes the dialog.
					if(type.equals(EN_ALIPAY)){
						startActivity(intent);
					}else if(type.equals(EN_WITHDRAW)){
						Message message = handler.obtainMessage();
						message.obj = getResources().getString(
								R.string.title_en_withdraw);
						message.what = RESPONSE_EN_WITHDRAW;
						handler.sendMessage(message);
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// Volley failures such as timeouts or no network are reported under
				// RESPONSE_NET_ERRO.
				Message message = handler.obtainMessage();
				message.obj = getResources().getString(
						R.string.server_connection_failed);
				message.what = RESPONSE_NET_ERRO;
				handler.sendMessage(message);
			}

		};
		// 用map封装参数
		HashMap<String, String> params = new HashMap<String, String>();
		// The stored access token is the request's only parameter.
		params.put("access_token", UserUtil.getToken(this));
		CustomRequest<BankCardJson> jsObjRequest = new CustomRequest<BankCardJson>(
				Request.Method.POST, url, BankCardJson.class, null, params,
				reponseListener, errorListener);
		// 将请求添加到队列中
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so the balance reloads whenever the activity becomes visible
		// again, for example after returning from a withdrawal.
		getUserInfo();
	}

	private void getUserInfo() {
		// This dialog is a local captured by the listeners, so it is separate from the dialog
		// field used by getWithdrawAccount.
		final LoadingDialog dialog = new LoadingDialog(MyAccountActivity.this);
		dialog.setCancelable(false);
		dialog.setTitle("正在获取用户数据，请稍后");
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String url = "https://www.spread-host.example/api/app/getAccountInfo";
		Log.v("url-->", url);

		Response.Listener<AccountInfoJson> reponseListener = new Response.Listener<AccountInfoJson>() {
			@Override
			public void onResponse(AccountInfoJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				if (response == null) {
					// Without account data the more menu stays unresponsive.
					top_more.setOnClickListener(null);
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("error")) {
					Message message = handler.obtainMessage();
					// Server-side errors show the server's own message rather than the generic
					// one.
					message.obj = response.getMessage();
					message.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
					// The more menu becomes clickable only once account data has loaded.
					top_more.setOnClickListener(MyAccountActivity.this);
					UserInfoData userInfo = response.getData();
					String accountMoney = userInfo.getAccountMoney();
					// 将用户信息保存到本地
					UserUtil.saveUserInforToDisk(userInfo,
							MyAccountActivity.this);
					// 账户余额为零时显示无收益布局
					if (accountMoney.equals("0") || accountMoney.equals("0.0") || accountMoney.equals("0.00")) {
						// 移除原有的所有布局
						layout_my_account.removeAllViews();
						// 从xml布局中inflate子布局
						View view = LinearLayout.inflate(getApplicationContext(),
								R.layout.not_profit, null);
						layout_my_account.addView(view, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						TextView tv_task_hall = (TextView) view
								.findViewById(R.id.tv_task_hall);
						tv_task_hall.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MyAccountActivity.this,
										MainActivity.class);
								startActivity(intent);
							}
						});
					}else{
						// For example, "12.50" is shown as ￥12.50.
						layout_temp.setVisibility(View.VISIBLE);
						tv_money.setText("￥"+accountMoney);
					}
					// A success message is also posted; it is toasted only if the server sent a
					// non-null message.
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_USER_DATA_OK;
					handler.sendMessage(message);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				Message message = handler.obtainMessage();
				message.obj = getResources().getString(
						R.string.server_connection_failed);
				message.what = RESPONSE_NET_ERRO;
				handler.sendMessage(message);
			}

		};
		// 用map封装参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		CustomRequest<AccountInfoJson> jsObjRequest = new CustomRequest<AccountInfoJson>(
				Request.Method.POST, url, AccountInfoJson.class, null, params,
				reponseListener, errorListener);
		// 将请求添加到队列中
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);

	}

	/**
	 * Built while the activity is constructed on the main thread, so its messages run on the UI
	 * thread and can touch views.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// The first three codes only toast msg.obj when it is present.
			case RESPONSE_USER_DATA_OK:
				if (msg.obj != null) {
					Toast.makeText(MyAccountActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_USER_DATA_ERRO:
				if (msg.obj != null) {
					Toast.makeText(MyAccountActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					Toast.makeText(MyAccountActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_EN_WITHDRAW:
				// Opens the popup only if it is not already visible, so the user can pick the
				// add-Alipay entry to bind an account.
				if (popupWindow == null || !popupWindow.isShowing()) {
					showPopupWindow(top_more);
				}
				if (msg.obj != null) {
					Toast.makeText(MyAccountActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// Returning true marks each message as handled, so Handler's own handleMessage is not
			// called.
			return true;
		}
	});

}
