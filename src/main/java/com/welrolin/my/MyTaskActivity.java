/*
 * Shows the signed-in user's task list, fetched page by page from a task-list endpoint, with
 * pull-down to reload page 1 and pull-up to load the next page. getTask sends a POST with Volley.
 * Its listeners turn each returned item into a Task, add it to the shared tasks list, and post a
 * Message to handler, which updates the list view and the empty-state background. pageCount and
 * the searchTimes value saved on MyApp carry paging state from one response to the next pull-up
 * request. Tapping a row opens TaskShareActivity with that task's fields.
 */
package com.welrolin.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.MyTaskListAdapter;
import com.welrolin.common.https.json.LastMonthTaskListData;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.https.json.TaskItemJson;
import com.welrolin.common.model.Task;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.pulltorefresh.PullToRefreshBase;
import com.welrolin.common.pulltorefresh.PullToRefreshListView;
import com.welrolin.common.utils.CommonString;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.taskhall.TaskShareActivity;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/** 刷新方式 */
	public final static int ON_DROP_DOWN = 0; // 下拉刷新
	public final static int ON_DROP_UP = 1; // 上拉加载更多

	/**
	 * Values for message.what, set by the Volley listeners and switched on in handler.
	 */
	private static final int RESPONSE_NET_ERRO = 1; // 网络连接失败
	private static final int RESPONSE_SERVER_ERRO = 2; // 连接服务器失败
	private static final int RESPONSE_SERVER_OK = 3; // 请求成功

	/**
	 * Root layout; its background is switched to the empty-task image on any error, or when the
	 * first load returns no items.
	 */
	@BindID(id = R.id.my_task)
	protected LinearLayout my_task;

	@BindID(id = R.id.lv_my_task)
	private PullToRefreshListView lv_task;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	/**
	 * Shared backing list: the response listener fills it, the adapter displays it, and
	 * onItemClick reads from it.
	 */
	private List<Task> tasks = new ArrayList<Task>();
	/**
	 * Created by handler: again on every first-load success, and only when still null on a pull
	 * refresh.
	 */
	private MyTaskListAdapter adapter;
	private MyApp myApp = MyApp.getInstance();

	@Override
	public int initLayoutView() {
		return R.layout.my_task;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		top_menu.setText("");
		top_title.setText(R.string.my_task);
		top_more.setText(null);
		// First load asks for page 1 with 10 rows and searchTimes "0". isFlag true makes the
		// handler build a new adapter instead of only notifying one.
		getTask(1, 10, 0, true, "0");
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
	public void initViewListener() {
		lv_task.setOnRefreshListener(this);
		lv_task.setOnItemClickListener(this);
		top_menu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Assumes list positions start at 1 for the first task, so position 3 reads tasks.get(2).
		Task task = tasks.get(position - 1);
		String price = task.getPrice();
		String regionName = task.getRegionName();
		String taskUrl = task.getTaskUrl();
		String maxTimes = task.getMaxTimes();
		String taskId = task.getTaskId();
		String imageUrl = task.getImageUrl();
		String title = task.getTitle();
		String contentUrl = task.getContentUrl();
		Intent intent = new Intent(this, TaskShareActivity.class);
		intent.putExtra("regionName", regionName);
		intent.putExtra("taskUrl", taskUrl);
		intent.putExtra("maxTimes", maxTimes);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("taskId", taskId);
		intent.putExtra("title", title);
		intent.putExtra("contentUrl", contentUrl);
		String status = task.getStatus();
		
		// Stock-out or settled tasks open with myTask true and a price of "0.00". Any other status
		// passes the task's formatted price and myTask false.
		if (status.equals("TASK_STOCKOUT")
				|| status.equals("TASK_SETTLEMENT")) {
			intent.putExtra("myTask", true);
			intent.putExtra("price", "0.00");
			
			
		} else {
			intent.putExtra("myTask", false);
			intent.putExtra("price", price);
		}

		startActivity(intent);

	}

	/**
	 * pageIndex and pageSize go straight into the request. isFlag becomes message.arg1, where 1
	 * means first load. refreshStatus becomes arg2. searchTimes is sent as its own form field.
	 */
	private void getTask(int pageIndex, int pageSize, final int refreshStatus,
			final boolean isFlag,
			String searchTimes) {
		String url = "https://www.spread-app.example/api/app/taskList";

		Log.i("requestPath", url);
		Response.Listener<LastMonthTaskListJson> reponseListener = new Response.Listener<LastMonthTaskListJson>() {
			@Override
			public void onResponse(LastMonthTaskListJson response) {
				// A null parsed response is reported as a server failure, not a network failure.
				if (response == null) {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = RESPONSE_SERVER_ERRO;
					if (isFlag) {
						message.arg1 = 1;
					} else {
						message.arg1 = 0;
					}
					handler.sendMessage(message);
				} else {
					if (response.getIsOk().equals("ok")) {
						LastMonthTaskListData data = response.getData();
						String searchTimes = data.getSearchTimes();
						// Keeps the server's searchTimes on the application object so the next
						// pull-up can send it back.
						myApp.setMaxTime2(searchTimes);
						ArrayList<TaskItemJson> list = data.getList();
						// Old rows are cleared only for page 1 and only when the new page has
						// items. A pull-down that returns an empty list therefore leaves the
						// previous rows on screen.
						if (list != null && (!list.isEmpty())) {
							if (pageIndex == 1) {
								tasks.clear();
							}
						}
						if (list != null) {
							// Numeric JSON fields are stored as strings through String.valueOf.
							// Price instead goes through CommonString.getTowDouble.
							for (TaskItemJson taskItemJson : list) {
								Task task = new Task();
								String acceptAdTimes = String
										.valueOf(taskItemJson.getAccept_ad_times());
								task.setAcceptAdTimes(acceptAdTimes);
								String accountId = String.valueOf(taskItemJson
										.getAccount_id());
								task.setAccountId(accountId);
								String adName = taskItemJson.getAd_name();
								task.setAdName(adName);
								String adTimes = String.valueOf(taskItemJson
										.getAd_times());
								task.setAdTimes(adTimes);
								String ageEnd = taskItemJson.getAge_end();
								task.setAgeEnd(ageEnd);
								String ageStart = String.valueOf(taskItemJson
										.getAge_start());
								task.setAgeStart(ageStart);
								String contentUrl = taskItemJson.getContent_url();
								task.setContentUrl(contentUrl);
								String context = taskItemJson.getContext();
								task.setContext(context);
								String endTime = taskItemJson.getEnd_time();
								task.setEndTime(endTime);
								String endDay = taskItemJson.getEnd_day();
								task.setEndDay(endDay);
								String hobbyNames = taskItemJson.getHobby_names();
								task.setHobbyNames(hobbyNames);
								String imageUrl = taskItemJson.getImage_url();
								task.setImageUrl(imageUrl);
								String maxTimes = String.valueOf(taskItemJson
										.getMax_times());
								task.setMaxTimes(maxTimes);
								String minTimes = String.valueOf(taskItemJson
										.getMin_times());
								task.setMinTimes(minTimes);
								String moneys = String.valueOf(taskItemJson
										.getMoneys());
								task.setMoneys(moneys);
								String patternId = String.valueOf(taskItemJson
										.getPattern_id());
								task.setPatternId(patternId);
								String platformName = taskItemJson
										.getPlatform_name();
								task.setPlatformName(platformName);
								String price = CommonString
										.getTowDouble(taskItemJson.getPrice());
								task.setPrice(price);
								String regionName = taskItemJson.getRegion_name();
								task.setRegionName(regionName);
								String remainTimes = String.valueOf(taskItemJson
										.getRemain_times());
								task.setRemainTimes(remainTimes);
								String sexName = taskItemJson.getSex_name();
								task.setSexName(sexName);
								String startDay = taskItemJson.getStart_day();
								task.setStartDay(startDay);
								String startTime = taskItemJson.getStart_time();
								task.setStartTime(startTime);
								String status = taskItemJson.getStatus();
								task.setStatus(status);
								String taskId = String.valueOf(taskItemJson
										.getTask_id());
								task.setTaskId(taskId);
								String taskUrl = taskItemJson.getTask_url();
								task.setTaskUrl(taskUrl);
								String times = String.valueOf(taskItemJson
										.getTimes());
								task.setTimes(times);
								String title = taskItemJson.getTitle();
								task.setTitle(title);
								String totalClick = String.valueOf(taskItemJson
										.getTotal_click());
								task.setTotalClick(totalClick);
								String totalTimes = String.valueOf(taskItemJson
										.getTotal_times());
								task.setTotalTimes(totalTimes);
								String typeId = String.valueOf(taskItemJson
										.getType_id());
								task.setTypeId(typeId);
								String typeName = taskItemJson.getType_name();
								task.setTypeName(typeName);
								String uvCount = String.valueOf(taskItemJson
										.getUvCount());
								task.setUvCount(uvCount);
								task.setExtraIncomePrice(taskItemJson.getExtraIncomePrice());
								task.setExtraMoneys(taskItemJson.getExtraMoneys());
								tasks.add(task);
							}
						}
						// On success the whole response is sent as obj so the handler can check
						// whether the page was empty.
						Message message = handler.obtainMessage();
						message.obj = response;
						message.what = RESPONSE_SERVER_OK;
						if (isFlag) {
							message.arg1 = 1;
						} else {
							message.arg1 = 0;
						}
						message.arg2 = refreshStatus;
						handler.sendMessage(message);
					} else {
						// The server answered but did not return "ok"; its message text becomes
						// the toast.
						Message message = handler.obtainMessage();
						message.obj = response.getMessage();
						message.what = RESPONSE_SERVER_ERRO;
						if (isFlag) {
							message.arg1 = 1;
						} else {
							message.arg1 = 0;
						}
						handler.sendMessage(message);
					}
				}
			}
		};
		// A transport failure from Volley is reported with the network-failure string.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message message = handler.obtainMessage();
				message.obj = getResources().getString(
						R.string.network_connection_failed);
				message.what = RESPONSE_NET_ERRO;
				if (isFlag) {
					message.arg1 = 1;
				} else {
					message.arg1 = 0;
				}
				handler.sendMessage(message);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("pageIndex", String.valueOf(pageIndex));
		Log.v("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		Log.v("pageSize", String.valueOf(pageSize));
		// "0" on first load and pull-down; on pull-up, the value saved from the previous response.
		params.put("searchTimes", searchTimes);
		Log.v("searchTimes", searchTimes);
		// 1 = POST
		CustomRequest<LastMonthTaskListJson> jsObjRequest = new CustomRequest<LastMonthTaskListJson>(
				1, url, LastMonthTaskListJson.class, null, params,
				reponseListener, errorListener);
		// Queuing is asynchronous. Results arrive later through the two listeners above.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("TAG", "onPullDownToRefresh");
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Page 1 is being reloaded, so the next pull-up must ask for page 2 again.
		pageCount = 2;
		// isFlag false lets the handler keep the existing adapter, and refreshStatus 0 marks this
		// as a reload.
		getTask(1, 10, 0, false, "0");

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("TAG", "onPullUpToRefresh");
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Falls back to "0" when no searchTimes has been saved yet.
		String maxTime = myApp.getMaxTime2();
		getTask(pageCount, 10, 1, false,
				CommonString.isBlank(maxTime) ? "0" : maxTime);

	}

	/**
	 * Next page for a pull-up. It starts at 2 because the first load fetches page 1, and rises
	 * only after a successful pull-up, even an empty one. After the first load and two pull-ups,
	 * pages 2 and 3 have been requested and this is 4.
	 */
	private int pageCount = 2;
	/**
	 * Every result goes through here, so every view update happens in one callback.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Stops the pull indicator whatever the outcome, so a failed refresh does not stay
			// spinning.
			if (lv_task.isRefreshing()) {
				lv_task.onRefreshComplete();
			}
			switch (msg.what) {
			case RESPONSE_NET_ERRO:
			case RESPONSE_SERVER_ERRO:
				if (null != msg.obj) {
					Toast.makeText(MyTaskActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				my_task.setBackgroundResource(R.drawable.my_task_null);
				break;
			case RESPONSE_SERVER_OK:
				// First load: a new adapter over tasks is set on the list each time, and an empty
				// page also shows the empty-task background.
				if (msg.arg1 == 1) {
					adapter = new MyTaskListAdapter(tasks,
							getApplicationContext());
					LastMonthTaskListJson response = (LastMonthTaskListJson) msg.obj;
					LastMonthTaskListData data = response.getData();
					ArrayList<TaskItemJson> list = data.getList();
					if (list == null || list.isEmpty()) {
						my_task.setBackgroundResource(R.drawable.my_task_null);
					}
					lv_task.setAdapter(adapter);
				} else {
					// A pull refresh after a failed first load has no adapter yet, so one is
					// created here.
					if (adapter == null) {
						adapter = new MyTaskListAdapter(tasks,
								getApplicationContext());
						lv_task.setAdapter(adapter);
					}
					int refreshStatus = msg.arg2;
					if (refreshStatus == ON_DROP_DOWN) {
						adapter.notifyDataSetChanged();
						if (lv_task.isRefreshing()) {
							lv_task.onRefreshComplete();
						}
					}
					if (refreshStatus == ON_DROP_UP) {
						adapter.notifyDataSetChanged();
						if (lv_task.isRefreshing()) {
							lv_task.onRefreshComplete();
						}
						// Advances only after a load-more succeeds, so a failed pull-up retries
						// the same page.
						pageCount++;
					}
				}

				break;
			}
			return true;
		}
	});

}
