/*
 * Shows the task hall list and keeps it filled from a paged task-list service reached through
 * Volley. loadTasks posts the request. handleTaskListResponse turns each ok response into Task
 * objects in the tasks list that the adapter shares, then posts a status Message to a Handler
 * built on TaskHallFragmentHandler. onCreateView and the retry button request page 1. A
 * pull-to-refresh reloads page 1 with the last search time, and loadMoreTasks requests later pages
 * as appends. Raw page-1 responses are cached under a token-and-URL key. Tapping a task opens
 * TaskShareActivity with the task's fields as extras.
 */
package com.welrolin.taskhall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.TaskListRecyclerAdapter;
import com.welrolin.common.https.json.LastMonthTaskListData;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.https.json.SystemMessageJson;
import com.welrolin.common.https.json.TaskItemJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.model.Task;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.SystemMessageJsonSp;
import com.welrolin.common.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskHallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView retryButton;

    View noDataView;

    /**
     * The application singleton. handleTaskListResponse writes the server's search time into it,
     * and onRefresh reads that time back.
     */
    MyApp myApp = MyApp.getInstance();

    SwipeRefreshLayout swipeRefreshLayout;

    // Caches the raw response of the first page, keyed by token and url.
    private final class NetCacheCallback implements GsonRequest.NetDataCallBack {
        /**
         * The page this request asked for. Only page 1 is written to the cache.
         */
        private int pageIndex;

        public NetCacheCallback(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public final void handleNetDataCallBack(String url, String json) {
            if (pageIndex ==1 ) {
                // The cache key joins the access token, a colon, the request URL and
                // "?pageIndex=1". Each user therefore keeps a separate copy of the first page for
                // each URL.
                MyApp.getInstance().putString(UserUtil.getToken(getActivity())+":"+url+"?pageIndex="+pageIndex, json);
            }
        }
    }

    MessageJsonSp messageSp;


    TaskListRecyclerAdapter taskAdapter;

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    /**
     * Created while the fragment is constructed, so it uses the Looper of the thread that builds
     * the fragment. Every list result reaches the screen through this Handler.
     */
    Handler handler = new Handler(new TaskHallFragmentHandler(this));

    MessageJson messageJson;
    /**
     * Starts at 2 because onCreateView asks for page 1 directly. onRefresh sets it back to 1.
     */
    int pageIndex = 2;

    /**
     * The adapter is built over this same list. Additions and clears made here appear on screen
     * once the adapter is notified.
     */
    List<Task> tasks = new ArrayList<Task>();


    /**
     * Gate checked by onRefresh so a second pull is ignored while one is active. onRefresh sets it
     * to true; clearing it is done outside this class.
     */
    boolean refreshing = false;

    /**
     * Appends rather than replaces. The result message carries arg1 0 and arg2 1.
     */
    void loadMoreTasks(int pageIndex, String searchTimes) {
        loadTasks(pageIndex, 1, false, searchTimes);
    }

    // Converts the response into tasks and reports the result to the handler.
    void handleTaskListResponse(LastMonthTaskListJson json, boolean replace, int pageIndex, int what) {
        // A null response is posted as what 2 with the replace flag in arg1. No arg2 is set on
        // this path.
        if (json == null) {
            Message message = handler.obtainMessage();
            message.obj = getResources().getString(R.string.task_list_data_null);
            message.what = 2;
            if (replace) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }
            handler.sendMessage(message);
        } else if (json.getIsOk().equals("ok")) {
            LastMonthTaskListData data = json.getData();
            String searchTimes = data.getSearchTimes();
            // The search time stored here is what onRefresh sends on the next pull, with a blank
            // value replaced by "0".
            myApp.setMaxTime(searchTimes);
            ArrayList<TaskItemJson> list = data.getList();
            // Existing rows are dropped only when page 1 returns at least one item. An empty
            // page-1 response therefore keeps the old list on screen.
            if (list != null && !list.isEmpty() && pageIndex == 1) {
                tasks.clear();
            }
            if (list != null) {
                // Each response item becomes one Task. Numeric fields are turned into strings with
                // String.valueOf, and the price goes through CommonString.getTowDouble.
                for (TaskItemJson item : list) {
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
                    tasks.add(task);
                }
            }
            // Success is reported as what 3. arg1 holds 1 for a replacing load and 0 otherwise,
            // and arg2 echoes the caller's what code so the handler can choose its follow-up.
            Message message = handler.obtainMessage();
            message.obj = getResources().getString(R.string.task_list_data_success);
            message.what = 3;
            if (replace) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }
            message.arg2 = what;
            handler.sendMessage(message);
        } else {
            Message message = handler.obtainMessage();
            message.obj = getResources().getString(R.string.task_list_data_null);
            message.what = 2;
            if (replace) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }
            handler.sendMessage(message);
        }
    }

    void loadSystemMessages() {
        // Runs only when user info is on disk. Both per-user message stores are bound to that
        // user's id before the request goes out.
        UserInfoData userInfo = UserUtil.getUserInfoFromDisk(getActivity(), "MyFragment");
        if (userInfo != null) {
            SystemMessageJsonSp systemMessageSp = SystemMessageJsonSp.getInstance();
            systemMessageSp.setContextAndUserId(getActivity(), String.valueOf(userInfo.getUserId()));
            MessageJsonSp messageJsonSp = MessageJsonSp.getInstance();
            messageJsonSp.setContextAndUserId(getActivity(), String.valueOf(userInfo.getUserId()));
            Map<String, String> map = new HashMap<String, String>();
            // The last system-message update time from the system store is sent with the access
            // token, both in the query string and in the parameter map.
            String lastTime = systemMessageSp.getLastTime();
            map.put("lastSystemMessageUpdateTime", lastTime);
            map.put("access_token", UserUtil.getToken(getActivity()));
            String url = "https://api.taskhub.example/api/app/sysMessage?" + GsonRequest.buildQuery(map);
            // The listener gets both stores and the time sent, so it can work with the same stores
            // and time the request used.
            SystemMessageLoadListener listener = new SystemMessageLoadListener(this, systemMessageSp, messageJsonSp, lastTime);
            TaskHallFragmentServerErrorListener errorListener = new TaskHallFragmentServerErrorListener(this);
            GsonRequest<SystemMessageJson> myReq = new GsonRequest<>(Request.Method.GET, url, SystemMessageJson.class,
                    map, listener, errorListener);
            VolleyManager.getInstance().getRequestQueue().add(myReq);
        }
    }

    Dialog createMessageDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        // messageJson must already be set, since its content is read with no null check. Blank
        // content is shown as an empty message.
        builder.setMessage(CommonString.isBlank(messageJson.getContent()) ? "" : messageJson.getContent());
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new TaskHallFragmentDialogCloseListener(this));
        builder.setNegativeButton("取消", new TaskHallFragmentDialogDismissListener(this));
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.task_hall_main, null);

        noDataView = view.findViewById(R.id.view_no_data);


        retryButton = ((TextView) view.findViewById(R.id.retry_btn));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color);
        swipeRefreshLayout.setOnRefreshListener(this);


        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // The adapter wraps the tasks field itself rather than a copy, which is what lets
        // handleTaskListResponse update the rows.
        taskAdapter = new TaskListRecyclerAdapter(tasks,getActivity(),recyclerView);


        recyclerView.setAdapter(taskAdapter);

        recyclerView.addOnScrollListener(new TaskHallFragmentScrollListener(this));


        // Automatic activity duration tracking is turned off. This page is instead timed by the
        // onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        // First load: page 1, what 0, replacing the list, with search time "0".
        loadTasks(1, 0, true, "0");
        retryButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            // Resets paging to the first page before reloading it.
            pageIndex = 1;
            String maxTime = myApp.getMaxTime();
            // The reload replaces the list and sends the stored max time, or "0" when that time is
            // blank.
            loadTasks(1, 0, true, CommonString.isBlank(maxTime) ? "0" : maxTime);
        }
    }
    /**
     * Posts a form request for ten tasks on the given page. replace and what go to the load
     * listener with the page, matching the parameters of handleTaskListResponse. The error
     * listener gets the page and replace. NetCacheCallback receives the raw JSON so page 1 can be
     * cached.
     */
    final void loadTasks(int pageIndex, int what, boolean replace, String searchTimes) {
        TaskHallFragmentLoadListener listener = new TaskHallFragmentLoadListener(this, replace, pageIndex, what);
        TaskHallFragmentErrorListener errorListener = new TaskHallFragmentErrorListener(this, pageIndex, replace);

        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", UserUtil.getToken(getActivity()));
        if (!CommonString.isBlank(UserUtil.getToken(getActivity()))) {
            UserUtil.getToken(getActivity());
        }

        map.put("pageIndex", String.valueOf(pageIndex));
        String.valueOf(pageIndex);
        map.put("pageSize", String.valueOf(10));
        map.put("searchTimes", searchTimes);
        GsonRequest<LastMonthTaskListJson> myReq = new GsonRequest<>(Request.Method.POST,
                "http://api.taskhub.example/api/app/lastMonthTaskList", LastMonthTaskListJson.class, map,
                listener, errorListener, new NetCacheCallback(pageIndex));
        VolleyManager.getInstance().getRequestQueue().add(myReq);
        // 添加到请求队列
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Task task = tasks.get(position - 1);

        String price = task.getPrice();
        String regionName = task.getRegionName();
        String taskUrl = task.getTaskUrl();
        String maxTimes = task.getMaxTimes();
        String taskId = task.getTaskId();
        String imageUrl = task.getImageUrl();

        String title = task.getTitle();
        String contentUrl = task.getContentUrl();


        Intent intent = new Intent(getActivity(),TaskShareActivity.class);
        intent.putExtra("regionName", regionName);
        intent.putExtra("taskUrl", taskUrl);
        intent.putExtra("maxTimes", maxTimes);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("taskId", taskId);
        intent.putExtra("title", title);
        intent.putExtra("contentUrl", contentUrl);

        String status = task.getStatus();

        // Stocked-out or settled tasks open as the user's own task with the price forced to
        // "0.00". Any other status passes on the task's own price.
        if (status.equals("TASK_STOCKOUT")||status.equals("TASK_SETTLEMENT")){
            intent.putExtra("myTask", true);
            intent.putExtra("price", "0.00");
        }else{
            intent.putExtra("myTask", false);
            intent.putExtra("price", price);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.retry_btn:
                // Retry starts over from page 1 with search time "0", replacing whatever the list
                // holds.
                loadTasks(1, 0, true, "0");
                break;

        }
    }

    @Override
    public void onPause() {
        // Ends the analytics page timing that onResume starts.
        MobclickAgent.onPageEnd("Taskhall");
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("Taskhall");
    }

}
