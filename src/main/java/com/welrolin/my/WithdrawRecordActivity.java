/*
 * Shows one month of withdrawal records with their total, letting the user step back and forward a
 * month at a time. The month label holds the displayed month in the "yyyy年MM月" pattern and is the
 * only place the current month is kept. Arrow clicks parse it back to "yyyyMM", shift it by one
 * month, relabel, and call getWithdrawRecord. That method posts the token and month, rebuilds the
 * shared records list from the response, and passes status text to handler as Messages. The
 * DrawRecordAdapter wraps that same list. It is created on the first successful response and only
 * notified afterwards.
 */
package com.welrolin.my;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.adapter.DrawRecordAdapter;
import com.welrolin.common.https.json.CashRecorData;
import com.welrolin.common.https.json.CashRecordJson;
import com.welrolin.common.https.json.CashRecordList;
import com.welrolin.common.model.WithdrawRecord;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message codes for handler. Any request failure, including a Volley error, is sent as
	 * RESPONSE_USER_DATA_ERRO, so it also resets the total and the list.
	 */
	private static final int RESPONSE_USER_DATA_ERRO = 0x01;
	private static final int RESPONS_USER_DATA_OK = 0x02;
	private static final int RESPONSE_NET_ERRO = 0x03;
	private static final int RESPONSE_USER_DATA_NULL = 0x04;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.button_left)
	private ImageView button_left;
	@BindID(id = R.id.button_right)
	private ImageView button_right;
	@BindID(id = R.id.lv_withdraw_record)
	private ListView lv_withdraw_record;
	@BindID(id = R.id.tv_month_moneys_value)
	private TextView tv_month_moneys_value;
	@BindID(id = R.id.tv_my_profit_month)
	private TextView tv_my_profit_month;
	private DrawRecordAdapter adapter;
	/**
	 * The one list instance the adapter displays. It is cleared and refilled in place, never
	 * replaced, so notifyDataSetChanged is enough to refresh the view.
	 */
	private List<WithdrawRecord> records = new ArrayList<WithdrawRecord>();

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// There is no break here, so the empty text is immediately overwritten by the error
			// case, which sets "0".
			case RESPONSE_USER_DATA_NULL:
				tv_month_moneys_value.setText("");
			// Shows any message, shows a zero total, and empties the list so no records from a
			// previous month remain visible.
			case RESPONSE_USER_DATA_ERRO:
				if (msg.obj != null) {
					Toast.makeText(WithdrawRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				tv_month_moneys_value.setText("0");
				records.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				break;
			// Records and total are already applied by the response listener; this case only shows
			// the server's message.
			case RESPONS_USER_DATA_OK:
				if (msg.obj != null) {
					Toast.makeText(WithdrawRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					Toast.makeText(WithdrawRecordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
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
		return R.layout.withdraw_record;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		top_title.setText(null);
		top_title.setText(getResources().getString(R.string.withdraw_record));
		top_more.setText(null);
		tv_month_moneys_value.setText(null);

		// The label is seeded with today's month, and the first request uses the same month in
		// "yyyyMM" form, so the label and the loaded data start in step.
		tv_my_profit_month.setText(CommonString.getCurrentDate("yyyy年MM月"));
		top_menu.setText("");

		String month = com.welrolin.common.utils.CommonString.getCurrentDate("yyyyMM");

		getWithdrawRecord(month);
	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
		button_left.setOnClickListener(this);
		button_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			this.finish();
			break;
		// Reads the month back from the label, then both relabels and requests one month earlier.
		// If the label fails to parse, the ParseException is only printed, and neither the label
		// nor the records change.
		case R.id.button_left:

			try {
				String date = tv_my_profit_month.getText().toString();
				String currentTime = CommonString.getFormatDateStr(
						"yyyyMM", date, "yyyy年MM月");
				tv_my_profit_month.setText(CommonString
						.getFormatDateStrByMonth("yyyy年MM月", currentTime,
								"yyyyMM", -1));
				getWithdrawRecord(CommonString.getFormatDateStrByMonth(
						"yyyyMM", currentTime, "yyyyMM", -1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		// Mirrors button_left with an offset of +1, moving one month later.
		case R.id.button_right:

			try {
				String date = tv_my_profit_month.getText().toString();
				String currentTime = CommonString.getFormatDateStr(
						"yyyyMM", date, "yyyy年MM月");
				tv_my_profit_month.setText(CommonString
						.getFormatDateStrByMonth("yyyy年MM月", currentTime,
								"yyyyMM", 1));
				String month = CommonString.getFormatDateStrByMonth(
						"yyyyMM", currentTime, "yyyyMM", 1);
				getWithdrawRecord(month);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Starts a new loading dialog per call, kept final so both listeners can cancel their own
	 * dialog.
	 */
	private void getWithdrawRecord(String month) {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("正在获取提现记录,请稍后");
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String url = "https://www.app-server.example/api/app/getCashRecord";
		Log.v("url-->", url);
		Response.Listener<CashRecordJson> reponseListener = new Response.Listener<CashRecordJson>() {

			@Override
			public void onResponse(CashRecordJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}

				// Every response, null included, first empties the displayed list, so stale rows
				// never mix with a new month.
				if (records != null) {
					records.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				// A null body becomes a connection-error toast. Because the list was just cleared,
				// an empty list remains, while the total text is left as it was.
				if (response == null) {
					Message message = handler.obtainMessage();
					 message.obj = getResources().getString(R.string.server_connection_failed); 
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("error")) {

					// 如果没有获取到记录显示空白数据页面
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);

				} else if (response.getIsOk().equals("ok")) {
					// The total is written directly to its label here, and each server entry is
					// copied into a WithdrawRecord, with money amounts stored as strings.
					CashRecorData data = response.getData();
					String totalMoney = "";
					ArrayList<CashRecordList> list = data.getRecords();
					totalMoney = String.valueOf(data.getTotalMoney());
					tv_month_moneys_value.setText(totalMoney);

					for (CashRecordList cashRecordList : list) {
						WithdrawRecord record = new WithdrawRecord();
						record.setStatus(cashRecordList.getStatus());
						record.setCardCode(cashRecordList.getCardCode());
						record.setCreateDate(cashRecordList.getCreateDate());
						record.setMoney(String.valueOf(cashRecordList.getMoney()));
						record.setRealmoney(String.valueOf(cashRecordList.getRealmoney()));
						records.add(record); 
					}

					// The adapter is created lazily on the first successful load and bound to the
					// ListView once. Later loads reuse it with notifyDataSetChanged.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new DrawRecordAdapter(records,
								getApplicationContext());
						lv_withdraw_record.setAdapter(adapter);
					}
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONS_USER_DATA_OK;
					handler.sendMessage(message);
				}

			}
		};
		// A Volley error uses the data-error code rather than RESPONSE_NET_ERRO, so the screen is
		// reset to a zero total and an empty list.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				Message message = handler.obtainMessage();
				 message.obj = getResources().getString(R.string.server_connection_failed); 
				message.what = RESPONSE_USER_DATA_ERRO;
				handler.sendMessage(message);
			}
		};

		// The request sends the token and the "yyyyMM" month as form parameters.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("month", month);
		Log.v("month", month);
		CustomRequest<CashRecordJson> jsObjRequest = new CustomRequest<CashRecordJson>(
				Request.Method.POST, url, CashRecordJson.class, null, params,
				reponseListener, errorListener);
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
