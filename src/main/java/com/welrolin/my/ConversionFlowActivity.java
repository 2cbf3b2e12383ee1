/*
 * Lets the user pick a mobile-data package from the ConvertType passed in the intent and pay for
 * it from the account balance stored on disk. dataAnalysis fills the views and selects the first
 * package, and showDialog applies the same selection logic for whichever index is tapped. Each
 * selection sets needAmount, exchangeRuleId and balance, and points tv_ensure either at this
 * activity or at a listener that only shows a toast. exchangeMbFlow posts the exchange through
 * Volley, and its listeners pass results as Messages to handler, which opens
 * ExchangeScheduleActivity on success and writes the reduced balance back to disk.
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

public class ConversionFlowActivity extends BaseActivity implements View.OnClickListener{

	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.layout_flow)
	private RelativeLayout layout_flow;
	@BindID(id = R.id.tv_flow)
	private TextView tv_flow;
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
	 * Read from the "data" extra; its product items back both listArr and the amount and rule
	 * lookups by dialog index.
	 */
	private ConvertType data;
	private List<ProductItem> list;
	private UserInfoData userData;
	/**
	 * One label per product item, in the same order, so a dialog index maps straight into list; it
	 * is only appended to, so dataAnalysis must run once per instance.
	 */
	private List<String> listArr = new ArrayList<String>();
	/**
	 * Balance expected after buying the selected package (account money minus its price); it is
	 * set only when the account money covers the price, and it is reduced again after each
	 * successful exchange.
	 */
	private Double balance;
	/**
	 * Price of the chosen package.
	 */
	private Double needAmount;
	/**
	 * Rule id of the selected package, sent as the exchangeRuleId parameter; it stays 0 until
	 * dataAnalysis picks the first item.
	 */
	private Integer exchangeRuleId = 0;
	private String cm = "";
	private String cu = "";
	private String ct = "";

	/**
	 * Values of Message.what posted by the Volley listeners in exchangeMbFlow and handled by
	 * handler.
	 */
	private static final int RESPONSE_NET_ERRO = 4;
	private static final int RESPONSE_USER_DATA_ERRO = 5;
	private static final int RESPONS_USER_DATA_OK = 6;
	
	/**
	 * Bound to the thread that creates the activity, so the Volley callbacks only build Messages,
	 * and every toast, view change and navigation happens here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_NET_ERRO:
				if (msg.obj !=null) {
					Toast.makeText(ConversionFlowActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_USER_DATA_ERRO:
				if (msg.obj !=null) {
					Toast.makeText(ConversionFlowActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			// On success, opens the schedule screen with the returned ExScheduleDataJson and then
			// commits the balance that was worked out when the package was selected.
			case RESPONS_USER_DATA_OK:
				if (msg.obj !=null) {
					Intent intent =new Intent(ConversionFlowActivity.this,ExchangeScheduleActivity.class);
					intent.putExtra("data", (ExScheduleDataJson) msg.obj);
					startActivity(intent);
					// balance already had needAmount taken off at selection time, so it becomes
					// the stored account money; for example, 20.00 with a 5.00 package stores
					// 15.0.
					userData.setAccountMoney(String.valueOf(balance));
					tv_account_balance.setText("账户余额:"+CommonString.getTowDouble(Double.valueOf(Double.parseDouble(userData.getAccountMoney()))));
					UserUtil.saveUserInforToDisk(userData, ConversionFlowActivity.this,"MyFragment");
					// Prepares a repeat purchase of the same package: if the new balance cannot
					// cover it, tv_ensure switches to the insufficient-balance toast; otherwise
					// balance drops once more (15.0 to 10.0), so the next success stores the
					// matching figure.
					if (balance < needAmount) {
						tv_ensure.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Toast.makeText(ConversionFlowActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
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
		return R.layout.conversion_flow;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initData() {
		this.initTopNav();
		MobclickAgent.openActivityDurationTrack(true);
		this.setTheme(android.R.style.Theme_Holo_Light_Panel);
		// dataAnalysis sets the tv_need_money text, and the following call reapplies the gray
		// spans to that text.
		this.dataAnalysis();
		this.alertSpecificTypefaceColor(tv_need_money,tv_need_money.getText().toString());
	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
		layout_flow.setOnClickListener(this);
	}
	
	public void dataAnalysis(){
		// Expects a ConvertType with at least one product item, since index 0 is read below to
		// preselect the first package.
		data = (ConvertType) this.getIntent().getSerializableExtra("data");
		list =data.getProductItems();
		cm = this.getIntent().getStringExtra("CM");
		ct = this.getIntent().getStringExtra("CT");
		cu = this.getIntent().getStringExtra("CU");
		for (ProductItem productItem : list) {
			// Flow labels shown in tv_flow and the picker, such as 100 becoming "100M".
			listArr.add(productItem.getProductAmount()+"M");
		}
		tv_flow.setText(listArr.get(0));
		tv_need_money.setText("需要"+CommonString.getTowDouble(Double.valueOf(
				Double.parseDouble(list.get(0).getUserAmount())))+"元");
		this.alertSpecificTypefaceColor(tv_need_money,tv_need_money.getText().toString());
		// The success handler writes the user info back under this same "MyFragment" key, so both
		// sides see one stored balance.
		userData = UserUtil.getUserInfoFromDisk(this,"MyFragment");
		tv_account_balance.setText("账户余额:"+CommonString.getTowDouble(Double.valueOf(Double.parseDouble(userData.getAccountMoney()))));//账户余额
		tv_tel.setText(userData.getTel());
		// The operator text comes from matching the phone number against the CM, CU and CT extras.
		tv_operator.setText(CommonString.matchesPhoneNumber(userData.getTel(),cm,cu,ct));
		Double accountMoney = Double.valueOf(userData.getAccountMoney()); //账户余额
		Double userAmount =	Double.valueOf(list.get(0).getUserAmount()); //需要的金额	
		needAmount = userAmount;
		exchangeRuleId = list.get(0).getExchangeRuleId();
		// The same branch appears in showDialog: an unaffordable price leaves balance untouched
		// and gives tv_ensure a listener that only shows a toast.
		if (accountMoney < userAmount) {
			tv_ensure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(ConversionFlowActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
				}
			});
			tv_ensure.setText(R.string.balance_insufficient);
			tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
		} else {
			// Only an affordable package routes tv_ensure clicks to onClick, and from there to
			// exchangeMbFlow.
			tv_ensure.setOnClickListener(this);
			balance = CommonString.sub(accountMoney, userAmount);
			tv_ensure.setText(R.string.ensure);
			tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
		}
	}

	/**初始化顶部导航栏*/
	private void initTopNav() {
		top_more.setText("");
		top_menu.setText(" ");
		top_title.setText(R.string.conversion_phone_flow);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ensure:
			 this.exchangeMbFlow();
			break;
		case R.id.layout_flow:
			// Shows the labels from listArr; the tapped position indexes list directly.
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
		// For "需要12.50元", bstart is 0, bend is 2, fstart is 7 and fend is 8, so the prefix and the
		// trailing unit turn gray while the amount keeps the default color.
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
		// which is the tapped position in strs, which lines up with list because listArr was built
		// from it in order.
		builder.setItems(strs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv_need_money.setText("需要"+CommonString.getTowDouble(Double.valueOf(
						Double.parseDouble(list.get(which).getUserAmount())))+"元");
				alertSpecificTypefaceColor(tv_need_money,tv_need_money.getText().toString());
				tv_flow.setText(strs[which]);
				// Starts again from the stored account money, not from balance, so switching
				// packages recomputes from the full balance each time.
				Double accountMoney = Double.valueOf(userData.getAccountMoney()); //账户余额 
				Double userAmount = Double.valueOf(list.get(which).getUserAmount());  //需要的金额
				needAmount = userAmount;
				exchangeRuleId = list.get(which).getExchangeRuleId();
				if (accountMoney < userAmount) {
					tv_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Toast.makeText(ConversionFlowActivity.this, R.string.balance_insufficient_tip, Toast.LENGTH_SHORT).show();
						}
					});
					tv_ensure.setText(R.string.balance_insufficient);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
				} else {
					tv_ensure.setOnClickListener(ConversionFlowActivity.this);
					balance = CommonString.sub(accountMoney, userAmount);
					tv_ensure.setText(R.string.ensure);
					tv_ensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
				}
				// The dialog is closed only after the selection state and tv_ensure have been
				// updated.
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**金钱兑换流量**/
	public void exchangeMbFlow(){
		String url = "https://www.exchange-service.example/api/app/exchange";
		Log.v("url-->",url);
		Response.Listener<GetExScheduleJson> reponseListener =new Response.Listener<GetExScheduleJson>() {

			@Override
			public void onResponse(GetExScheduleJson response) {
				// Each outcome becomes a Message for handler; a response whose isOk is neither
				// "error" nor "ok" posts nothing, so no feedback is shown.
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
		// Transport or HTTP failures show the same connection-failed text as a null response.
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
		// The mobile value comes from tv_tel, which dataAnalysis filled from the stored user info.
		params.put("access_token", UserUtil.getToken(this));
		params.put("exchangeRuleId", String.valueOf(exchangeRuleId));
		Log.v("exchangeRuleId", String.valueOf(exchangeRuleId));
		params.put("productType", "MOBILE_DATA_TRAFFIC");
		Log.v("productType", "MOBILE_DATA_TRAFFIC");
		params.put("mobile", tv_tel.getText().toString());
		Log.v("mobile", tv_tel.getText().toString());
		// 1 = POST
		CustomRequest<GetExScheduleJson> jsObjRequest = new CustomRequest<GetExScheduleJson>(1,url,GetExScheduleJson.class, null,params, reponseListener, errorListener);
		// The request runs asynchronously; the UI changes only once handler receives the Message.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}
}
