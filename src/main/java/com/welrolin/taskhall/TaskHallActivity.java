/*
 * Runs the task hall, a pull-to-refresh list of last month's tasks fetched ten per page by POST to
 * the lastMonthTaskList endpoint, with a button that opens the user's own tasks. loadTasks queues
 * each request with listeners that hold this activity. handleTaskList takes a parsed reply, turns
 * its items into Task objects in the tasks list and stores the server's search time in MyApp. It
 * then posts a message to handler for the UI step. Page 1 replies are also written to the disk
 * cache through PageCacheCallback.
 */
package com.welrolin.taskhall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.TaskListRecyclerAdapter;
import com.welrolin.common.https.json.LastMonthTaskListData;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.https.json.TaskItemJson;
import com.welrolin.common.model.Task;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.cache.JakeDiskLruCache;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskHallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Application object that keeps the latest search time between requests.
     */
    MyApp app = MyApp.getInstance();
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Built over the same tasks list that handleTaskList clears and appends to.
     */
    TaskListRecyclerAdapter adapter;
    // 当前是第几页
    int currentPage = 2;
    // 当前任务列表
    List<Task> tasks = new ArrayList<Task>();
    // 是否正在下拉刷新
    boolean refreshing = false;
    // 如果没有任务，则提示
    View emptyView;
    private TextView menuButton;
    private TextView moreButton;
    private TextView retryButton;
    /**
     * Created with this activity during construction on the main thread, so the what=2 and what=3
     * messages from handleTaskList are handled on that thread by TaskHallActivityHandler.
     */
    Handler handler = new Handler(new TaskHallActivityHandler(this));

    // 加载下一页
    static void loadMore(TaskHallActivity activity, int page, String queryTime) {
        // Follow-up pages use delay 1 and initial false, and the query time is passed through
        // unchanged.
        activity.loadTasks(page, 1, false, queryTime);
    }

    // 解析任务列表并通知handler
    static void handleTaskList(TaskHallActivity activity, LastMonthTaskListJson json, boolean initial, int page,
            int delay) {
        // A null reply and a reply whose isOk is not "ok" both post what=2 with the data-null
        // text, with arg1 set to 1 for an initial load and 0 otherwise.
        if (json == null) {
            Message message = activity.handler.obtainMessage();
            message.obj = activity.getResources().getString(R.string.task_list_data_null);
            message.what = 2;
            message.arg1 = initial ? 1 : 0;
            activity.handler.sendMessage(message);
        } else if (json.getIsOk().equals("ok")) {
            // When isOk is "ok" but data is null, the else branch below stops the spinner, clears
            // refreshing and toasts the server message, and posts no handler message.
            LastMonthTaskListData data = json.getData();
            if (data != null) {
                String searchTimes = data.getSearchTimes();
                // Overwrites the stored search time with whatever value this reply carries;
                // onRefresh later treats a blank value as "0".
                activity.app.setMaxTime(searchTimes);
                ArrayList<TaskItemJson> list = data.getList();
                // Only a non-empty page 1 replaces the list. An empty page 1 keeps the old tasks,
                // and any other page appends: a refresh returning 10 items leaves 10, and a
                // following page of 10 makes 20.
                if (list != null && !list.isEmpty() && page == 1) {
                    activity.tasks.clear();
                }
                if (list != null) {
                    for (TaskItemJson item : list) {
                        // Each item is copied field by field, and numeric fields become strings
                        // through String.valueOf, so a count of 3 is stored as "3".
                        Task task = new Task();
                        task.setAcceptAdTimes(String.valueOf(item.getAccept_ad_times()));
                        task.setAccountId(String.valueOf(item.getAccount_id()));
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
                        // Price goes through CommonString.getTowDouble rather than String.valueOf
                        // like the other numbers.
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
                        activity.tasks.add(task);
                    }
                }
                // what=3 marks success; arg1 carries the initial flag as 1 or 0 and arg2 the
                // delay, so a loadMore reply posts arg1 0 and arg2 1.
                Message message = activity.handler.obtainMessage();
                message.obj = activity.getResources().getString(R.string.task_list_data_success);
                message.what = 3;
                message.arg1 = initial ? 1 : 0;
                message.arg2 = delay;
                activity.handler.sendMessage(message);
            } else {
                // Done directly here rather than through handler, so the spinner stops and
                // onRefresh accepts a new pull again.
                if (activity.swipeRefreshLayout.isRefreshing()) {
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
                activity.refreshing = false;
                ToastUtil.getInstance().showToast(activity, json.getMessage());
            }
        } else {
            // An isOk other than "ok", such as "error", is reported the same way as a null reply.
            Message message = activity.handler.obtainMessage();
            message.obj = activity.getResources().getString(R.string.task_list_data_null);
            message.what = 2;
            message.arg1 = initial ? 1 : 0;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_hall_main);
        menuButton = (TextView)findViewById(R.id.top_menu);
        moreButton = (TextView)findViewById(R.id.top_more);
        TextView title = (TextView)findViewById(R.id.top_title);
        //中间标题
        title.setText(R.string.task_mall);
        menuButton.setText("         ");
        // setCompoundDrawables draws nothing until the drawable has bounds, so the bounds are set
        // to its minimum size first.
        Drawable drawable = this.getResources().getDrawable(R.drawable.go_my_task_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        moreButton.setCompoundDrawables(drawable, null, null, null);
        moreButton.setText("");
        emptyView = this.findViewById(R.id.view_no_data);
        retryButton = (TextView)findViewById(R.id.retry_btn);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is given this activity's tasks list, which handleTaskList fills.
        adapter = new TaskListRecyclerAdapter(tasks, this, recyclerView);
        // 按屏幕尺寸选择分隔线参数
        if (MyApp.mScreenHeight >= 1800 && MyApp.mScreenWidth >= 1000) {
            // Dividers are 15 thick on screens at least 1800 high and 1000 wide, and 5 otherwise:
            // a 1080x1920 screen gets 15, a 720x1280 screen gets 5.
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).size(15).build());
        }else{
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).size(5).build());
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TaskHallActivityScrollListener(this));
        // Automatic activity timing is turned off; this screen is instead timed as "Taskhall" by
        // onPageStart and onPageEnd in onResume and onPause.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        // The first load requests page 1 with no delay, initial true and search time "0".
        loadTasks(1, 0, true, "0");

        retryButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The flag blocks a second pull until it is cleared, for example by handleTaskList when
        // the reply has no data.
        if (!refreshing) {
            refreshing = true;
            // The field is reset to 1, while the request itself uses the literal 1.
            currentPage = 1;
            String searchTimes = app.getMaxTime();
            loadTasks(1, 0, true, CommonString.isBlank(searchTimes) ? "0" : searchTimes);
        }
    }

    final void loadTasks(int currentPage, int delay, boolean initial, String queryTime) {
        // Both listeners get the page and the initial flag; only the load listener also gets the
        // delay.
        TaskHallActivityLoadListener taskHallActivityLoadListener = new TaskHallActivityLoadListener(this, initial, currentPage, delay);
        TaskHallActivityErrorListener taskHallActivityErrorListener = new TaskHallActivityErrorListener(this, currentPage, initial);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(this));// 将用户凭证传递至服务器端
        if (!CommonString.isBlank(UserUtil.getToken(this))) {
            UserUtil.getToken(this);
        }
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(10));
        // searchTimes is "0" on the first load, the stored server value on refresh, and the
        // caller's value for later pages.
        params.put("searchTimes", queryTime);
        // The extra PageCacheCallback receives this request's JSON so that page 1 can be cached.
        GsonRequest<LastMonthTaskListJson> request = new GsonRequest<LastMonthTaskListJson>(Request.Method.POST,
                "https://backend.example/api/app/lastMonthTaskList",// 任务大厅详细项目：上个月的任务.
                LastMonthTaskListJson.class, params, taskHallActivityLoadListener, taskHallActivityErrorListener,
                new PageCacheCallback(currentPage));
        VolleyManager.Holder.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu:
                finish();
                break;
            case R.id.top_more:
                // Opens the user's own task list, MyTaskActivity.
                Intent intent = new Intent(this, MyTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.retry_btn:
                // Retry always restarts at page 1 with search time "0" and ignores the stored
                // value.
                loadTasks(1, 0, true, "0");
                break;
        }
    }

    @Override
    public void onPause() {
        // The page end is reported before super.onPause, mirroring onResume, which reports the
        // page start after super.onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd("Taskhall");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("Taskhall");
    }

    /**
     * Per-request NetDataCallBack for GsonRequest. It writes the JSON it is handed to
     * JakeDiskLruCache only for page 1, keyed by the request URL plus "?pageIndex=1" (for example
     * ".../lastMonthTaskList?pageIndex=1" when requestUrl is the plain endpoint). Later pages are
     * never cached.
     */
    private final class PageCacheCallback implements GsonRequest.NetDataCallBack {
        /**
         * The page this request asked for, fixed at construction so that each callback checks its
         * own page.
         */
        private int page;

        public PageCacheCallback(int page) {
            this.page = page;
        }

        @Override
        public final void handleNetDataCallBack(String requestUrl, String cachedJson) {
            if (page == 1) {
                JakeDiskLruCache.getInstance().put(requestUrl + "?pageIndex=" + page,
                        cachedJson);
            }
        }
    }
}
