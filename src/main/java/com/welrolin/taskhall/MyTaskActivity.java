/*
 * Shows the user's own tasks in a pull-to-refresh RecyclerView, fetched ten at a time by POST from
 * the backend taskList endpoint. onCreate builds the views and asks for page 1, and onRefresh asks
 * for page 1 again with the stored search time. The static loadMore is the entry point for later
 * pages. Every request is queued on Volley with a MyTaskLoadListener and a MyTaskErrorListener
 * that hold this activity. Tapping a task opens TaskShareActivity with that task's details.
 */
package com.welrolin.taskhall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.MyTaskListRecyclerAdapter;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.model.Task;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTaskActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	LinearLayoutManager layoutManager;
	MyTaskListRecyclerAdapter adapter;
	List<Task> tasks = new ArrayList<>();
	MyApp app = MyApp.getInstance();
	/**
	 * Starts at 2, but onCreate sets it to 1 before the first request, and onRefresh resets it to
	 * 1.
	 */
	int currentPage = 2;
	/**
	 * onRefresh sets this and ignores further pulls while it is true, so overlapping pulls send
	 * only one request.
	 */
	boolean refreshing = false;
	private TextView menuButton;
	private TextView titleView;
	private TextView moreButton;
	protected LinearLayout rootLayout;
	/**
	 * Built while the activity is constructed on the main thread, so MyTaskMessageCallback handles
	 * its messages on that thread.
	 */
	Handler handler = new Handler(new MyTaskMessageCallback(this));

	// 加载下一页
	static void loadMore(MyTaskActivity activity, int page, String queryTime) {
		// Delay 1 and initial false mark a follow-up page; the query time is passed on as given.
		activity.loadTasks(page, 1, false, queryTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_task);

		menuButton = (TextView) findViewById(R.id.top_menu);
		titleView = (TextView) findViewById(R.id.top_title);
		moreButton = (TextView) findViewById(R.id.top_more);

		rootLayout = (LinearLayout) findViewById(R.id.my_task);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color);

		swipeRefreshLayout.setOnRefreshListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		recyclerView.setHasFixedSize(true);
		
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		// The adapter receives this same tasks list and the RecyclerView.
		adapter = new MyTaskListRecyclerAdapter(tasks, this, recyclerView);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new MyTaskScrollListener(this));
		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);
		menuButton.setText("         ");
		titleView.setText(R.string.my_task);// 设置表头
		moreButton.setText(null);

		// The first load asks for page 1 with search time "0" and delay 0.
		currentPage = 1;
		loadTasks(currentPage, 0, true, "0");

		menuButton.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		if (!refreshing) {
			refreshing = true;
			currentPage = 1;
			// Reuses the search time stored in MyApp, which TaskHallActivity sets from each
			// successful reply; a blank value falls back to "0", as on the first load.
			String searchTimes = app.getMaxTime();
			loadTasks(currentPage, 0, true,
					CommonString.isBlank(searchTimes) ? "0" : searchTimes);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is shifted by one, so position 1 opens tasks.get(0), and position 0 would throw
		// IndexOutOfBoundsException.
		Task currentTask = this.tasks.get(position - 1);
		String price = currentTask.getPrice();
		String regionName = currentTask.getRegionName();
		String taskUrl = currentTask.getTaskUrl();
		String maxTimes = currentTask.getMaxTimes();
		String taskId = currentTask.getTaskId();
		String imageUrl = currentTask.getImageUrl();
		String title = currentTask.getTitle();
		String contentUrl = currentTask.getContentUrl();

		Intent intent = new Intent(this, TaskShareActivity.class);
		intent.putExtra("regionName", regionName);
		intent.putExtra("taskUrl", taskUrl);
		intent.putExtra("maxTimes", maxTimes);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("taskId", taskId);
		intent.putExtra("title", title);
		intent.putExtra("contentUrl", contentUrl);
		String taskStatus = currentTask.getStatus();
		// Tasks in TASK_STOCKOUT or TASK_SETTLEMENT are passed with myTask true and price "0.00";
		// every other status passes its own price and false.
		if (taskStatus.equals("TASK_STOCKOUT")
				|| taskStatus.equals("TASK_SETTLEMENT")) {
			intent.putExtra("myTask", true);
			intent.putExtra("price", "0.00");
		} else {
			intent.putExtra("myTask", false);
			intent.putExtra("price", price);
		}
		this.startActivity(intent);

	}
	/******************** 与服务器相关操作 **********************/

	final void loadTasks(int currentPage, int delay, boolean initial,
			String queryTime) {
		// The currentPage parameter shadows the field, so the field is not changed here. The page,
		// delay and initial flag go to the load listener, and the initial flag goes to the error
		// listener.
		MyTaskLoadListener myTaskLoadListener = new MyTaskLoadListener(this, initial,
				currentPage, delay);
		MyTaskErrorListener myTaskErrorListener = new MyTaskErrorListener(this, initial);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		UserUtil.getToken(this);
		params.put("pageIndex", String.valueOf(currentPage));
		// Form fields sent with the POST are the token, the page number, a fixed page size of 10
		// and the search time.
		params.put("pageSize", String.valueOf(10));
		params.put("searchTimes", queryTime);
		// Unlike TaskHallActivity, this request passes no NetDataCallBack, so no page of it goes
		// through PageCacheCallback's disk caching.
		GsonRequest<LastMonthTaskListJson> request = new GsonRequest<LastMonthTaskListJson>(
				Request.Method.POST, "https://backend.example/api/app/taskList",
				LastMonthTaskListJson.class, params, myTaskLoadListener,
				myTaskErrorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(request);// 加入请求队列
	}
}
