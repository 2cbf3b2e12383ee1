/*
 * Shows one list of completed CPA tasks built from two GET requests made in sequence. A delayed
 * INIT_SWIP message or a swipe starts getCPAData. Its listener keeps only rows whose status is
 * "COMPLETE" in completeList and posts a code to the handler, which copies them into appList and
 * then calls getExCPAData. That second request fills exCompleteList the same way; its message
 * appends those rows, hands appList to the adapter and stops the refresh indicator. The
 * isrefreshing flag covers the whole chain, so a new swipe is ignored until both requests have
 * reported.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.CPATaskSuccessListRecyclerAdapter;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.model.CPATaskPoolJson;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CPATaskSuccessListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	public final String TAG = getClass().getName();
	private TextView top_menu;

	/**
	 * Message codes for the handler: 1 to 3 report the first (tasks) request, 5 to 7 the second
	 * (stepTasks) request, and 4 starts the chain.
	 */
	private static final int RESPONSE_CPALIST_SWIPE_OK = 3;
	private static final int RESPONSE_CPALIST_ERRO = 2;
	private static final int RESPONSE_NET_ERRO = 1;
	private static final int INIT_SWIP = 4;
	private static final int RESPONSE_EX_CPALIST_SWIPE_OK = 6;

	private static final int RESPONSE_EX_CPALIST_ERRO = 5;

	private static final int RESPONSE_EX_NET_ERRO = 7;

	public static final int REFRESHING_TYPE_SWIPE = 0;
	CPATaskSuccessListRecyclerAdapter adapter;
	/**
	 * Set at the start of a refresh and cleared only in the final handler case, so it guards the
	 * full two-request chain.
	 */
	boolean isrefreshing = false;
	SwipeRefreshLayout swiperefresh;
	/**
	 * Backing list given to the adapter; each refresh rebuilds it from completeList followed by
	 * exCompleteList.
	 */
	ArrayList<CPATaskViewIn> appList = new ArrayList<CPATaskViewIn>();
	/**
	 * Filled by the listeners of getCPAData and getExCPAData respectively; each holds only the
	 * COMPLETE rows of its latest response.
	 */
	ArrayList<CPATaskViewIn> completeList;
	ArrayList<CPATaskViewIn> exCompleteList;

	/**
	 * Created without an explicit Looper while the activity is being built on the main thread, so
	 * every case runs on the UI thread where the lists and views may be touched.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_CPALIST_SWIPE_OK:
				final int adsize = completeList.size();
				// appList is cleared before the main results are copied; a failed first request
				// clears it below, so step-task rows are never appended to old rows.
				appList.clear();
				for (int i = 0; i < adsize; i++) {
					CPATaskViewIn item = completeList.get(i);
					appList.add(item);
				}
			// Reached by fall-through from the success case as well as on server or network
			// failure, so the step-task request always comes next. For example, a main response
			// with 3 COMPLETE rows out of 5 leaves appList with 3 rows before getExCPAData runs.
			case RESPONSE_CPALIST_ERRO:
			case RESPONSE_NET_ERRO:
				if (msg.what != RESPONSE_CPALIST_SWIPE_OK)
					appList.clear();
				getExCPAData(1, 10, 0);
				break;
			case INIT_SWIP:
				isrefreshing = true;
				swiperefresh.setRefreshing(true);
				getCPAData(1, 10, REFRESHING_TYPE_SWIPE);
				break;
			// Appends rather than replaces, so step-task rows follow the main rows; with 3 main
			// rows and 2 step rows the adapter receives 5.
			case RESPONSE_EX_CPALIST_SWIPE_OK:
				final int exadsize = exCompleteList.size();
				for (int i = 0; i < exadsize; i++) {
					CPATaskViewIn item = exCompleteList.get(i);
					appList.add(item);
				}
			// Every second-request outcome ends here, success included by fall-through. An empty
			// combined list shows the null_data toast, and the adapter still gets an empty list.
			case RESPONSE_EX_CPALIST_ERRO:
			case RESPONSE_EX_NET_ERRO:
				if (appList == null || appList.isEmpty()) {
					appList = new ArrayList<CPATaskViewIn>();
					ToastUtil.getInstance().showToast(CPATaskSuccessListActivity.this, R.string.null_data);
				}
				adapter.setList(appList);
				adapter.notifyDataSetChanged();
				// Clearing the flag only after both requests have reported is what lets onRefresh
				// start another refresh.
				isrefreshing = false;
				swiperefresh.setRefreshing(false);
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpa_task_success_list);

		top_menu = (TextView) findViewById(R.id.top_menu);
		TextView top_more = (TextView) findViewById(R.id.top_more);
		TextView top_title = (TextView) findViewById(R.id.top_title);

		top_title.setText(R.string.my_profit3);
		top_menu.setText("         ");
		top_more.setText(null);
		top_more.setOnClickListener(this);
		swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swiperefresh.setColorSchemeResources(R.color.swiperefresh_color);
		swiperefresh.setOnRefreshListener(this);

		RecyclerView rv = (RecyclerView) findViewById(R.id.my_recycler_view);
		rv.setHasFixedSize(true);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rv.setLayoutManager(linearLayoutManager);
		adapter = new CPATaskSuccessListRecyclerAdapter();

		adapter.setContext(this);
		Intent intent = getIntent();
		completeList = new ArrayList<CPATaskViewIn>();
		exCompleteList = new ArrayList<CPATaskViewIn>();
		// The adapter starts with the still-empty appList; rows appear only after the delayed
		// first refresh finishes.
		adapter.setList(appList);
		adapter.setRecyclerView(rv);
		rv.setAdapter(adapter);
		initData();
		initViewListener();
	}

	@Override
	public void onRefresh() {
		// Ignores swipes while a chain is running. The swipe gesture already shows the indicator,
		// so only the flag is set before the first request.
		if (isrefreshing)
			return;
		isrefreshing = true;
		getCPAData(1, 10, REFRESHING_TYPE_SWIPE);
	}

	/**
	 * 数据向页面加载
	 */
	public void initData() {
		// Turns off Umeng's automatic activity timing, so this screen is tracked by name through
		// onPageStart and onPageEnd with TAG in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		// The first load starts 1000 ms after creation through the INIT_SWIP case rather than
		// directly from onCreate.
		handler.sendEmptyMessageDelayed(INIT_SWIP, 1000);
	}

	public void initViewListener() {
		top_menu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.top_more:
			startActivity(new Intent(this, MyDeepProfitActivity.class));
			break;
		}
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Fetches step tasks for the second half of a refresh. It is called from the handler after the
	 * first request reports, because its success message appends to appList instead of resetting
	 * it.
	 */
	final void getExCPAData(final int categoryId, int page_size, final int refreshingType) {
		// Nothing is queued when no user info is stored, and then no message reaches the handler.
		if (UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment") != null) {
			final Map<String, String> params = new HashMap<String, String>();

			params.put("access_token", UserUtil.getToken(getApplicationContext()));
			String url = "https://api.taskapp.example/api/app/cpa/stepTasks";
			// The access token goes into the query string of the GET URL and is also passed to
			// GsonRequest as params.
			url = url + "?" + GsonRequest.buildQuery(params);

			GsonRequest<CPATaskPoolJson> request = new GsonRequest<CPATaskPoolJson>(Method.GET, url,
					CPATaskPoolJson.class, params, new Response.Listener<CPATaskPoolJson>() {

						@Override
						public void onResponse(CPATaskPoolJson response) {
							// A non-zero code counts as a server failure; the handler still
							// reaches the final case, so the list shows only the main rows.
							if (response.getCode() != 0) {
								Message msg = handler.obtainMessage();
								msg.obj = getResources().getString(R.string.server_connection_failed);
								msg.what = RESPONSE_EX_CPALIST_ERRO;
								handler.sendMessage(msg);
							} else {
								if (response.getCode() == 0) {
									ArrayList<CPATaskViewIn> completeTaskList = response.getData();
									if (completeTaskList == null || completeTaskList.isEmpty()) {
										// An empty or null data list is reported as success with
										// no rows, so the handler appends nothing.
										exCompleteList.clear();
										Message msg = handler.obtainMessage();
										msg.obj = getString(R.string.null_data);
										msg.what = RESPONSE_EX_CPALIST_SWIPE_OK;
										handler.sendMessage(msg);

									} else {
										// Cleared first so rows from an earlier refresh never
										// carry over; the switch drops rows with any other status.
										exCompleteList.clear();
										int orissize = completeTaskList.size();
										for (int i = 0; i < orissize; i++) {
											CPATaskViewIn task = completeTaskList.get(i);
											switch (task.getStatus()) {
											case "COMPLETE":
												exCompleteList.add(task);
												break;
											}

										}

										Message msg = handler.obtainMessage();
										msg.obj = getString(R.string.task_list_data_success);
										msg.what = RESPONSE_EX_CPALIST_SWIPE_OK;
										handler.sendMessage(msg);

									}

								}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Message msg = handler.obtainMessage();
							msg.obj = getResources().getString(R.string.server_connection_failed);
							msg.what = RESPONSE_EX_NET_ERRO;
							handler.sendMessage(msg);
						}
					});

			VolleyManager.Holder.getInstance().getRequestQueue().add(request);

		}
	}

	/**
	 * Starts a refresh by fetching the main task list; every reported outcome leads the handler on
	 * to getExCPAData.
	 */
	final void getCPAData(final int categoryId, int page_size, final int refreshingType) {
		if (UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment") != null) {
			final Map<String, String> params = new HashMap<String, String>();

			params.put("access_token", UserUtil.getToken(getApplicationContext()));
			String url = "https://api.taskapp.example/api/app/cpa/tasks";
			url = url + "?" + GsonRequest.buildQuery(params);

			GsonRequest<CPATaskPoolJson> request = new GsonRequest<CPATaskPoolJson>(Method.GET, url,
					CPATaskPoolJson.class, params, new Response.Listener<CPATaskPoolJson>() {

						@Override
						public void onResponse(CPATaskPoolJson response) {
							// Server error codes go to RESPONSE_CPALIST_ERRO, which empties
							// appList, so a failed main request shows only step-task rows.
							if (response.getCode() != 0) {
								Message msg = handler.obtainMessage();
								msg.obj = getResources().getString(R.string.server_connection_failed);
								msg.what = RESPONSE_CPALIST_ERRO;
								handler.sendMessage(msg);
							} else {
								if (response.getCode() == 0) {
									ArrayList<CPATaskViewIn> completeTaskList = response.getData();
									if (completeTaskList == null || completeTaskList.isEmpty()) {
										completeList.clear();
										Message msg = handler.obtainMessage();
										msg.obj = getString(R.string.null_data);
										msg.what = RESPONSE_CPALIST_SWIPE_OK;
										handler.sendMessage(msg);

									} else {
										// Same filtering as the step-task request: clear, then
										// keep rows whose status is exactly "COMPLETE".
										completeList.clear();
										int orissize = completeTaskList.size();
										for (int i = 0; i < orissize; i++) {
											CPATaskViewIn task = completeTaskList.get(i);
											switch (task.getStatus()) {
											case "COMPLETE":
												completeList.add(task);
												break;
											}

										}

										Message msg = handler.obtainMessage();
										msg.obj = getString(R.string.task_list_data_success);
										msg.what = RESPONSE_CPALIST_SWIPE_OK;
										handler.sendMessage(msg);

									}

								}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Volley failures such as timeouts take the same handler path as a
							// server error code.
							Message msg = handler.obtainMessage();
							msg.obj = getResources().getString(R.string.server_connection_failed);
							msg.what = RESPONSE_NET_ERRO;
							handler.sendMessage(msg);
						}
					});

			VolleyManager.Holder.getInstance().getRequestQueue().add(request);

		}
	}
}
