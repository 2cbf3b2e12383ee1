/*
 * Lets the user pick a withdrawal amount from the product items passed in the launching intent,
 * checks it against the balance stored on disk, and submits a withdrawal request. dataAnalysis and
 * the picker dialog both set needAmount and the projected balance, and switch tv_ensure between
 * submitting and only showing an "insufficient" toast. withdrawMoney posts the request through the
 * shared Volley queue. Its listeners turn each outcome into a Message for handler. On success,
 * handler saves the new balance and opens ExchangeScheduleActivity. onResume refreshes the account
 * and balance labels from disk each time the screen returns.
 */
package com.welrolin.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.MultipartRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.convert.model.ConvertType;
import com.welrolin.convert.model.ProductItem;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.dev.util.DevStringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithDrawActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Message codes that the request listeners in withdrawMoney send to handler, one per outcome:
	 * success, server-side rejection, and connection failure.
	 */
	protected static final int RESPONSE_OK = 0x01;
	protected static final int RESPONSE_ERRO = 0x02;
	protected static final int RESPONSE_NET_ERRO = 0x03;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.cet_withdraw_money)
	private TextView cet_withdraw_money;
	@BindID(id = R.id.layout_select_money)
	private RelativeLayout layout_select_money;
	@BindID(id = R.id.tv_ensure)
	private TextView tv_ensure;
	@BindID(id = R.id.tv_account)
	private TextView tv_account;
	@BindID(id = R.id.tv_update)
	private TextView tv_update;
	@BindID(id = R.id.tv_balance)
	private TextView tv_balance;
	/**
	 * Filled in onResume from Constant.ALIPAY_ACCOUNT and shown in tv_account.
	 */
	private String alipayAccount;
	private List<ProductItem> list;
	private String accountMoney;
	private UserInfoData userData;
	private ConvertType data;
	/**
	 * Projected balance after withdrawing needAmount, computed as stored money minus the chosen
	 * item's user amount. It is assigned only when that amount is affordable.
	 */
	private Double balance;
	/**
	 * User amount of the chosen item.
	 */
	private Double needAmount;
	/**
	 * Created anew by each withdrawMoney call. The handler dismisses it, so a handler message must
	 * never arrive before a request has been started.
	 */
	LoadingDialog dialog = null; 
	/**
	 * Amount labels, one per entry of list and in the same order, so a picker index selects both
	 * the label and its ProductItem.
	 */
	private List<String>listArr=new ArrayList<String>();
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Resources resources = getResources();
			switch (msg.what) {
			// Saves the already reduced balance, then decides whether another withdrawal of the
			// same item is possible. Example: money 100, item 30 gives balance 70. That is saved;
			// 70 ≥ 30, so balance becomes 40 for the next attempt. With money 50, balance 20 is
			// saved, and 20 < 30 disables the button.
			case RESPONSE_OK:
				Toast.makeText(WithDrawActivity.this,
						WithDrawActivity.this.getResources().getString(R.string.apply_succeed),
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				userData.setAccountMoney(String.valueOf(balance));
				UserUtil.saveUserInforToDisk(userData, WithDrawActivity.this,"MyFragment");
				if (balance < needAmount) {
					tv_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Toast.makeText(WithDrawActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
						}
					});
					tv_ensure.setText(R.string.balance_insufficient);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
				} else {
					balance = CommonString.sub(balance, needAmount);
				}
				Intent intent = new Intent(WithDrawActivity.this,
						ExchangeScheduleActivity.class);
				intent.putExtra("data", (ExScheduleDataJson) msg.obj);
				startActivity(intent);
				break;
			// Shows the server's message, or a generic failure text when none came, then closes
			// this screen.
			case RESPONSE_ERRO:
				if (msg.obj != null) {
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT)
							.show();
				}else{
					
                	Toast.makeText(getApplicationContext(),
                			WithDrawActivity.this.getResources().getString(R.string.apply_failed), Toast.LENGTH_SHORT)
                			.show();
				}
                	WithDrawActivity.this.finish();
                	dialog.dismiss();
				break;
			// Covers both a null response body and a Volley error; the screen stays open so the
			// user can retry.
			case RESPONSE_NET_ERRO:
                Toast.makeText(getApplicationContext(),resources.getString(R.string.server_connection_failed), Toast.LENGTH_SHORT)
                .show();
                dialog.dismiss();
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public int initLayoutView() {
		return R.layout.withdraw;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		initTopNav();
		setTheme(android.R.style.Theme_Holo_Light_Panel);
		dataAnalysis();

	}

	/**
	 * Reads the ConvertType extra "data", which must be present, builds the picker labels, and
	 * preselects the first item. When the item list is empty, no amount is shown and tv_ensure
	 * keeps whatever listener initViewListener gave it.
	 */
	public void dataAnalysis() {
		data = (ConvertType) this.getIntent().getSerializableExtra("data");
		list = data.getProductItems();
		
		if (list.size() > 0) {
			for (ProductItem productItem : list) {
				listArr.add(productItem.getProductAmount());
			}
			cet_withdraw_money.setText(listArr.get(0));
			userData = UserUtil.getUserInfoFromDisk(this, "MyFragment");
			// Stored money is a string and must parse as a number, or valueOf throws
			// NumberFormatException.
			Double accountMoney = Double.valueOf(userData.getAccountMoney());
			Double userAmount=Double.valueOf(list.get(0).getUserAmount());
			needAmount = userAmount;
			// Unaffordable: the button only explains the shortfall and gets the disabled look.
			// Affordable: it submits via onClick, and balance holds the remaining money.
			if(accountMoney<userAmount){
				tv_ensure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(WithDrawActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
					}
				});
				tv_ensure.setText(R.string.balance_insufficient);
				tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
				
			}else{
				tv_ensure.setOnClickListener(this);
				balance = CommonString.sub(accountMoney, userAmount);
				tv_ensure.setText(R.string.ensure);
				tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
			}
		}

	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
		tv_ensure.setOnClickListener(this);
		layout_select_money.setOnClickListener(this);
		tv_update.setOnClickListener(this);

	}

	private void initTopNav() {
		top_more.setText("");
		top_menu.setText(" ");
		top_title.setText(R.string.alipay_pay);
	}

	/**
	 * Handles every view this activity registers itself on. tv_ensure submits whatever amount text
	 * is showing, an empty text only produces a toast, and layout_select_money opens the amount
	 * picker.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_ensure:
			String withdrawMoney = cet_withdraw_money.getText().toString();
			if (!DevStringUtils.isEmpty(withdrawMoney)) {
				withdrawMoney(withdrawMoney);
			} else {
				Toast.makeText(this, getResources().getString(R.string.withdraw_not_null), Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.top_menu:
			this.finish();
			break;
		case R.id.tv_update:
			Intent intent = new Intent(this, BindAlipayTelActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_select_money:

			showDialog(CommonString.listToArray(listArr));

			break;

		default:
			break;
		}
	}
	/**
	 * Lists the amount labels. A choice shows that label and repeats the affordability check from
	 * dataAnalysis for the item at the same index, so list and strs must stay parallel.
	 */
	public void showDialog(final String[] strs) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    //    列表显示
	    builder.setItems(strs, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	cet_withdraw_money.setText(strs[which]);
	        	Double accountMoney = Double.valueOf(userData.getAccountMoney());
				Double userAmount=Double.valueOf(list.get(which).getUserAmount());
				// needAmount follows the latest pick, even when the pick is unaffordable, because
				// handler compares against it after a success.
				needAmount = userAmount;
				if(accountMoney<userAmount){
					tv_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Toast.makeText(WithDrawActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
						}
					});
					
					tv_ensure.setText(R.string.balance_insufficient);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
					
				}else{
					tv_ensure.setOnClickListener(WithDrawActivity.this);
					balance = CommonString.sub(accountMoney, userAmount);
					tv_ensure.setText(R.string.ensure);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
				}
	            // This dialog is the picker's own DialogInterface parameter, not the
	            // loading-dialog field.
	            dialog.dismiss();
	        }
	    });
	    builder.create().show();
	}

	// 提现
	@SuppressWarnings("unused")
	private void withdrawMoney(String withdrawMoney) {
		// Blocks the screen with a non-cancelable loading dialog until a listener reports back.
		dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		dialog.show();
		// The token travels both in the URL query and as a form field.
		String toke = UserUtil.getToken(this);
		String url = "https://www.app-server.example/api/app/drawCrashApply"
				+ "?access_token=" + toke;
		Response.Listener<GetExScheduleJson> reponseListener = new Response.Listener<GetExScheduleJson>() {

			@Override
			public void onResponse(GetExScheduleJson response) {

				// Each listener hides the loading dialog itself before posting its message, and
				// handler dismisses it again.
				if (dialog.isShowing()) {
					dialog.cancel();
				}

				// The response is routed by isOk. A null body counts as a connection failure, "ok"
				// carries the schedule data to the success case, and any other value carries the
				// server's message to the error case.
				if (response == null) {
					Message message = handler.obtainMessage();
					 message.obj = getResources().getString(R.string.server_connection_failed); 
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
							ExScheduleDataJson data = response.getData();
							Message message = handler.obtainMessage();
							message.obj = data;
							message.what = RESPONSE_OK;
							handler.sendMessage(message);
				} else  {
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_ERRO;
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
				 message.obj = getResources().getString(R.string.network_connection_failed); 
				message.what = RESPONSE_NET_ERRO;
				handler.sendMessage(message);

			}
		};

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", toke); 
		params.put("withdrawCash", withdrawMoney);
		Log.v("withdrawCash", withdrawMoney);
		// The MultipartRequest constructor can throw UnsupportedEncodingException while encoding
		// params. In that case nothing is queued and only a toast is shown.
		MultipartRequest<GetExScheduleJson> jsObjRequest = null;
		try {
			jsObjRequest = new MultipartRequest<GetExScheduleJson>(
					Request.Method.POST, url, GetExScheduleJson.class, null,
					params, reponseListener, errorListener);
			MySingleton.getInstance(this).getRequestQueue()
					.add(jsObjRequest);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(this,
					getResources().getString(R.string.params_encoding_error),
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		alipayAccount = Constant.ALIPAY_ACCOUNT;
		// Uses the one-argument getUserInfoFromDisk overload, unlike the "MyFragment" lookup used
		// for the balance checks. The stored money must parse as a double before
		// CommonString.getTowDouble formats it.
		UserInfoData info = UserUtil.getUserInfoFromDisk(this);
		
		accountMoney = info.getAccountMoney();
		
		tv_account.setText(alipayAccount);
		tv_balance.setText(CommonString.getTowDouble(Double.parseDouble(accountMoney)));
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
