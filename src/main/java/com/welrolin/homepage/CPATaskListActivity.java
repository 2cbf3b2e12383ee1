/*
 * Shows the user's CPA tasks in one swipe-refreshable RecyclerView with two bottom tabs, a routine
 * list and an exclusive list, and each tab has its own adapter and backing lists. onCreate fills
 * the routine list from intent extras, builds both adapters, then clicks the routine tab, which
 * attaches that adapter and calls getData. getData sends a Volley GET to the tab's endpoint, and
 * its listeners rebuild that tab's lists in place and post a message to handler, which shows a
 * toast, notifies the adapter and stops the spinner. The isrefreshing flag is set before each
 * request and cleared in every handler response case, and resuming after a pause schedules another
 * refresh.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.CPAExTaskListRecyclerAdapter;
import com.welrolin.common.adapter.CPATaskListRecyclerAdapter;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.model.CPATaskPoolJson;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * markNote:CPA tasks-my tasks Released activity
 */
public class CPATaskListActivity extends BaseActivity
		implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	/**
	 * Page name passed to MobclickAgent.onPageStart and onPageEnd; getClass().getName() gives the
	 * runtime class name.
	 */
	public final String TAG = getClass().getName();
	/**
	 * The only whichMode value for which getData sends a request; any other value makes getData do
	 * nothing.
	 */
	public static final int REFRESHING_TYPE_SWIPE = 0;
	/**
	 * Message codes for handler: the EX_ codes belong to the exclusive tab and drive exAdapter,
	 * the others drive adapter, and INIT_SWIP starts a refresh instead of ending one.
	 */
	private static final int RESPONSE_NET_ERRO = 1;
	private static final int RESPONSE_CPALIST_ERRO = 2;
	private static final int RESPONSE_CPALIST_SWIPE_OK = 3;
	private static final int INIT_SWIP = 4;
	private static final int RESPONSE_CPALIST_MORE_OK = 5;
	private static final int RESPONSE_EX_CPALIST_ERRO = 6;
	private static final int RESPONSE_EX_NET_ERRO = 7;
	private static final int RESPONSE_EX_CPALIST_SWIPE_OK = 8;
	CPATaskListRecyclerAdapter adapter;
	private TextView top_menu;
	private TextView top_more;
	View view_no_data;
	private TextView tv_again_loading;
	/**
	 * True from the moment a request starts until handler processes its result; onRefresh ignores
	 * swipes while it is set.
	 */
	boolean isrefreshing = false;
	/**
	 * Displayed routine list in the order going task, RELEASING tasks, then pre tasks starting at
	 * preListIndex.
	 */
	ArrayList<CPATaskViewIn> releasingList;
	ArrayList<CPATaskViewIn> completeList;
	CPATaskViewIn goingTask;
	/**
	 * Pre tasks taken from the AUDITED extra; read only in onCreate.
	 */
	private ArrayList<CPATaskViewIn> preList;
	/**
	 * Position in releasingList of the first pre task; stays 0 when the AUDITED extra is empty.
	 */
	int preListIndex;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	SwipeRefreshLayout swiperefresh;
	private RecyclerView mRecyclerView;
	/**
	 * Set in onPause and never cleared, so every onResume after the first pause schedules a
	 * refresh.
	 */
	private boolean isPause = false;

	//My_Extent task(exclusive)
	CPAExTaskListRecyclerAdapter exAdapter;
	/**
	 * Exclusive-tab counterparts of the routine lists; they start empty and are filled only by the
	 * stepTasks response in getData.
	 */
	ArrayList<CPATaskViewIn> exReleasingList;
	ArrayList<CPATaskViewIn> exCompleteList;
	CPATaskViewIn exGoingTask;
	private ArrayList<CPATaskViewIn> exPreList;
	int exPreListIndex;

	/**
	 * Chooses both the adapter shown and the endpoint getData calls; only "cpa_routine_task" and
	 * "cpa_exclusive_task" make getData send a request.
	 */
	String currentSelectType = "cpa_routine_task";
	private TextView cpa_routine_task_title;
	private TextView cpa_exclusive_task_title;
	private ImageView cpa_routine_task_image;
	private ImageView cpa_exclusive_task_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpa_task_list);
		// Clears the stored new-ad flag and broadcasts the change before any view is set up.
		cancelNewAdPrompt();
		Intent intent = getIntent();
		//releasingQueue
		releasingList = intent.getParcelableArrayListExtra("RELEASING");

		//complete
		completeList = intent.getParcelableArrayListExtra("COMPLETE");
		// The exclusive complete list has no extra and starts empty.
		exCompleteList = new ArrayList<>();

		//pre-task-list
		preList = intent.getParcelableArrayListExtra("AUDITED");

		//going task
		goingTask = intent.getParcelableExtra("IN_PROCESS");

		top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.elite_soldiers3);

		// top_menu gets blank text only; onClick treats it as the back control and calls finish().
		top_menu.setText("         ");
		Drawable drawable;
		// getDrawable(int, Theme) exists from API 21; older devices use the single-argument
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawable = this.getResources().getDrawable(R.drawable.go_my_task_select, null);
		} else {
			drawable = this.getResources().getDrawable(R.drawable.go_my_task_select);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; with empty bounds the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		top_more.setCompoundDrawables(drawable, null, null, null);
		top_more.setText("");

		view_no_data = findViewById(R.id.view_no_data);
		tv_again_loading = (TextView) findViewById(R.id.retry_btn);

		swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swiperefresh.setColorSchemeResources(R.color.swiperefresh_color);
		swiperefresh.setOnRefreshListener(this);

		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);

		//appear-RecyclerView=routine
		adapter = new CPATaskListRecyclerAdapter();
		adapter.setContext(this);
		//split preListItem
		if (goingTask != null)
			releasingList.add(0, goingTask);
		// Builds the order going task, RELEASING tasks, AUDITED tasks, and preListIndex records
		// where the AUDITED tasks begin. Example: 2 releasing tasks plus a going task give size 3,
		// so preListIndex is 3 and the audited tasks fill positions 3 onward. With no audited
		// tasks preListIndex keeps its default 0.
		if(!preList.isEmpty()) {
			int size = preList.size();
			if (size > 0) {
				preListIndex = releasingList.size();
				for (int i = 0; i < size; i++) {
					releasingList.add(preList.get(i));
				}
			}

		}
		// The adapter receives the split index and the going task separately from the list it
		// renders.
		adapter.setPreListIndex(preListIndex);
		adapter.setList(releasingList);
		adapter.setGoingTask(goingTask);
		adapter.setRecyclerView(mRecyclerView);

		//exclusive(My_Extend Task)
		exPreListIndex=0;
		exReleasingList=new ArrayList<>();
		exPreList=new ArrayList<>();

		exAdapter=new CPAExTaskListRecyclerAdapter();
		exAdapter.setContext(this);

		//split preListItem
		if (exGoingTask != null)
			exReleasingList.add(0, exGoingTask);

		// exGoingTask is still null and exPreList was just created empty, so nothing is added here
		// and exReleasingList stays empty until the first stepTasks response.
		if(!exPreList.isEmpty()) {
			int size = exPreList.size();
			if (size > 0) {
				exPreListIndex = exReleasingList.size();
				for (int i = 0; i < size; i++) {
					exReleasingList.add(exPreList.get(i));
				}
			}
		}
		exAdapter.setPreListIndex(exPreListIndex);
		exAdapter.setList(exReleasingList);
		exAdapter.setGoingTask(exGoingTask);
		// Both adapters are bound to the same RecyclerView; onClick decides which one is attached.
		exAdapter.setRecyclerView(mRecyclerView);


		//bottom_Tabs bar
		cpa_routine_task_title = (TextView) findViewById(R.id.cpa_routine_task_title);
		cpa_exclusive_task_title = (TextView) findViewById(R.id.cpa_exclusive_task_title);
		cpa_routine_task_image = (ImageView) findViewById(R.id.cpa_routine_task_image);
		cpa_exclusive_task_image = (ImageView) findViewById(R.id.cpa_exclusive_task_image);

		RelativeLayout cpa_routine_task_main = (RelativeLayout) findViewById(R.id.cpa_routine_task_main);
		RelativeLayout cpa_exclusive_task_main = (RelativeLayout) findViewById(R.id.cpa_exclusive_task_main);

		cpa_routine_task_main.setOnClickListener(this);
		cpa_exclusive_task_main.setOnClickListener(this);
		initData();
		initViewListener();
		// Selecting the routine tab attaches adapter and triggers the first getData; it comes last
		// because the handler path it starts uses the views and adapters set up above.
		cpa_routine_task_main.performClick();
	}

	/**
	 * 取消未查看新广告的提示（征战页面显示）
	 */
	public void cancelNewAdPrompt() {
		// Writes the flag to the per-user preferences before broadcasting, so a receiver that
		// rereads the preferences sees false.
		setNewAdPrompt();
		Intent intent = new Intent();
		intent.setAction("broadcast_ad_new_task");
		intent.putExtra("isShowNew", false);
		sendBroadcast(intent);
	}

	/**
	 * Stores isAdNewTask=false in the preferences returned for the current user's id; commit()
	 * writes synchronously on the calling thread.
	 */
	public void setNewAdPrompt() {
		String userId = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());

		preferences = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), userId);
		editor = preferences.edit();
		editor.putBoolean("isAdNewTask", false);
		editor.commit();
	}

	@Override
	public void onRefresh() {
		//swipe-refresh
		if (isrefreshing) return;
		// Set before the request goes out and cleared only in handler once a result message
		// arrives; always reloads the current tab, and page and pageSize are not sent.
		isrefreshing = true;

		//请求CPA任务列表
		getData(currentSelectType, 1, 10, REFRESHING_TYPE_SWIPE);
	}

	public void initData() {
		// Turns off Umeng's automatic activity duration tracking, so page timing here comes from
		// the onPageStart and onPageEnd calls in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
	}

	public void initViewListener() {
		tv_again_loading.setOnClickListener(this);
		top_menu.setOnClickListener(this);
		top_more.setOnClickListener(this);
	}

	/**
	 * 点击监听
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		Resources res = getResources();
		switch (v.getId()) {
			//cpa_routine_task
			case R.id.cpa_routine_task_main:
				// Switching tabs swaps the adapter, moves the highlight and always starts a new
				// request, setting isrefreshing without checking it, so a tab tap can start a
				// request while another is in flight.
				currentSelectType = "cpa_routine_task";
				mRecyclerView.setAdapter(adapter);

				cpa_routine_task_title.setTextColor(res.getColor(R.color.hight_color));
				cpa_routine_task_image.setVisibility(View.VISIBLE);

				cpa_exclusive_task_title.setTextColor(res.getColor(R.color.black_font));
				cpa_exclusive_task_image.setVisibility(View.INVISIBLE);
				isrefreshing = true;
				swiperefresh.setRefreshing(true);
				getData(currentSelectType, 1, 10, REFRESHING_TYPE_SWIPE);
				break;
			//cpa_exclusive_task
			case R.id.cpa_exclusive_task_main:
				currentSelectType = "cpa_exclusive_task";
				mRecyclerView.setAdapter(exAdapter);

				cpa_routine_task_title.setTextColor(res.getColor(R.color.black_font));
				cpa_routine_task_image.setVisibility(View.INVISIBLE);

				cpa_exclusive_task_title.setTextColor(res.getColor(R.color.hight_color));
				cpa_exclusive_task_image.setVisibility(View.VISIBLE);
				isrefreshing = true;
				swiperefresh.setRefreshing(true);
				getData(currentSelectType, 1, 10, REFRESHING_TYPE_SWIPE);
				break;
			case R.id.top_menu:
				finish();
				break;
			case R.id.top_more:
				Intent intent = new Intent(this, CPATaskSuccessListActivity.class);
				startActivity(intent);
				break;
			// The retry button reloads the current tab the same way a tab tap does.
			case R.id.retry_btn:
				isrefreshing = true;
				swiperefresh.setRefreshing(true);
				getData(currentSelectType, 1, 10, REFRESHING_TYPE_SWIPE);
				break;
		}
	}

	@Override
	public void onPause() {
		// onPageEnd is reported before super.onPause, paired with onPageStart after
		// super.onResume.
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
		isPause = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// The 1000 ms delayed INIT_SWIP message starts the refresh in handler rather than here.
		if (isPause) {
			handler.sendEmptyMessageDelayed(INIT_SWIP, 1000);
		}
	}

	/**
	 * Created in a field initializer on the main thread, so it binds to the main looper and every
	 * case runs on the UI thread. Each result case stops the spinner and clears isrefreshing, and
	 * success cases also hide view_no_data and notify the matching adapter.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (CPATaskListActivity.this == null) return false;
			switch (msg.what) {
				case RESPONSE_NET_ERRO:
				case RESPONSE_CPALIST_ERRO:
					if (msg.obj != null)
						ToastUtil.getInstance().showToast(CPATaskListActivity.this, msg.obj.toString());
					if (swiperefresh.isRefreshing()) {
						swiperefresh.setRefreshing(false);
					}
					isrefreshing = false;
					break;

				case RESPONSE_CPALIST_SWIPE_OK:
				case RESPONSE_CPALIST_MORE_OK:
					swiperefresh.setVisibility(View.VISIBLE);
					view_no_data.setVisibility(View.GONE);
					if (msg.obj != null)
						ToastUtil.getInstance().showToast(CPATaskListActivity.this, msg.obj.toString());
					// Only adapter is notified here; the lists it shows were already changed in
					// place by the getData listener.
					adapter.notifyDataSetChanged();
					if (swiperefresh.isRefreshing()) {
						swiperefresh.setRefreshing(false);
					}
					isrefreshing = false;
					break;

				case RESPONSE_EX_CPALIST_ERRO:
				case RESPONSE_EX_NET_ERRO:
					if (msg.obj != null)
						ToastUtil.getInstance().showToast(CPATaskListActivity.this, msg.obj.toString());
					if (swiperefresh.isRefreshing()) {
						swiperefresh.setRefreshing(false);
					}
					isrefreshing = false;
					break;

				case RESPONSE_EX_CPALIST_SWIPE_OK:
					swiperefresh.setVisibility(View.VISIBLE);
					view_no_data.setVisibility(View.GONE);
					if (msg.obj != null)
						ToastUtil.getInstance().showToast(CPATaskListActivity.this, msg.obj.toString());
					exAdapter.notifyDataSetChanged();
					if (swiperefresh.isRefreshing()) {
						swiperefresh.setRefreshing(false);
					}
					isrefreshing = false;
					break;

				// Posted by onResume; behaves like a pull-to-refresh but skips the isrefreshing
				// check.
				case INIT_SWIP:
					isrefreshing = true;
					swiperefresh.setRefreshing(true);
					//请求CPA任务列表
					getData(currentSelectType, 1, 10, REFRESHING_TYPE_SWIPE);
					break;
			}
			return true;
		}
	});

	/**
	 * 请求CPA任务列表
	 *
	 * @param type      请求的CPA任务类型
	 * @param page      page number (not sent with the request)
	 * @param pageSize  page size (not sent with the request)
	 * @param whichMode only REFRESHING_TYPE_SWIPE sends a request
	 */
	final void getData(final String type, final int page, final int pageSize, final int whichMode) {
		// Routine tab sends a GET to cpa/tasks with the access token. The two branches differ only
		// in endpoint, target lists and message codes, and the exclusive branch also treats
		// NO_STARTING as a pre task.
		if (whichMode == REFRESHING_TYPE_SWIPE && type.equals("cpa_routine_task")) {
			// Without user info on disk, no request is sent and no message is posted.
			if (UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment") == null) return;

			//Get the list of CPA tasks
			Map<String, String> params = new HashMap<>();
			String token = UserUtil.getToken(getApplicationContext());
			params.put("access_token", token);
			// The token goes into the query string and is also handed to GsonRequest as params.
			String url = "https://api.taskapp.example/api/app/cpa/tasks?"
					+ GsonRequest.buildQuery(params);

			Response.Listener<CPATaskPoolJson> listener = new Response.Listener<CPATaskPoolJson>() {
				public void onResponse(CPATaskPoolJson taskJson) {
					// A non-zero code is reported with the same server-connection text as a
					// network failure.
					if(taskJson.getCode()!=0) {
						Message message = handler.obtainMessage();
						message.obj = getResources().getString(R.string.server_connection_failed);
						message.what = RESPONSE_CPALIST_ERRO;
						handler.sendMessage(message);
					}else if (taskJson.getCode() == 0) {
						ArrayList<CPATaskViewIn> cpaTaskList = taskJson.getData();
						if (cpaTaskList != null && !cpaTaskList.isEmpty()) {
							// Lists are cleared and refilled in place rather than reassigned.
							releasingList.clear();
							completeList.clear();
							goingTask = null;
							preListIndex=0;
							String status;
							CPATaskViewIn task;
							// preIndex tracks where the first AUDITED task sits, and -1 means none
							// has been seen yet. IN_PROCESS goes to the front and shifts it by
							// one, AUDITED tasks are appended, and RELEASING tasks are inserted
							// just before it. Example: AUDITED a, RELEASING r, IN_PROCESS g give
							// [a] with preIndex 0, then [r, a] with 1, then [g, r, a] with 2.
							int preIndex=-1;
							int size=cpaTaskList.size();

							for (int i = 0; i < size; i++) {
								task = cpaTaskList.get(i);
								status = task.getStatus();
								// Statuses other than these four are dropped, and COMPLETE tasks
								// go to completeList instead of the displayed list.
								switch (status) {
									case "IN_PROCESS":
										goingTask = task;
										releasingList.add(0,goingTask);
										if (preIndex != -1) preIndex += 1;
										break;
									case "AUDITED":
										if (preIndex == -1) {
											releasingList.add(task);
											preIndex = releasingList.indexOf(task);
										} else {
											releasingList.add(task);
										}
										break;
									case "RELEASING":
										if (preIndex == -1) {
											releasingList.add(task);
										} else {
											releasingList.add(preIndex, task);
											preIndex += 1;
										}
										break;
									case "COMPLETE":
										completeList.add(task);
										break;
								}
							}
							// With no AUDITED task, preIndex stays -1 and is passed to the adapter
							// as -1.
							adapter.setPreListIndex(preIndex);
							adapter.setGoingTask(goingTask);

							Message message = handler.obtainMessage();
							message.obj = getString(R.string.task_list_data_success);
							message.what = RESPONSE_CPALIST_SWIPE_OK;
							handler.sendMessage(message);
						} else {
							// An empty or null data list clears the tab but is still reported
							// through the success code, with the null-data text as the toast.
							releasingList.clear();
							completeList.clear();
							goingTask = null;

							Message message = handler.obtainMessage();
							message.obj = getString(R.string.null_data);
							message.what = RESPONSE_CPALIST_SWIPE_OK;
							handler.sendMessage(message);
						}
					}
				}
			};

			// Any Volley error, such as a timeout or an HTTP failure, maps to RESPONSE_NET_ERRO.
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				public void onErrorResponse(VolleyError volleyError) {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(R.string.server_connection_failed);
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
				}
			};

			GsonRequest<CPATaskPoolJson> gsonRequest = new GsonRequest<CPATaskPoolJson>(
					Request.Method.GET, url, CPATaskPoolJson.class, params, listener, errorListener);
			// Queued on the shared Volley request queue; Volley delivers both listeners on the
			// main thread.
			VolleyManager.Holder.getInstance().getRequestQueue().add(gsonRequest);
		}else if(whichMode == REFRESHING_TYPE_SWIPE && type.equals("cpa_exclusive_task")){
			if (UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment") == null) return;

			//Get the list of CPA tasks
			Map<String, String> params = new HashMap<>();
			String token = UserUtil.getToken(getApplicationContext());
			params.put("access_token", token);
			String url = "https://api.taskapp.example/api/app/cpa/stepTasks?"
					+ GsonRequest.buildQuery(params);

			Response.Listener<CPATaskPoolJson> listener = new Response.Listener<CPATaskPoolJson>() {
				public void onResponse(CPATaskPoolJson taskJson) {
					if(taskJson.getCode()!=0) {
						Message message = handler.obtainMessage();
						message.obj = getResources().getString(R.string.server_connection_failed);
						message.what = RESPONSE_EX_CPALIST_ERRO;
						handler.sendMessage(message);
					}else if (taskJson.getCode() == 0) {
						ArrayList<CPATaskViewIn> cpaTaskList = taskJson.getData();
						if (cpaTaskList != null && !cpaTaskList.isEmpty()) {
							exReleasingList.clear();
							exCompleteList.clear();
							exGoingTask = null;
							exPreListIndex=0;
							String status;
							CPATaskViewIn task;
							int preIndex=-1;
							int size=cpaTaskList.size();
							for (int i = 0; i < size; i++) {
								task = cpaTaskList.get(i);
								status = task.getStatus();
								switch (status) {
									case "IN_PROCESS":
										exGoingTask = task;
										exReleasingList.add(0,exGoingTask);
										if (preIndex != -1) preIndex += 1;
										break;
									// NO_STARTING is treated as a pre task, like AUDITED, in this
									// tab only.
									case "NO_STARTING":
									case "AUDITED":
										if (preIndex == -1) {
											exReleasingList.add(task);
											preIndex = exReleasingList.indexOf(task);
										} else {
											exReleasingList.add(task);
										}
										break;
									case "RELEASING":
										if (preIndex == -1) {
											exReleasingList.add(task);
										} else {
											exReleasingList.add(preIndex, task);
											preIndex += 1;
										}
										break;
									case "COMPLETE":
										exCompleteList.add(task);
										break;
								}
							}
							// exPreListIndex was reset to 0 above, but the adapter gets the local
							// preIndex, which is -1 when no pre task arrived.
							exAdapter.setPreListIndex(preIndex);
							exAdapter.setGoingTask(exGoingTask);
							Message message = handler.obtainMessage();
							message.obj = getString(R.string.task_list_data_success);
							message.what = RESPONSE_EX_CPALIST_SWIPE_OK;
							handler.sendMessage(message);
						} else {
							exReleasingList.clear();
							exCompleteList.clear();
							exGoingTask = null;

							Message message = handler.obtainMessage();
							message.obj = getString(R.string.null_data);
							message.what = RESPONSE_EX_CPALIST_SWIPE_OK;
							handler.sendMessage(message);
						}
					}
				}
			};

			// Network errors for this tab use the EX code, so handler clears the spinner without
			// touching adapter.
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				public void onErrorResponse(VolleyError volleyError) {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(R.string.server_connection_failed);
					message.what = RESPONSE_EX_NET_ERRO;
					handler.sendMessage(message);
				}
			};

			GsonRequest<CPATaskPoolJson> gsonRequest = new GsonRequest<CPATaskPoolJson>(
					Request.Method.GET, url, CPATaskPoolJson.class, params, listener, errorListener);
			VolleyManager.Holder.getInstance().getRequestQueue().add(gsonRequest);
		}
	}
}
