/*
 * Task screen with three tabs: a task hall filtered by label, a red-package list and a depth list,
 * each filled by a request on the shared Volley queue. onCreateView only sets up the top bar and
 * registers a receiver; the rest of the layout is wired, and the labels are fetched, only when a
 * "broadcast_ui_load" broadcast arrives. Tapping a label view, whose tag is a TaskLabel, loads
 * page 1 of that label's tasks. handleTaskListResponse turns a task-list reply into Task objects
 * in the shared tasks list and reports the outcome through mHandler. The loading flag and the
 * loadingPage counter are shared by refresh, label clicks, tab clicks and the response handler,
 * and onDestroy unregisters the receiver.
 */
package com.welrolin.taskhall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.TaskListDepthAdapter;
import com.welrolin.common.adapter.TaskListRecyclerAdapter;
import com.welrolin.common.adapter.TaskListRedPackageAdapter;
import com.welrolin.common.https.json.LastMonthTaskLabelJson;
import com.welrolin.common.https.json.LastMonthTaskListData;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.https.json.TaskDepthTaskJson;
import com.welrolin.common.https.json.TaskItemJson;
import com.welrolin.common.https.json.TaskListDepthJson;
import com.welrolin.common.https.json.TaskListRedPackageJson;
import com.welrolin.common.https.json.TaskRedPackageJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.model.Task;
import com.welrolin.common.model.TaskLabel;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.lanterel.androidvolleyutils.GsonRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告赚钱
 * 
 */
public class TaskCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	/**
	 * Application singleton; it holds the max search time that handleTaskListResponse stores and
	 * onRefresh reads back.
	 */
	MyApp app = MyApp.getInstance();
	private TextView topMenu;
	private TextView topMore;
	SwipeRefreshLayout swipeRefresh;
	View noDataView;
	TaskListRecyclerAdapter taskAdapter;
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	/**
	 * Reset to 1 each time a first-page load starts from refresh, a label click or the red and
	 * depth tabs.
	 */
	int loadingPage = 2;
	/**
	 * While true, onRefresh and label clicks do nothing. handleTaskListResponse clears it when an
	 * "ok" reply has no data.
	 */
	boolean loading = false;
	/**
	 * Backs taskAdapter. handleTaskListResponse clears it on a non-empty first page and appends
	 * converted tasks; a label switch empties it.
	 */
	List<Task> tasks = new ArrayList<Task>();
	/** 删选标签View */
	View selectedLabelView;
	TextView taskHallTab;
	TextView redTab;
	TextView depthTab;
	/**
	 * Holds whichever of the three tab TextViews is active; onRefresh and retry compare it to them
	 * by reference.
	 */
	View currentTab;
	private ImageView taskHallImage;
	private ImageView redImage;
	private ImageView depthImage;
	private RelativeLayout taskHallMain;
	private RelativeLayout redMain;
	private RelativeLayout depthMain;
	private TextView retryButton;
	
	private UiLoadReceiver uiLoadReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's own layout params are not applied.
		View view = inflater.inflate(R.layout.task_center, null);
		topMenu = (TextView) view.findViewById(R.id.top_menu);
		topMore = (TextView) view.findViewById(R.id.top_more);
		TextView title = (TextView) view.findViewById(R.id.top_title);
		title.setText(R.string.task_mall);
		topMenu.setText("         ");
		topMenu.setVisibility(View.GONE);
		Drawable drawable = getResources().getDrawable(R.drawable.go_my_task_select);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		topMore.setCompoundDrawables(drawable, null, null, null);
		topMore.setText("");
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcast_ui_load");
		// If onCreateView runs again, the previous receiver is unregistered before a new one is
		// registered on the activity.
		if (uiLoadReceiver != null) {
			getActivity().unregisterReceiver(uiLoadReceiver);
		}
		uiLoadReceiver = new UiLoadReceiver();
		getActivity().registerReceiver(uiLoadReceiver, intentFilter);
		
		return view;
	}
	
	/**
	 * Does all setup below the top bar: it finds the tab views, marks the task hall as active,
	 * wires the clicks, builds the list, and then requests the labels. Every broadcast repeats the
	 * whole setup, so the tab goes back to the task hall and a fresh adapter is built over the
	 * same tasks list.
	 */
	private final class UiLoadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			View view = getView();
			taskHallTab = (TextView) view.findViewById(R.id.my_task_hall);
			taskHallImage = (ImageView) view.findViewById(R.id.my_task_hall_image);
			taskHallMain = (RelativeLayout) view.findViewById(R.id.ad_my_task_main);
			redMain = (RelativeLayout) view.findViewById(R.id.my_task_hall_red_main);
			redTab = (TextView) view.findViewById(R.id.my_task_hall_red);
			redImage = (ImageView) view.findViewById(R.id.my_task_hall_red_image);
			depthMain = (RelativeLayout) view.findViewById(R.id.my_task_hall_depth_main);
			depthTab = (TextView) view.findViewById(R.id.my_task_hall_depth);
			depthImage = (ImageView) view.findViewById(R.id.my_task_hall_depth_image);

			Resources rs = TaskCenterFragment.this.getResources();
			taskHallTab.setTextColor(rs.getColor(R.color.my_task_title_highlight));
			taskHallTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_selected, 0, 0, 0);
			currentTab = taskHallTab;
			taskHallImage.setVisibility(View.VISIBLE);
			taskHallMain.setOnClickListener(TaskCenterFragment.this);
			redTab.setTextColor(rs.getColor(R.color.my_task_title));
			redTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_normal, 0, 0, 0);
			redImage.setVisibility(View.INVISIBLE);
			redMain.setOnClickListener(TaskCenterFragment.this);
			depthTab.setTextColor(rs.getColor(R.color.my_task_title));
			depthTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.depth_normal, 0, 0, 0);
			depthImage.setVisibility(View.INVISIBLE);
			depthMain.setOnClickListener(TaskCenterFragment.this);
			noDataView = view.findViewById(R.id.view_no_data);
			retryButton = (TextView) view.findViewById(R.id.retry_btn);
			swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
			swipeRefresh.setColorSchemeResources(R.color.swiperefresh_color);
			swipeRefresh.setOnRefreshListener(TaskCenterFragment.this);
			recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
			recyclerView.setHasFixedSize(true);
			layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			// The adapter shares the fragment's tasks list, so items added or removed there show
			// once the adapter is notified.
			taskAdapter = new TaskListRecyclerAdapter(tasks, getActivity().getApplicationContext(), recyclerView);
			// Thicker dividers on large screens: at 1920 high by 1080 wide the size is 15, and at
			// 1280 by 720 it is 5.
			if (MyApp.mScreenHeight >= 1800 && MyApp.mScreenWidth >= 1000) {
				recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity().getApplicationContext()).size(15).build());
			}else {
				recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity().getApplicationContext()).size(5).build());
			}
			recyclerView.setAdapter(taskAdapter);
			recyclerView.addOnScrollListener(new TaskListScrollListener(TaskCenterFragment.this));
			// Fetches the label list; selecting a label is what starts the task-hall list.
			loadTaskLabels();
			retryButton.setOnClickListener(TaskCenterFragment.this);
			// The left bar item is hidden, and the right one opens MyTaskActivity through onClick.
			topMenu.setOnClickListener(TaskCenterFragment.this);
			topMore.setOnClickListener(TaskCenterFragment.this);
		}
		
	}

	@Override
	public void onRefresh() {
		// A pull that starts while a load is running is ignored; otherwise it reloads page 1 of
		// the active tab with times 0.
		if (!loading) {
			loading = true;
			loadingPage = 1;
			if (currentTab == taskHallTab) {
				// Reuses the search time from the last successful reply, or "0" when none is
				// stored.
				String times = app.getMaxTime();
				if (selectedLabelView != null) {
					TaskLabel label = (TaskLabel) selectedLabelView.getTag();
					loadTaskList(1, 0, CommonString.isBlank(times) ? "0" : times, label.getTaskSortId());
				} else {
					// With no label selected there is nothing to reload, so the flag and the
					// spinner are reset at once.
					loading = false;
					swipeRefresh.setRefreshing(false);
				}
			} else if (currentTab == redTab) {
				loadRedPackageTasks(1, 0);
			} else if (currentTab == depthTab) {
				loadDepthTasks(1, 0);
			}
		}
	}

	/**
	 * 加载下一页任务列表
	 */
	static void loadMoreTaskList(TaskCenterFragment fragment, int pageIndex, String maxTime, int taskSortId) {
		// Static entry point for the next page; times 1 marks it as a follow-on load, while the
		// first-page paths pass 0.
		fragment.loadTaskList(pageIndex, 1, maxTime, taskSortId);
	}

	private void loadTaskLabels() {
		LastMonthLabelSuccessListener listener = new LastMonthLabelSuccessListener(this);
		LastMonthLabelErrorListener errorListener = new LastMonthLabelErrorListener(this);
		// Plain GET with no headers; the reply goes to the label listeners, which are given this
		// fragment.
		GsonRequest<LastMonthTaskLabelJson> request = new GsonRequest<LastMonthTaskLabelJson>(Method.GET,
				"http://api.portal.example/app/common/getParam?paramKey=TaskSortList", LastMonthTaskLabelJson.class,
				null, listener, errorListener);
		com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);

	}

	/**
	 * times is passed to both listeners, and through handleTaskListResponse it becomes
	 * message.arg2, so a reply shows which kind of load it answers.
	 */
	final void loadTaskList(final int pageIndex, int times, String maxTime, int taskSortId) {
		LastMonthTaskListSuccessListener listener = new LastMonthTaskListSuccessListener(this, pageIndex, times);
		LastMonthTaskListErrorListener errorListener = new LastMonthTaskListErrorListener(this, pageIndex, times);
		// All request values are sent as HTTP headers, with the page size fixed at 10 and the
		// token read from UserUtil.
		Map<String, String> headers = new HashMap<String, String>();

		headers.put("access_token", UserUtil.getToken(getActivity().getApplicationContext()));
		headers.put("pageIndex", String.valueOf(pageIndex));
		headers.put("pageSize", "10");
		headers.put("searchTimes", maxTime);
		headers.put("taskSortId", String.valueOf(taskSortId));
		GsonRequest<LastMonthTaskListJson> request = new GsonRequest<LastMonthTaskListJson>(Method.POST,
				"https://api.portal.example/api/app/lastMonthTaskList", LastMonthTaskListJson.class, headers, listener,
				errorListener, new PageCacheCallback(pageIndex));
		com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
	}

	private final class PageCacheCallback implements GsonRequest.NetDataCallBack {
		private int iIndex;

		public PageCacheCallback(int pageIndex) {
			iIndex = pageIndex;
		}

		@Override
		public final void handleNetDataCallBack(String url, String response) {
			if (iIndex == 1) {
				com.welrolin.common.cache.JakeDiskLruCache.getInstance().put((url + "?pageIndex=" + iIndex), response);
				return;
			} else {
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only label views carry a tag, a TaskLabel; untagged views are handled by id below.
		if (v.getTag() != null) {
			if (loading) {
				return;
			} else {
				TaskLabel label = (TaskLabel) v.getTag();
				if (selectedLabelView != null) {
					// Tapping the label that is already selected does nothing.
					if (v == selectedLabelView) {
						return;
					}
					// Switching labels empties the list at once and removes the old label's tint.
					tasks.clear();
					taskAdapter.notifyDataSetChanged();
					((ImageView) selectedLabelView.findViewById(R.id.imageLable)).clearColorFilter();
				}
				selectedLabelView = v;
				((ImageView) selectedLabelView.findViewById(R.id.imageLable)).setColorFilter(0x33000000);
				loading = true;
				// A label load always starts from page 1 with search time "0", ignoring the stored
				// max time.
				loadingPage = 1;
				// The spinner is shown only if the refresh layout is visible.
				if (swipeRefresh.isShown()) {
					swipeRefresh.setRefreshing(true);
				}
				loadTaskList(1, 0, "0", label.getTaskSortId());
			}
		} else {
			Resources rs = getResources();
			switch (v.getId()) {
				case R.id.top_more:
					startActivity(new Intent(getActivity(), MyTaskActivity.class));
					return;
				case R.id.ad_my_task_main:
					// Tab switches are ignored while the spinner runs. The task-hall tab fetches
					// the labels again and does not set loading.
					if (swipeRefresh.isRefreshing()) {
						return;
					}
					taskHallTab.setTextColor(rs.getColor(R.color.my_task_title_highlight));
					taskHallTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_selected, 0, 0, 0);
					currentTab = taskHallTab;
					taskHallImage.setVisibility(View.VISIBLE);
					redTab.setTextColor(rs.getColor(R.color.my_task_title));
					redTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_normal, 0, 0, 0);
					redImage.setVisibility(View.INVISIBLE);
					depthTab.setTextColor(rs.getColor(R.color.my_task_title));
					depthTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.depth_normal, 0, 0, 0);
					depthImage.setVisibility(View.INVISIBLE);
					loadTaskLabels();
					return;
				case R.id.my_task_hall_red_main:
					if (swipeRefresh.isRefreshing()) {
						return;
					}
					taskHallTab.setTextColor(rs.getColor(R.color.my_task_title));
					taskHallTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_normal, 0, 0, 0);
					taskHallImage.setVisibility(View.INVISIBLE);
					redTab.setTextColor(rs.getColor(R.color.my_task_title_highlight));
					redTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_selected, 0, 0, 0);
					currentTab = redTab;
					redImage.setVisibility(View.VISIBLE);
					depthTab.setTextColor(rs.getColor(R.color.my_task_title));
					depthTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.depth_normal, 0, 0, 0);
					depthImage.setVisibility(View.INVISIBLE);
					// The red and depth tabs mark a load and request page 1 of their list with
					// times 0.
					loading = true;
					loadingPage = 1;
					if (swipeRefresh.isShown()) {
						swipeRefresh.setRefreshing(true);
					}
					loadRedPackageTasks(1, 0);
					return;
				case R.id.my_task_hall_depth_main:
					if (swipeRefresh.isRefreshing()) {
						return;
					}
					taskHallTab.setTextColor(rs.getColor(R.color.my_task_title));
					taskHallTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_normal, 0, 0, 0);
					taskHallImage.setVisibility(View.INVISIBLE);
					redTab.setTextColor(rs.getColor(R.color.my_task_title));
					redTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_normal, 0, 0, 0);
					redImage.setVisibility(View.INVISIBLE);
					depthTab.setTextColor(rs.getColor(R.color.my_task_title_highlight));
					depthTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.depth_selected, 0, 0, 0);
					currentTab = depthTab;
					depthImage.setVisibility(View.VISIBLE);
					loading = true;
					loadingPage = 1;
					if (swipeRefresh.isShown()) {
						swipeRefresh.setRefreshing(true);
					}
					loadDepthTasks(1, 0);
					break;
				case R.id.retry_btn:
					// Retry repeats the active tab's first load. In the task hall it reloads the
					// selected label without setting loading, or fetches the labels when no label
					// is selected.
					if (currentTab == taskHallTab) {
						if (selectedLabelView != null) {
							TaskLabel label = (TaskLabel) selectedLabelView.getTag();
							if (label != null) {
								loadTaskList(1, 0, "0", label.getTaskSortId());
							}
						} else {
							loadTaskLabels();
						}
					} else if (currentTab == redTab) {
						loading = true;
						loadingPage = 1;
						if (swipeRefresh.isShown()) {
							swipeRefresh.setRefreshing(true);
						}
						loadRedPackageTasks(1, 0);
					} else if (currentTab == depthTab) {
						loading = true;
						loadingPage = 1;
						if (swipeRefresh.isShown()) {
							swipeRefresh.setRefreshing(true);
						}
						loadDepthTasks(1, 0);
					}
				// Retry falls through to here, which only returns.
				default:
					return;
			}
		}
	}

	/**
	 * 刷新红包任务
	 */
	public final void loadRedPackageTasks(int page, int times) {
		// Sends a request only when user info is on disk; otherwise nothing is sent. The user id
		// is offset by 883231 with BigDecimal and written in plain form, so id 100 becomes
		// "883331". type=1 selects this list.
		UserInfoData userData = UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment");
		if (userData != null) {
			BigDecimal bigDecimal1 = BigDecimal.valueOf(userData.getUserId());
			// 加上883231
			bigDecimal1 = bigDecimal1.add(new BigDecimal(883231));
			String ss = bigDecimal1.toPlainString();
			String str = "http://tasks.portal.example/task/get?pageIndex=" + page + "&type=" + 1 + "&userId=" + ss;
			RedPackageSuccessListener listener = new RedPackageSuccessListener(this, times);
			RedPackageErrorListener errorListener = new RedPackageErrorListener(this, times);

			GsonRequest<TaskListRedPackageJson> taskList = new GsonRequest<TaskListRedPackageJson>(Method.GET, str,
					TaskListRedPackageJson.class, null, listener, errorListener);
			com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(taskList);
		}
	}

	/**
	 * 刷新深度任务
	 */
	public final void loadDepthTasks(int page, int times) {
		// Same as loadRedPackageTasks but with type=2 and the depth listeners. With no stored user
		// info, no request is sent.
		UserInfoData userData = UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment");
		if (userData != null) {
			BigDecimal bigDecimal = BigDecimal.valueOf(userData.getUserId());
			// 加上883231
			bigDecimal = bigDecimal.add(new BigDecimal(883231));
			String ss = bigDecimal.toPlainString();
			String str = "http://tasks.portal.example/task/get?pageIndex=" + page + "&type=" + 2 + "&userId=" + ss;
			DepthSuccessListener listener = new DepthSuccessListener(this, times);
			DepthErrorListener errorListener = new DepthErrorListener(this, times);

			GsonRequest<TaskListDepthJson> depthList = new GsonRequest<TaskListDepthJson>(Method.GET, str, TaskListDepthJson.class,
					null, listener, errorListener);
			com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(depthList);
		}
	}

		/**
		 * Package-private state for the red-package and depth tabs, kept apart from the task-hall
		 * list.
		 */
		TaskListRedPackageAdapter redPackageAdapter;
		TaskListDepthAdapter depthAdapter;

		List<TaskRedPackageJson> redPackageList = new ArrayList<TaskRedPackageJson>();
		List<TaskDepthTaskJson> depthTaskList = new ArrayList<TaskDepthTaskJson>();

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the fragment; replies
	 * reach TaskListHandlerCallback through it.
	 */
	Handler mHandler = new Handler(new TaskListHandlerCallback(this));
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView; it needs the fragment to still be attached
		// to its activity.
		getActivity().unregisterReceiver(uiLoadReceiver);
	}

	/**
	 * 处理任务列表返回的数据，结果通过 mHandler 通知界面
	 */
	static void handleTaskListResponse(TaskCenterFragment fragment, LastMonthTaskListJson json, int pageIndex,
			int times) {
		// A null reply, or one whose isOk is not "ok", sends message what 2 with the failure text.
		// An "ok" reply with data sends what 3. Both messages carry times in arg2.
		if (json == null) {
			Message message = fragment.mHandler.obtainMessage();
			message.obj = fragment.getResources().getString(R.string.task_list_data_null);
			message.what = 2;
			message.arg2 = times;
			fragment.mHandler.sendMessage(message);
		} else if (json.getIsOk().equals("ok")) {
			LastMonthTaskListData data = json.getData();
			if (data != null) {
				String searchTimes = data.getSearchTimes();
				// Stored before the list is read, so the next pull-to-refresh sends this server
				// time as searchTimes.
				fragment.app.setMaxTime(searchTimes);
				ArrayList<TaskItemJson> list = data.getList();
				// Page 1 with items replaces the list. Page 1 with no items keeps the old ones,
				// and later pages append.
				if (list != null && !list.isEmpty() && pageIndex == 1) {
					fragment.tasks.clear();
				}
				if (list != null) {
					for (TaskItemJson item : list) {
						Task task = new Task();
						// Number fields become strings with String.valueOf; text fields are copied
						// unchanged.
						task.setAcceptAdTimes(String.valueOf(item.getAccept_ad_times()));
						task.setAccountId(String.valueOf(item.getAccount_id()));
						task.setAdId(item.getAd_id());
						task.setAuditTime(item.getAudittime());
						task.setAdName(item.getAd_name());
						task.setAdTimes(String.valueOf(item.getAd_times()));
						task.setAgeEnd(item.getAge_end());
						task.setAgeStart(String.valueOf(item.getAge_start()));
						task.setContentUrl(item.getContent_url());
						task.setContext(item.getContext());
						task.setEndTime(item.getEnd_time());
						task.setEndDay(item.getEnd_day());
						task.setHobbyNames(item.getHobby_names());
						task.setImageUrl(item.getImage_url());
						task.setMaxTimes(String.valueOf(item.getMax_times()));
						task.setMinTimes(String.valueOf(item.getMin_times()));
						task.setMoneys(String.valueOf(item.getMoneys()));
						task.setPatternId(String.valueOf(item.getPattern_id()));
						task.setPlatformName(item.getPlatform_name());
						task.setPrice(CommonString.getTowDouble(item.getPrice()));
						task.setRegionName(item.getRegion_name());
						task.setRemainTimes(String.valueOf(item.getRemain_times()));
						task.setSexName(item.getSex_name());
						task.setStartDay(item.getStart_day());
						task.setStartTime(item.getStart_time());
						task.setStatus(item.getStatus());
						task.setTaskId(String.valueOf(item.getTask_id()));
						task.setTaskUrl(item.getTask_url());
						task.setTimes(String.valueOf(item.getTimes()));
						task.setTitle(item.getTitle());
						task.setTotalClick(String.valueOf(item.getTotal_click()));
						task.setTotalTimes(String.valueOf(item.getTotal_times()));
						task.setTypeId(String.valueOf(item.getType_id()));
						task.setTypeName(item.getType_name());
						task.setUvCount(String.valueOf(item.getUvCount()));
						task.setExtraIncomePrice(item.getExtraIncomePrice());
						task.setSharePageUrl(item.getSharePageUrl());
						task.setWexinSharePageUrl(item.getWexinSharePageUrl());
						fragment.tasks.add(task);
					}
				}
				Message message = fragment.mHandler.obtainMessage();
				message.obj = fragment.getResources().getString(R.string.task_list_data_success);
				message.what = 3;
				message.arg2 = times;
				fragment.mHandler.sendMessage(message);
			} else {
				// An "ok" reply without data is handled here directly: the spinner stops, loading
				// is cleared and the server's message is shown.
				if (fragment.swipeRefresh.isRefreshing()) {
					fragment.swipeRefresh.setRefreshing(false);
				}
				fragment.loading = false;
				ToastUtil.getInstance().showToast(fragment.getActivity(), json.getMessage());
			}
		} else {
			Message message = fragment.mHandler.obtainMessage();
			message.obj = fragment.getResources().getString(R.string.task_list_data_null);
			message.what = 2;
			message.arg2 = times;
			fragment.mHandler.sendMessage(message);
		}
	}
}
