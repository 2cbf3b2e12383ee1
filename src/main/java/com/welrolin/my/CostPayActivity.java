/*
 * Lets the user pick a phone-bill top-up from the ConvertType passed in the intent and pay for it
 * from the account balance stored on disk. dataAnalysis fills the views and selects the first
 * item, and showDialog applies the same selection logic to a tapped index. Each selection records
 * the price, rule id and expected remaining balance, and points tv_ensure either at the exchange
 * request or at a toast. exchangeMbFlow posts the exchange with product type MOBILE_BILLS, and
 * handler turns the result into toasts or, on success, opens ExchangeScheduleActivity and saves
 * the reduced balance.
 */
package com.welrolin.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.convert.model.ConvertType;
import com.welrolin.convert.model.ProductItem;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CostPayActivity extends BaseActivity implements View.OnClickListener {
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.layout_money)
	private RelativeLayout layout_money;
	@BindID(id = R.id.tv_money)
	private TextView tv_money;
	@BindID(id = R.id.tv_operator)
	private TextView tv_operator;
	@BindID(id = R.id.tv_tel)
	private TextView tv_tel;
	@BindID(id = R.id.tv_need_money)
	private TextView tv_need_money;
	@BindID(id = R.id.tv_ensure)
	private TextView tv_ensure;
	@BindID(id = R.id.tv_account_balance)
	private TextView tv_account_balance;
	/**
	 * Read from the "data" extra; its product items back the picker labels and every price and
	 * rule lookup by index.
	 */
	private ConvertType data;
	private List<ProductItem> list;
	private UserInfoData userData;
	/**
	 * Labels in the same order as list, so a picker position maps straight into list; since it is
	 * never cleared, dataAnalysis must run only once.
	 */
	private List<String> listArr = new ArrayList<String>();
	/**
	 * Balance remaining after buying the selected item; it is assigned only when the account money
	 * covers the price, and it is lowered again after each successful exchange.
	 */
	private Double balance;
	/**
	 * Price of the chosen package.
	 */
	private Double needAmount;
	/**
	 * Rule id sent with the exchange; it is 0 until dataAnalysis reads the first item.
	 */
	private Integer exchangeRuleId = 0;
	private String cm = "";
	private String cu = "";
	private String ct = "";

	/**
	 * Message codes shared by the Volley listeners and handler.
	 */
	private static final int RESPONSE_NET_ERRO = 4;
	private static final int RESPONSE_USER_DATA_ERRO = 5;
	private static final int RESPONS_USER_DATA_OK = 6;
	
	/**
	 * Handles the Messages posted by the Volley listeners on the thread that created the activity,
	 * so all view work stays there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_NET_ERRO:
				if (msg.obj !=null) {
					Toast.makeText(CostPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_USER_DATA_ERRO:
				if (msg.obj !=null) {
					Toast.makeText(CostPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			// On success, the remaining balance computed at selection time becomes the account
			// money; for example, 50.00 minus a 30.00 item stores 20.0.
			case RESPONS_USER_DATA_OK:
				if (msg.obj !=null) {
					Intent intent =new Intent(CostPayActivity.this,ExchangeScheduleActivity.class);
					intent.putExtra("data", (ExScheduleDataJson) msg.obj);
					startActivity(intent);
					userData.setAccountMoney(String.valueOf(balance));
					tv_account_balance.setText("账户余额:"+CommonString.getTowDouble(Double.valueOf(Double.parseDouble(userData.getAccountMoney()))));
					UserUtil.saveUserInforToDisk(userData, CostPayActivity.this,"MyFragment");
					// Sets up the next purchase of the same item: with 20.0 left and a 30.00
					// price, tv_ensure becomes the insufficient-balance toast, and with enough
					// left, balance is lowered again for the next success.
					if (balance < needAmount) {
						tv_ensure.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Toast.makeText(CostPayActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
							}
						});
						tv_ensure.setText(R.string.balance_insufficient);
						tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
					} else {
						balance = CommonString.sub(balance, needAmount);
					}
				}
				break;
			default:
				break;
			}
			return true;
		}
	});
	
	@Override
	public int initLayoutView() {
		return R.layout.cost_pay;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initData() {
		this.initTopNav();
		MobclickAgent.openActivityDurationTrack(true);
		this.setTheme(android.R.style.Theme_Holo_Light_Panel);
		// Styles whatever text tv_need_money holds from the layout; dataAnalysis then replaces
		// that text and styles it again.
		this.alertSpecificTypefaceColor(tv_need_money,tv_need_money.getText().toString());
		this.dataAnalysis();
	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
		layout_money.setOnClickListener(this);
	}
	

	
	/**初始化顶部导航栏*/
	private void initTopNav() {
		top_more.setText("");
		top_menu.setText(" ");
		top_title.setText(R.string.phone_cost_pay);
	}
	
	public void dataAnalysis(){
		// Requires a ConvertType with at least one product item, because the first item is
		// preselected below.
		data = (ConvertType) this.getIntent().getSerializableExtra("data");
		list =data.getProductItems();
		cm = this.getIntent().getStringExtra("CM");
		ct = this.getIntent().getStringExtra("CT");
		cu = this.getIntent().getStringExtra("CU");
		for (ProductItem productItem : list) {
			// Top-up labels such as "30元", shown in tv_money and the picker.
			listArr.add(productItem.getProductAmount()+"元");
		}
		tv_money.setText(listArr.get(0));
		tv_need_money.setText("需要"+CommonString.getTowDouble(Double.valueOf(
				Double.parseDouble(list.get(0).getUserAmount())))+"元");
		this.alertSpecificTypefaceColor(tv_need_money,tv_need_money.getText().toString());
		// The success handler saves back under the same "MyFragment" key, keeping the displayed
		// and stored balance in step.
		userData =UserUtil.getUserInfoFromDisk(this,"MyFragment");
		tv_account_balance.setText("账户余额:"+CommonString.getTowDouble(Double.valueOf(Double.parseDouble(userData.getAccountMoney()))));//账户余额
		tv_tel.setText(userData.getTel());
		// The operator label is derived from the phone number together with the CM, CU and CT
		// extras.
		tv_operator.setText(CommonString.matchesPhoneNumber(userData.getTel(),cm,cu,ct));
		Double accountMoney = Double.valueOf(userData.getAccountMoney()); //账户余额
		Double userAmount = Double.valueOf(list.get(0).getUserAmount());   //需要的金额
		needAmount = userAmount;
		exchangeRuleId = list.get(0).getExchangeRuleId();
		// An unaffordable first item leaves balance unset and makes tv_ensure show only a toast;
		// otherwise clicks reach onClick and balance holds the post-purchase amount.
		if ( accountMoney < userAmount) {
			tv_ensure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(CostPayActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
				}
			});
			tv_ensure.setText(R.string.balance_insufficient);
			tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
		} else {
			tv_ensure.setOnClickListener(this);
			balance = CommonString.sub(accountMoney, userAmount);
			tv_ensure.setText(R.string.ensure);
			tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ensure:
			this.exchangeMbFlow();
			break;
		case R.id.layout_money:
			// Opens the picker over listArr; the tapped index selects from list.
			this.showDialog(CommonString.listToArray(listArr));
			break;
		case R.id.top_menu:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 实现文本框中特殊字体颜色变化
	 * 
	 * @param tv 要显示的文本框
	 * @param txt 要显示的文本
	 */
	public void alertSpecificTypefaceColor(TextView tv, String txt) {
		// For "需要30.00元", bstart is 0, bend is 2, fstart is 7 and fend is 8, so only the amount
		// between them keeps its color.
		int bstart = txt.indexOf("需要");
		int bend = bstart + "需要".length();
		int fstart = txt.indexOf("元");
		int fend = fstart + "元".length();
		SpannableStringBuilder style = new SpannableStringBuilder(txt);
		style.setSpan(new ForegroundColorSpan(Color.GRAY), fstart, fend,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.GRAY), bstart, bend,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(style);
	}
	
	public void showDialog(final String[] strs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// which indexes both strs and list, since listArr mirrors list in order.
		builder.setItems(strs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv_need_money.setText("需要"+CommonString.getTowDouble(Double.valueOf(
						Double.parseDouble(list.get(which).getUserAmount())))+"元");
				alertSpecificTypefaceColor(tv_need_money,tv_need_money.getText().toString());
				tv_money.setText(strs[which]);
				// Recomputes from the stored account money rather than from balance, so changing
				// the selection never compounds deductions.
				Double accountMoney = Double.valueOf(userData.getAccountMoney()); //账户余额 
				Double userAmount = Double.valueOf(list.get(which).getUserAmount());  //需要的金额
				needAmount = userAmount;
				exchangeRuleId = list.get(which).getExchangeRuleId();
				if (accountMoney < userAmount) {
					tv_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Toast.makeText(CostPayActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
						}
					});
					tv_ensure.setText(R.string.balance_insufficient);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
				} else {
					tv_ensure.setOnClickListener(CostPayActivity.this);
					balance = CommonString.sub(accountMoney, userAmount);
					tv_ensure.setText(R.string.ensure);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
				}
				// Dismisses only after the price, rule id and button state reflect the new choice.
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**金钱兑换话费**/
	public void exchangeMbFlow(){
		String url = "https://www.exchange-service.example/api/app/exchange";
		Log.v("url-->",url);
		Response.Listener<GetExScheduleJson> reponseListener =new Response.Listener<GetExScheduleJson>() {

			@Override
			public void onResponse(GetExScheduleJson response) {
				// A null response and a network error produce the same toast; an isOk value other
				// than "error" or "ok" posts no message at all.
				if (response==null) {
					Message message=handler.obtainMessage();
					message.obj=getResources().getString(R.string.server_connection_failed);
					message.what=RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("error")) {
					Message message=handler.obtainMessage();
					message.obj=response.getMessage();
					message.what=RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
					ExScheduleDataJson data = response.getData();
					Message message=handler.obtainMessage();
					message.obj=data;
					message.what=RESPONS_USER_DATA_OK;
					handler.sendMessage(message);
				}
			}
		};
		// Any Volley failure shows the connection-failed string.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Message message=handler.obtainMessage();
				message.obj=getResources().getString(R.string.server_connection_failed);
				message.what=RESPONSE_NET_ERRO;
				handler.sendMessage(message);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		// The token comes from UserUtil, and mobile is read back from tv_tel, which holds the
		// stored user's number.
		params.put("access_token", UserUtil.getToken(this));
		params.put("exchangeRuleId", String.valueOf(exchangeRuleId));
		Log.v("exchangeRuleId", String.valueOf(exchangeRuleId));
		params.put("productType", "MOBILE_BILLS");
		Log.v("productType", "MOBILE_BILLS");
		params.put("mobile", tv_tel.getText().toString());
		Log.v("mobile", tv_tel.getText().toString());
		// 1 = POST
		CustomRequest<GetExScheduleJson> jsObjRequest = new CustomRequest<GetExScheduleJson>(1,url,GetExScheduleJson.class, null,params, reponseListener, errorListener);
		// Queued asynchronously; results arrive through the listeners above and then handler.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}
}
