/*
 * Shows the signed-in user's profit one month at a time, with arrow buttons that step between the
 * current month and the month twelve months earlier. initData sets the month label to the current
 * month and calls getTask. Each arrow click parses that label back to yyyyMM, shifts it by one
 * month, updates which arrows are visible and calls getTask again. getTask posts the token and
 * month to the server, turns the returned days and records into list items for the adapter, and
 * sends result codes to the handler, which switches between the list and the empty view and shows
 * toasts. The month label is the only record of which month is selected.
 */
package com.welrolin.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.adapter.MyPfofitDateListAdapter;
import com.welrolin.common.https.json.DateAndRecords;
import com.welrolin.common.https.json.MonthProfitData;
import com.welrolin.common.https.json.ProfitByMonthJson;
import com.welrolin.common.https.json.RecordList;
import com.welrolin.common.model.Profit;
import com.welrolin.common.model.ProfitDateList;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.homepage.MainActivity;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收益
 */
public class MyProfitActivity extends BaseActivity implements View.OnClickListener {
	@BindID(id = R.id.button_right)
	private ImageView button_right;

	@BindID(id = R.id.button_left)
	private ImageView button_left;

	/**
	 * Holds the selected month as text in yyyy年MM月 form; both arrow handlers parse it back, so its
	 * format must match the pattern they use.
	 */
	@BindID(id = R.id.tv_my_profit_month)
	private TextView tv_my_profit_month;

	@BindID(id = R.id.tv_month_moneys)
	private TextView tv_month_moneys;

	@BindID(id = R.id.tv_month_moneys_value)
	private TextView tv_month_moneys_value;

	@BindID(id = R.id.lv_my_profit)
	private ListView lv_my_profit;

	@BindID(id = R.id.layout_not_profit)
	private RelativeLayout layout_not_profit;

	/**
	 * Kept in yyyyMM form and compared with the right arrow's target, so that arrow hides once the
	 * current month is reached.
	 */
	private String tempMonth; // 当前月
	/**
	 * Kept in yyyyMM form and set once in initData to the current month minus 12; the left arrow
	 * hides when its target equals it.
	 */
	private String lastMonth;// 可查询的最早月份

	// 标题
	@BindID(id = R.id.top_title)
	private TextView top_title;// 标题

	@BindID(id = R.id.top_more)
	private TextView top_more;

	@BindID(id = R.id.top_menu)
	private TextView top_menu;

	/**
	 * Created on the first non-empty response and reused afterwards, with setList swapping in each
	 * new month's list.
	 */
	private MyPfofitDateListAdapter adapter;

	// 返回用户数据错误
	private static final int RESPONSE_USER_DATA_ERRO = 1;
	private static final int RESPONS_USER_DATA_OK = 2;
	private static final int RESPONSE_NET_ERRO = 3;
	private static final int RESPONSE_USER_DATA_NULL = 4;

	/**
	 * Receives result codes from getTask's listeners; msg.obj, when not null, is the text to show
	 * as a toast.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_USER_DATA_NULL:
				lv_my_profit.setVisibility(View.GONE);
				layout_not_profit.setVisibility(View.VISIBLE);
				TextView tv_task_hall = (TextView) layout_not_profit
						.findViewById(R.id.tv_task_hall);
				// The listener is attached again on each empty result; clicking opens MainActivity
				// without finishing this screen.
				tv_task_hall.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(MyProfitActivity.this,
										MainActivity.class);
								startActivity(intent);
							}
						});
				tv_month_moneys.setText("暂无收益!");
				tv_month_moneys_value.setText("");
			// The empty case above has no break and continues here, so it also toasts msg.obj when
			// present and sets the same labels again.
			case RESPONSE_USER_DATA_ERRO:
				if (msg.obj != null) {
					Toast.makeText(MyProfitActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				tv_month_moneys.setText("暂无收益!");
				tv_month_moneys_value.setText("");
				break;
			// Only a toast here; onResponse has already filled in the list and total before
			// sending this message.
			case RESPONS_USER_DATA_OK:
				if (msg.obj != null) {
					Toast.makeText(MyProfitActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					Toast.makeText(MyProfitActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	// 我的收益日期列表

	protected ArrayList<ProfitDateList> monthList;

	@Override
	public int initLayoutView() {
		return R.layout.my_profit;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);

		top_title.setText(getResources().getString(R.string.my_profit2));
		top_more.setText(null);
		tv_month_moneys_value.setText(null);
		tv_my_profit_month.setText(CommonString
				.getCurrentDate("yyyy年MM月"));
		top_menu.setText("");
		// Kept as the upper bound for stepping forward; the label set just above shows the same
		// month in display form.
		tempMonth = CommonString.getCurrentDate("yyyyMM");

		// A ParseException here skips the arrow setup and the first fetch, leaving lastMonth null
		// with only a stack trace printed.
		try {
			String targetStr = CommonString
					.getFormatDateStr("yyyyMM",
							tv_my_profit_month.getText().toString(),
							"yyyy年MM月");
			lastMonth = CommonString.getFormatDateStrByMonth(
					"yyyyMM", targetStr,
					"yyyyMM", -12);// 左箭头最多可回溯12个月
			// The current month is the newest one offered, so only the left arrow starts out
			// visible.
			button_right.setVisibility(View.GONE); // 隐藏右按钮
			button_left.setVisibility(View.VISIBLE); // 显示左按钮
			getTask(CommonString.getCurrentDate("yyyyMM"));// 获取数据
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
		button_left.setOnClickListener(this);
		button_right.setOnClickListener(this);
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
		case R.id.button_left:// 左箭头
			try {
				// 获取数据
				String targetStr = CommonString.getFormatDateStr(
						"yyyyMM",
						tv_my_profit_month.getText().toString(),
						"yyyy年MM月");
				// The label moves back one month before the fetch, so it already shows the new
				// month even if the request later fails.
				tv_my_profit_month.setText(CommonString.getFormatDateStrByMonth(
						"yyyy年MM月", targetStr,
						"yyyyMM", -1));
				tv_month_moneys.setText(R.string.month_moneys);
				button_right.setVisibility(View.VISIBLE); // 显示右箭头
				// Switches back to the list view; an empty response for the new month hides the
				// list again through the handler.
				layout_not_profit.setVisibility(View.GONE);
				lv_my_profit.setVisibility(View.VISIBLE);

				String leftTarget = CommonString.getFormatDateStrByMonth(
						"yyyyMM", targetStr,
						"yyyyMM", -1);
				// Stops at the earliest month: twelve clicks back from the start make the target
				// equal lastMonth, and the arrow hides.
				if (lastMonth.equals(leftTarget)) {
					button_left.setVisibility(View.GONE);
				}
				getTask(leftTarget);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.button_right:// 右箭头
			try {
				// 获取数据
				String targetStr = CommonString.getFormatDateStr(
						"yyyyMM",
						tv_my_profit_month.getText().toString(),
						"yyyy年MM月");
				tv_my_profit_month.setText(CommonString.getFormatDateStrByMonth(
						"yyyy年MM月", targetStr,
						"yyyyMM", 1));
				tv_month_moneys.setText(R.string.month_moneys);
				layout_not_profit.setVisibility(View.GONE);
				lv_my_profit.setVisibility(View.VISIBLE);
				String rightTarget = CommonString.getFormatDateStrByMonth(
						"yyyyMM", targetStr,
						"yyyyMM", 1);
				// Any step forward leaves an earlier month reachable, so the left arrow is always
				// shown again.
				button_left.setVisibility(View.VISIBLE);
				// Hides the right arrow once the target is the current month, so the user cannot
				// step past it.
				if (tempMonth.equals(rightTarget)) {
					button_right.setVisibility(View.GONE);
				}
				getTask(rightTarget);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.top_menu:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call opens a non-cancelable loading dialog, posts the month in yyyyMM form with the
	 * user's token, and closes the dialog in whichever listener runs.
	 */
	private void getTask(String month) {

		final LoadingDialog dialog = new LoadingDialog(MyProfitActivity.this);
		dialog.setCancelable(false);
		dialog.setTitle("正在获取我的收益，请稍后");
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String url = "https://www.app-server.example/api/app/getProfitByMonth";
		Log.v("url-->", "" + url);
		Response.Listener<ProfitByMonthJson> reponseListener = new Response.Listener<ProfitByMonthJson>() {
			@Override
			public void onResponse(ProfitByMonthJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A null parsed body is treated like a network failure and reported with the
				// connection-failed text.
				if (response == null) {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("error")) {
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(message);
				} else if (response.getIsOk().equals("ok")) {
					// Empties the shown list first, so the previous month's entries do not remain
					// when the new month has no records.
					if (monthList != null) {
						monthList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					MonthProfitData data = response.getData();
					ArrayList<DateAndRecords> moneyList = data.getProfits();
					// Formatted before the empty check but shown only when there are records; on
					// the empty path the handler clears the total value instead.
					String totalMoney = CommonString.getTowDouble(data
							.getTotalMoney());
					// After this empty message, the ok message below is still sent, so
					// response.getMessage() can appear as a toast twice.
					if (moneyList == null || moneyList.isEmpty()) {
						Message message = handler.obtainMessage();
						message.obj = response.getMessage();
						message.what = RESPONSE_USER_DATA_NULL;
						handler.sendMessage(message);
					} else {
						tv_month_moneys_value.setText(totalMoney);
						monthList = new ArrayList<ProfitDateList>();
						// Flattens each day's records into a ProfitDateList of Profit items; ids
						// become strings and amounts go through getTowDouble, while extra money is
						// copied as returned.
						for (DateAndRecords dateAndRecord : moneyList) {
							ProfitDateList dateList = new ProfitDateList();
							ArrayList<Profit> profitList = new ArrayList<Profit>();
							dateList.setDate(dateAndRecord.getDate());

							ArrayList<RecordList> record2s = dateAndRecord
									.getRecords();
							for (RecordList recordList : record2s) {
								Profit profit = new Profit();
								profit.setAdId(String.valueOf(recordList
										.getAdId()));
								profit.setAdName(recordList.getAdName());
								profit.setImageUrl(recordList.getImageUrl());
								profit.setMoneys(CommonString
										.getTowDouble(recordList.getMoneys()));
								profit.setStatDate(recordList.getStatDate());
								profit.setTitle(recordList.getTitle());
								profit.setUserId(String.valueOf(recordList
										.getUserId()));
								profit.setExtraMoneys(recordList
										.getExtraMoneys());
								profitList.add(profit);
							}
							dateList.setList(profitList);
							monthList.add(dateList);
						}
						if (adapter != null) {
							adapter.setList(monthList);
							adapter.notifyDataSetChanged();
						} else {
							adapter = new MyPfofitDateListAdapter(monthList,
									getApplicationContext());
							lv_my_profit.setAdapter(adapter);
						}
					}
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONS_USER_DATA_OK;
					handler.sendMessage(message);
				}
			}

		};

		// Any Volley error closes the dialog and toasts the connection-failed text, and the list
		// keeps whatever it showed before.
		com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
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
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("month", month);
		Log.v("month", "" + month);

		// 1 = POST
		CustomRequest<ProfitByMonthJson> jsObjRequest = new CustomRequest<ProfitByMonthJson>(
				1, url, ProfitByMonthJson.class, null, params,
				reponseListener, errorListener);

		// The request goes through the queue held by MySingleton, and one of the two listeners
		// above handles its outcome.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}
}
