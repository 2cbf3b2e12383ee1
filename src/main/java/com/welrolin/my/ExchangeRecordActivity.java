/*
 * Shows the signed-in user's exchange records one month at a time and opens a detail screen for a
 * tapped record. initData sets the month label to the current month, derives the earliest month
 * allowed with an offset of -12, and loads the current month. The left and right buttons reparse
 * that label, step it by one month and reload, so the label text holds the current position. Each
 * load sends a Volley POST; its listeners update the list and total directly, then post a code to
 * the Handler, which shows the server's message and clears the list on errors. A tap fetches that
 * record's schedule into the field data, and the Handler then starts ExchangeScheduleActivity with
 * it.
 */
package com.welrolin.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.adapter.ExchangeRecordAdapter;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.ExchangeDetailInfo;
import com.welrolin.common.https.json.ExchangeDetailList;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.https.json.GetExchangeRecordJson;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeRecordActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.button_left)
	private ImageView button_left;
	@BindID(id = R.id.button_right)
	private ImageView button_right;
	@BindID(id = R.id.tv_my_profit_month)
	private TextView tv_my_profit_month;
	@BindID(id = R.id.tv_month_exchange_value)
	private TextView tv_month_exchange_value;
	@BindID(id = R.id.lv_exchange_record)
	private ListView lv_exchange_record;
	/**
	 * Kept in yyyyMM form; the left button is hidden once a step back lands on this value.
	 */
	private String lastMonth; // 可查询的最早月份
	/**
	 * Also yyyyMM; the right button is hidden once a step forward lands on this value.
	 */
	private String tempMonth; // 当前月
	/**
	 * Null until the first "ok" response, then replaced by each one; onItemClick indexes into it
	 * by list position.
	 */
	private ArrayList<ExchangeDetailInfo> records;
	/**
	 * Codes carried in Message.what from the Volley listeners to the Handler below.
	 */
	private static final int RESPONSE_USER_DATA_ERRO = 1;
	private static final int RESPONS_USER_DATA_OK = 2;
	private static final int RESPONSE_NET_ERRO = 3;
	private static final int RESPONSE_USER_DATA_NULL = 4;
	private static final int RESPONS_EXCHANGE_SCHEDULE_OK = 5;
	protected static final int RESPONS_EXCHANGE_SCHEDULE_ERROR = 6;
	private ExchangeRecordAdapter adapter;
	private ExScheduleDataJson data;
	/**
	 * Built during construction with no Looper argument, so it uses the thread that creates the
	 * activity; returning true marks every message as handled.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Both codes blank the total and empty the list, so data from a previously shown month
			// does not stay on screen after an error.
			case RESPONSE_USER_DATA_ERRO:
			case RESPONSE_USER_DATA_NULL:
				if (msg.obj != null) {
					Toast.makeText(ExchangeRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				tv_month_exchange_value.setText("");
				if (records != null) {
					records.clear();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case RESPONS_USER_DATA_OK:
				if (msg.obj != null) {
					Toast.makeText(ExchangeRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					Toast.makeText(ExchangeRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONS_EXCHANGE_SCHEDULE_ERROR:
				if (msg.obj != null) {
					Toast.makeText(ExchangeRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			// Reads the data field, which the schedule listener sets just before sending this
			// code.
			case RESPONS_EXCHANGE_SCHEDULE_OK:
				if (msg.obj != null) {
					Toast.makeText(ExchangeRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				Intent intent = new Intent(ExchangeRecordActivity.this,
						ExchangeScheduleActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
				break;
			}
			return true;
		}
	});

	@Override
	public int initLayoutView() {
		return R.layout.exchange_record;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		top_title.setText(R.string.exchange_record);
		top_more.setText("");
		top_menu.setText("");
		tv_month_exchange_value.setText(null);
		// Only this label is read back during navigation, so its yyyy年MM月 text must stay in the
		// format onClick parses.
		tv_my_profit_month.setText(CommonString.getCurrentDate("yyyy年MM月"));
		tempMonth = CommonString.getCurrentDate("yyyyMM");
		try {
			String currentTime = CommonString.getFormatDateStr("yyyyMM",
					tv_my_profit_month.getText().toString(), "yyyy年MM月");
			// Derived from the label reparsed to yyyyMM, not from tempMonth, with the same helper
			// and format that onClick uses, so the later string comparisons can match exactly.
			lastMonth = CommonString.getFormatDateStrByMonth("yyyyMM",
					currentTime, "yyyyMM", -12);
			// The screen starts on the current month, so there is nothing to move forward to.
			button_right.setVisibility(View.GONE);
			button_left.setVisibility(View.VISIBLE);
			// If parsing fails, the catch skips both the button setup and this first load.
			getExchangeRecord(CommonString.getCurrentDate("yyyyMM"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		lv_exchange_record.setOnItemClickListener(this);
	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
		button_left.setOnClickListener(this);
		button_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_menu:
			finish();
			break;
		// Reparses the label, moves it back one month, shows the right button again and hides the
		// left one when the new month equals lastMonth.
		case R.id.button_left:// XXXX年XX月
			try {
				String currentTime = CommonString.getFormatDateStr("yyyyMM",
						tv_my_profit_month.getText().toString(), "yyyy年MM月");
				tv_my_profit_month.setText(CommonString
						.getFormatDateStrByMonth("yyyy年MM月", currentTime,
								"yyyyMM", -1));
				button_right.setVisibility(View.VISIBLE);

				String leftMonth = CommonString.getFormatDateStrByMonth(
						"yyyyMM", currentTime, "yyyyMM", -1);
				// Plain string equality on yyyyMM values; the button hides only on an exact match.
				if (lastMonth.equals(leftMonth)) {
					button_left.setVisibility(View.GONE);
				}
				// Recomputes the same month as leftMonth and requests its records.
				getExchangeRecord(CommonString.getFormatDateStrByMonth("yyyyMM",
						currentTime, "yyyyMM", -1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		// Mirror of the left case: steps forward one month and hides the right button when it
		// reaches tempMonth.
		case R.id.button_right:
			try {
				String currentTime = CommonString.getFormatDateStr("yyyyMM",
						tv_my_profit_month.getText().toString(), "yyyy年MM月");
				tv_my_profit_month.setText(CommonString
						.getFormatDateStrByMonth("yyyy年MM月", currentTime,
								"yyyyMM", 1));

				String month = CommonString.getFormatDateStrByMonth("yyyyMM",
						currentTime, "yyyyMM", 1);
				button_left.setVisibility(View.VISIBLE);
				if (tempMonth.equals(month)) {
					button_right.setVisibility(View.GONE);
				}
				getExchangeRecord(CommonString.getFormatDateStrByMonth("yyyyMM",
						currentTime, "yyyyMM", 1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取用户指定月份的兑现记录
	 */
	private void getExchangeRecord(final String month) {
		// A new non-cancelable dialog is made for each request; both listeners close it.
		final LoadingDialog dialog = new LoadingDialog(
				ExchangeRecordActivity.this);
		dialog.setCancelable(false);
		dialog.setTitle("获取兑现记录,请稍后");
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String url = "https://www.appserver.example/api/app/getExchangeRecord";
		Log.v("url-->", url);
		Response.Listener<GetExchangeRecordJson> reponseListener = new Response.Listener<GetExchangeRecordJson>() {
			@Override
			public void onResponse(GetExchangeRecordJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// The old list is emptied before the outcome is checked, so the list is also empty
				// on null or error responses.
				if (records != null) {
					records.clear();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (response == null) {
					Message message = handler.obtainMessage();
					message.obj = ExchangeRecordActivity.this.getResources()
							.getString(R.string.server_connection_failed);
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("error")) {
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
					ExchangeDetailList data = response.getData();
					// The field now points at the new list, and the adapter is given that same
					// list below, so a tap position matches the row shown.
					records = data.getExchangeDetailList();
					String totalMoney = CommonString.getTowDouble(data
							.getTotalMoney());
					tv_month_exchange_value.setText(totalMoney);
					if (adapter != null) {
						adapter.setList(records);
						adapter.notifyDataSetChanged();
					} else {
						// The adapter is created on the first "ok" response and reused after that.
						adapter = new ExchangeRecordAdapter(records,
								getApplicationContext());
						lv_exchange_record.setAdapter(adapter);
					}
					// The "ok" path also passes the server's message on to be shown as a toast.
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONS_USER_DATA_OK;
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
				message.obj = ExchangeRecordActivity.this.getResources()
						.getString(R.string.server_connection_failed);
				message.what = RESPONSE_NET_ERRO;
				handler.sendMessage(message);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		// The request body carries the token, the app version code and the month in yyyyMM form.
		params.put("access_token", UserUtil.getToken(this));
		params.put("appVersionNo",
				String.valueOf(AppUtils.getVersionCode(this)));
		Log.v("appVersionNo",
				String.valueOf(AppUtils.getVersionCode(this)));
		params.put("month", month);
		Log.v("month", month);
		// POSTs the params to url and asks for the body as GetExchangeRecordJson.
		CustomRequest<GetExchangeRecordJson> jsObjRequest = new CustomRequest<GetExchangeRecordJson>(
				Method.POST, url, GetExchangeRecordJson.class, null, params,
				reponseListener, errorListener);
		// Queued on a shared request queue; the method returns before any listener runs.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current list under "records"; onRestoreInstanceState reads it back under the
		// same key.
		outState.putParcelableArrayList("records", records);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		records = savedInstanceState.getParcelableArrayList("records");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps before the first "ok" response are ignored because records is still null.
		if (records != null) {
			ExchangeDetailInfo item = records.get(position);
			getExScheduleRecord(item);
		}
	}

	/**
	 * 获取用户兑现详情
	 */
	private void getExScheduleRecord(final ExchangeDetailInfo item) {
		// Same flow as getExchangeRecord, but for one record's schedule, keyed by its exchangeId.
		final LoadingDialog dialog = new LoadingDialog(
				ExchangeRecordActivity.this);
		dialog.setCancelable(false);
		dialog.setTitle("获取兑现详情,请稍后");
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String url = "https://www.appserver.example/api/app/getExSchedule";
		Log.v("url-->", url);
		Response.Listener<GetExScheduleJson> reponseListener = new Response.Listener<GetExScheduleJson>() {
			@Override
			public void onResponse(GetExScheduleJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				if (response == null) {
					Message message = handler.obtainMessage();
					message.obj = ExchangeRecordActivity.this.getResources()
							.getString(R.string.server_connection_failed);
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("error")) {
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONS_EXCHANGE_SCHEDULE_ERROR;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
					// Stored in the field before the message is sent, because the Handler passes
					// the field, not the message, to the next screen.
					data = response.getData();
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONS_EXCHANGE_SCHEDULE_OK;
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
				message.obj = ExchangeRecordActivity.this.getResources()
						.getString(R.string.server_connection_failed);
				message.what = RESPONSE_NET_ERRO;
				handler.sendMessage(message);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("appVersionNo",
				String.valueOf(AppUtils.getVersionCode(this)));
		Log.v("appVersionNo",
				String.valueOf(AppUtils.getVersionCode(this)));
		// The id comes from the record the user tapped.
		params.put("exchangeId", item.getExchangeId());
		Log.v("exchangeId", item.getExchangeId());
		CustomRequest<GetExScheduleJson> jsObjRequest = new CustomRequest<GetExScheduleJson>(
				Method.POST, url, GetExScheduleJson.class, null, params,
				reponseListener, errorListener);
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

}
