/*
 * Drives a home screen that shows the user's profit figures above three switchable task lists
 * (plain tasks, red-package tasks and depth tasks), loading each list page by page through Volley
 * and showing a retry view when a list ends up empty. Network callbacks turn each result into a
 * Message for the single handler, which makes the UI changes: it swaps or notifies adapters,
 * toggles the no-data view, stops the swipe spinner and clears the isrefreshing flag.
 * taskSelectedView records the active tab and decides which fetch a pull-down, a scroll near the
 * end or a retry starts, while pageCount holds the next page to ask for. The plain list depends on
 * task labels: initData fetches them and groups them five to a pager page, and tapping a label
 * (any clicked view carrying a TaskLabel tag) reloads page 1 for that label's sort id. On every
 * resume the account is fetched and saved to disk and to MyApp, and the profit summary is
 * requested only after that succeeds.
 */
package com.welrolin.homepage.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.TaskCenterLabelAdapter;
import com.welrolin.common.adapter.TaskListDepthAdapter;
import com.welrolin.common.adapter.TaskListRecyclerAdapter;
import com.welrolin.common.adapter.TaskListRedPackageAdapter;
import com.welrolin.common.https.json.AccountInfoJson;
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
import com.welrolin.common.model.TaskLabelPager;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.listener.HidingScrollListener;
import com.welrolin.profit.ProfitActivity;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.model.ProfitJson;
import com.welrolin.taskhall.MyTaskActivity;
import com.viewpagerindicator.CirclePageIndicator;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnClickListener {

    /**
     * Message codes read from msg.what by the handler switch. They must stay distinct from one
     * another, because the switch dispatches on msg.what alone and a shared value would run the
     * wrong case.
     */
    private final static int GET_TASK_DEPTH = 7;
    //获取用户信息数据
    private static final int RESPONS_USER_DATA_OK = 135441;
    private static final int RESPONSE_USER_DATA_ERRO = 1;
    private static final int RESPONSE_USER_NET_ERRO = 200977;
    private static final int GET_TASK_LABEL_OK = 4;
    public static final String TAG = "HomeFragment";
    private static final int GET_TASK_LABEL_ERRO = 5;
    private static final int GET_TASK_RED = 6;
    private static final int RESPONSE_NET_ERRO = 205346;// 网络请求失败
    private static final int RESPONSE_SERVER_OK = 3;
    private static final int RESPONSE_SERVER_ERRO = 2;
    private TextView top_menu;
    private TextView top_more;
    private View mainView;
    /**
     * Refresh modes carried in msg.arg2 and in the refreshStatus parameters. A freshly obtained
     * Message has arg2 set to 0, which reads as ON_DROP_DOWN, so any message that never sets arg2
     * is handled as a pull-down reload.
     */
    public final static int ON_DROP_DOWN = 0;
    public final static int ON_DROP_UP = 1;
    private TextView tv_again_loading;

    //recyclerview
    TaskListRecyclerAdapter adapter;
    RecyclerView mRecyclerView;
    TaskListRedPackageAdapter taskListRedPackageAdapter;
    TaskListDepthAdapter taskListDepthAdapter;
    LinearLayoutManager mLayoutManager;
    View taskLabelView;
    /**
     * MyApp is read once, when the fragment is constructed; its max time is the searchTimes value
     * from the last successful plain-task page, and later page requests send it back.
     */
    MyApp myApp = MyApp.getInstance();
    /**
     * Next page to request when the list is scrolled near its end. It starts at 2 because page 1
     * comes from a label tap or a pull-down. After a plain-task page-1 success the handler sets it
     * back to 2, and each successful scroll load adds 1, so once pages 1 and 2 have loaded it
     * holds 3.
     */
    int pageCount = 2;
    /**
     * Backing list of the plain-task tab. The same list object is passed to every new
     * TaskListRecyclerAdapter, so the screen changes only when this list is cleared or appended
     * and the adapter is then notified or rebuilt.
     */
    List<Task> tasks = new ArrayList<Task>();
    //swiperefresh
    SwipeRefreshLayout swiperefresh;
    /**
     * Set to true before a load starts and cleared by the handler once the result is shown. While
     * it is true, pull-to-refresh, scroll paging and label taps do nothing, so two loads for the
     * same list cannot overlap.
     */
    boolean isrefreshing = false;
    /**
     * Backing lists for the red-package and depth tabs. getRedPackageData and getDepthData fill
     * them, and they are shared with their adapters in the same way as tasks.
     */
    List<TaskRedPackageJson> taskRedPackageJsons = new ArrayList<TaskRedPackageJson>();
    List<TaskDepthTaskJson> taskDepthTaskJsons = new ArrayList<TaskDepthTaskJson>();

    private View my_profit;//我的金额
    private TextView tv_profit_moneys;
    private TextView profit_total_money;
    private TextView balance;

    private View toolbarContainer;
    private View tabs;
    /**
     * Full height of mainView, captured the first time showViews or hideViews runs; zero means it
     * has not been captured yet.
     */
    int maxHeight = 0;

    /**
     * Built without a Looper, so it posts to the looper of the thread that constructs the
     * fragment. Network callbacks send messages here instead of touching views themselves.
     * Returning false when there is no activity skips every case below, because they all use
     * getActivity() or the fragment's views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case RESPONSE_USER_DATA_ERRO:
                    if (msg.obj != null && isAdded()) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    break;
                // Shared failure path for all three tabs. Its behaviour depends on the tab
                // selected now, not on which request failed. An empty backing list hides the list
                // and shows the no-data retry view. A non-empty list stays visible with what was
                // already loaded, and its adapter is rebuilt only for a pull-down reload.
                case RESPONSE_SERVER_ERRO:
                case RESPONSE_NET_ERRO: {
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    if (taskSelectedView == my_task_hall) {
                        if (tasks.isEmpty()) {
                            swiperefresh.setVisibility(View.GONE);
                            view_no_data.setVisibility(View.VISIBLE);
                            // Installing a new layout manager and an adapter over the empty list
                            // means no rows from an earlier tab or label remain in the
                            // RecyclerView behind the no-data view.
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            mRecyclerView.setLayoutManager(mLayoutManager);
                            adapter = new TaskListRecyclerAdapter(tasks, getActivity(), mRecyclerView);
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.setVerticalScrollBarEnabled(true);
                        } else {
                            swiperefresh.setVisibility(View.VISIBLE);
                            view_no_data.setVisibility(View.GONE);
                            // A failed pull-down with items still present gets a fresh adapter
                            // over the same list. A failed scroll load keeps the current adapter
                            // and scroll position, so the rows already shown stay put.
                            if (msg.arg2 == ON_DROP_DOWN) {
                                mLayoutManager = new LinearLayoutManager(getActivity());
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                adapter = new TaskListRecyclerAdapter(tasks, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(adapter);
                                mRecyclerView.setVerticalScrollBarEnabled(true);
                            }
                        }
                    } else if (taskSelectedView == my_task_hall_red) {
                        // Same handling as the plain-task tab, applied to the red-package list and
                        // its adapter.
                        if (taskRedPackageJsons.isEmpty()) {
                            swiperefresh.setVisibility(View.GONE);
                            view_no_data.setVisibility(View.VISIBLE);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            mRecyclerView.setLayoutManager(mLayoutManager);
                            taskListRedPackageAdapter = new TaskListRedPackageAdapter(taskRedPackageJsons, getActivity(), mRecyclerView);
                            mRecyclerView.setAdapter(taskListRedPackageAdapter);
                            mRecyclerView.setVerticalScrollBarEnabled(true);
                        } else {
                            swiperefresh.setVisibility(View.VISIBLE);
                            view_no_data.setVisibility(View.GONE);
                            if (msg.arg2 == ON_DROP_DOWN) {
                                mLayoutManager = new LinearLayoutManager(getActivity());
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                taskListRedPackageAdapter = new TaskListRedPackageAdapter(taskRedPackageJsons, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(taskListRedPackageAdapter);
                                mRecyclerView.setVerticalScrollBarEnabled(true);
                            }
                        }
                    } else if (taskSelectedView == my_task_hall_depth) {
                        // Same handling again, applied to the depth list and its adapter.
                        if (taskDepthTaskJsons.isEmpty()) {
                            swiperefresh.setVisibility(View.GONE);
                            view_no_data.setVisibility(View.VISIBLE);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            mRecyclerView.setLayoutManager(mLayoutManager);
                            taskListDepthAdapter = new TaskListDepthAdapter(taskDepthTaskJsons, getActivity(), mRecyclerView);
                            mRecyclerView.setAdapter(taskListDepthAdapter);
                            mRecyclerView.setVerticalScrollBarEnabled(true);
                        } else {
                            swiperefresh.setVisibility(View.VISIBLE);
                            view_no_data.setVisibility(View.GONE);
                            if (msg.arg2 == ON_DROP_DOWN) {
                                mLayoutManager = new LinearLayoutManager(getActivity());
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                taskListDepthAdapter = new TaskListDepthAdapter(taskDepthTaskJsons, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(taskListDepthAdapter);
                                mRecyclerView.setVerticalScrollBarEnabled(true);
                            }
                        }
                    }
                    // Every end-of-load case stops the spinner and clears isrefreshing. If either
                    // step were left out, later pull-downs, scroll paging and label taps would
                    // stay blocked.
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                    // maxHeight is zero only until showViews or hideViews first runs, so the
                    // header offsets and the list height are first applied here, after a result
                    // arrives, rather than in initView.
                    if (maxHeight == 0) {
                        showViews();
                    }
                    break;
                }
                // Success for the plain-task tab, sent by onResponseHandle after tasks has been
                // updated. A pull-down result installs a fresh layout manager and adapter, which
                // also returns the list to its top, and resets pageCount to 2 because page 1 is
                // now loaded.
                case RESPONSE_SERVER_OK: {
                    swiperefresh.setVisibility(View.VISIBLE);
                    view_no_data.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    if (msg.arg2 == ON_DROP_DOWN) {
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        adapter = new TaskListRecyclerAdapter(tasks, getActivity(), mRecyclerView);
                        mRecyclerView.setAdapter(adapter);
                        mRecyclerView.setVerticalScrollBarEnabled(true);
                        pageCount = 2;
                    } else {
                        // Reached only for a scroll load. The adapter is notified about the
                        // appended rows and pageCount moves on, so the next scroll asks for the
                        // following page.
                        int refreshStatus = msg.arg2;
                        if (refreshStatus == ON_DROP_DOWN) {
                            adapter.notifyDataSetChanged();
                        }
                        if (refreshStatus == ON_DROP_UP) {
                            adapter.notifyDataSetChanged();
                            pageCount = pageCount + 1;
                        }
                    }
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                    if (maxHeight == 0) {
                        showViews();
                    }
                    break;
                }
                // Label pages produced by initData. An empty page list changes nothing here, not
                // even the spinner or the flag. Otherwise the ViewPager gets a new
                // TaskCenterLabelAdapter holding this fragment and the pages, the circle indicator
                // is bound to the pager, and onClickFirstItem is then called on the adapter.
                case GET_TASK_LABEL_OK: {
                    // Unchecked cast. initData is the only sender of GET_TASK_LABEL_OK, and it
                    // always puts an ArrayList of TaskLabelPager into obj.
                    ArrayList<TaskLabelPager> taskLabelPagers = (ArrayList<TaskLabelPager>) msg.obj;
                    if (!taskLabelPagers.isEmpty()) {
                        ViewPager gallery = (ViewPager) getView().findViewById(R.id.gallery);
                        gallery.setVisibility(View.VISIBLE);
                        swiperefresh.setVisibility(View.VISIBLE);
                        view_no_data.setVisibility(View.GONE);
                        TaskCenterLabelAdapter<HomeFragment2> labelAdapter = new TaskCenterLabelAdapter<HomeFragment2>();
                        labelAdapter.setFragment(HomeFragment2.this);
                        labelAdapter.setTaskLabelPagers(taskLabelPagers);
                        gallery.setAdapter(labelAdapter);
                        CirclePageIndicator indicator = (CirclePageIndicator) getView().findViewById(R.id.gallery_indicator);
                        indicator.setViewPager(gallery);
                        labelAdapter.onClickFirstItem();
                    }
                    break;
                }
                // Label loading failed or the server returned a non-zero code. The gallery and the
                // list are hidden and the no-data view is shown; its retry button calls initData
                // again while no label has been chosen.
                case GET_TASK_LABEL_ERRO: {
                    ((ViewPager) getView().findViewById(R.id.gallery)).setVisibility(View.GONE);
                    swiperefresh.setVisibility(View.GONE);
                    view_no_data.setVisibility(View.VISIBLE);
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                    if (maxHeight == 0) {
                        showViews();
                    }
                    break;
                }
                // getRedPackageData has already copied the items into taskRedPackageJsons and, for
                // a pull-down, installed a new adapter, so only a notify is needed here before the
                // refresh is ended.
                case GET_TASK_RED: {
                    swiperefresh.setVisibility(View.VISIBLE);
                    view_no_data.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    taskListRedPackageAdapter.notifyDataSetChanged();
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                    if (maxHeight == 0) {
                        showViews();
                    }
                    break;
                }
                // Same as GET_TASK_RED, for the depth list and its adapter, which getDepthData has
                // already updated.
                case GET_TASK_DEPTH: {
                    swiperefresh.setVisibility(View.VISIBLE);
                    view_no_data.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    taskListDepthAdapter.notifyDataSetChanged();
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                    if (maxHeight == 0) {
                        showViews();
                    }
                    break;
                }
                // The account has been saved by now, and the profit summary is requested only at
                // this point, so that request always follows a successful account fetch.
                case RESPONS_USER_DATA_OK:
                    requestProfitInfoData();
                    if (msg.obj != null && isAdded()) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    break;
                // The text is present only when the failure was reported while the fragment was
                // attached; a null obj shows no toast.
                case RESPONSE_USER_NET_ERRO:
                    if (msg.obj != null && isAdded()) {
                        ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent view. mainView is kept in a field because initView runs later,
        // from onActivityCreated, once getActivity() can supply the contexts that initView uses.
        mainView = inflater.inflate(R.layout.fragment_home2, null);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // initView reads views from mainView and calls getActivity().getApplicationContext(), so
        // it has to run after the activity exists.
        initView(mainView);
    }

    @Override
    public void onResume() {

        // The account is fetched on every resume, before the superclass call. getRedPackageData
        // and getDepthData read the user id that this fetch saves to disk.
        getUserInfo();

        super.onResume();
    }

    //红包任务需要用到userId
    private void getUserInfo() {

        // The token is sent in the query string. A null body sends RESPONSE_USER_NET_ERRO. An isOk
        // of "error" sends RESPONSE_USER_DATA_ERRO with the server message. An isOk of "ok" saves
        // the data and sends RESPONS_USER_DATA_OK. Any other isOk value sends nothing.
        String url = "https://app-backend.example/api/app/getAccountNew"
                + "?access_token=" + UserUtil.getToken(getActivity());
        GsonRequest<AccountInfoJson> request = new GsonRequest<AccountInfoJson>(Request.Method.GET, url, AccountInfoJson.class, null, new Listener<AccountInfoJson>() {
            //解析成功
            @Override
            public void onResponse(AccountInfoJson jsonObject) {
                if (jsonObject == null) {
                    Message message = handler.obtainMessage();
                    // The text is set only while the fragment is attached, because a detached
                    // fragment cannot reach its resources. The handler skips the toast when obj is
                    // null.
                    if (isAdded()) {
                        message.obj = getResources().getString(R.string.server_connection_failed);
                    }
                    message.what = RESPONSE_USER_NET_ERRO;
                    handler.sendMessage(message);

                } else {
                    String type = jsonObject.getIsOk();

                    if (type.equals("error")) {
                        Message message = handler.obtainMessage();
                        message.obj = jsonObject.getMessage();
                        message.what = RESPONSE_USER_DATA_ERRO;
                        handler.sendMessage(message);
                    } else if (type.equals("ok")) {
                        // While detached, nothing is saved and no message is sent, so the profit
                        // request is not started either.
                        if (isAdded()) {
                            UserInfoData userInfoData = jsonObject.getData();
                            // The data is written to disk under the "MyFragment" key, the same key
                            // the red-package and depth loaders use to read it back, and is also
                            // set on MyApp for in-memory use.
                            UserUtil.saveUserInforToDisk(userInfoData, getActivity(), "MyFragment");
                            MyApp.getInstance().setmUserInfo(userInfoData);

                            Message message = handler.obtainMessage();
                            message.obj = jsonObject.getMessage();
                            message.what = RESPONS_USER_DATA_OK;
                            handler.sendMessage(message);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            //解析失败
            @Override
            public void onErrorResponse(VolleyError error) {
                Message message = handler.obtainMessage();
                if (isAdded()) {
                    // This path takes the string from MyApp's resources rather than the
                    // fragment's, but it still sets it only while attached.
                    message.obj = MyApp.getInstance().getResources().getString(R.string.server_connection_failed);
                }
                message.what = RESPONSE_USER_NET_ERRO;
                handler.sendMessage(message);
            }
        });

        VolleyManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * Fetches the profit summary and passes it to updateGalleryUI. The token travels both in the
     * query built by GsonRequest.buildQuery and in the params map given to the request. A null
     * body, or an isOk of "error", shows the generic network toast, and only "ok" updates the
     * figures.
     */
    public void requestProfitInfoData() {

        Response.Listener<ProfitJson> profitInfoListener = new Response.Listener<ProfitJson>() {

            @Override
            public void onResponse(ProfitJson response) {
                if (response == null) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                    return;
                }
                if ("error".equals(response.getIsOk())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                    return;
                }
                // Any isOk value other than "ok" or "error" leaves the figures unchanged and shows
                // no message.
                if ("ok".equals(response.getIsOk())) {

                    ProfitInfo data = response.getData();
                    updateGalleryUI(data);
                }
            }
        };
        Response.ErrorListener errListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is shown only while the fragment is attached, so a late failure after
                // the fragment has left the screen shows nothing.
                if (isAdded()) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                }
            }
        };

        HashMap<String, String> params = new HashMap<String, String>();
        String token = UserUtil.getToken(getActivity());
        params.put("access_token", token);


        String requstUrl = "https://app-backend.example/api/app/myProfitInfo?" + GsonRequest.buildQuery(params);
        GsonRequest request = new GsonRequest<ProfitJson>(Request.Method.GET, requstUrl, ProfitJson.class,
                params, profitInfoListener,
                errListener);
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Writes the total, today and balance figures into the header text views. Nothing is written
     * once the fragment is detached, because the views may belong to a screen that is no longer
     * shown.
     */
    public void updateGalleryUI(ProfitInfo data) {

        if (isAdded()) {
            profit_total_money.setText(data.getTotalProfit());
            tv_profit_moneys.setText(data.getTodayProfit());
            balance.setText(data.getBalance());

        }
    }

    /**
     * Looks up the header, tab and list views, selects the plain-task tab, and wires both scroll
     * listeners. It ends by starting the label fetch, so the first task page is requested only
     * after the labels arrive. The deprecation suppression covers Resources.getColor(int).
     */
    @SuppressWarnings("deprecation")
    private void initView(View view) {
        tv_profit_moneys = (TextView) mainView.findViewById(R.id.tv_profit_moneys);
        profit_total_money = (TextView) mainView.findViewById(R.id.profit_total_money);
        balance = (TextView) mainView.findViewById(R.id.balance);

        my_profit = mainView.findViewById(R.id.my_profit);
        // The profit block sends its clicks to onClick, which opens ProfitActivity; it is also the
        // header that showViews and hideViews slide in and out.
        my_profit.setOnClickListener(this);

        tabs = mainView.findViewById(R.id.tabs);
        toolbarContainer = mainView.findViewById(R.id.toolbarContainer);
        //我的任务

        my_task_hall = (TextView) view.findViewById(R.id.my_task_hall);
        my_task_hall_image = (ImageView) view.findViewById(R.id.my_task_hall_image);
        ad_my_task_main = (RelativeLayout) view.findViewById(R.id.ad_my_task_main);
        my_task_hall_red_main = (RelativeLayout) view.findViewById(R.id.my_task_hall_red_main);
        my_task_hall_red = (TextView) view.findViewById(R.id.my_task_hall_red);
        my_task_hall_red_image = (ImageView) view.findViewById(R.id.my_task_hall_red_image);
        my_task_hall_depth_main = (RelativeLayout) view.findViewById(R.id.my_task_hall_depth_main);
        my_task_hall_depth = (TextView) view.findViewById(R.id.my_task_hall_depth);
        my_task_hall_depth_image = (ImageView) view.findViewById(R.id.my_task_hall_depth_image);
        Resources resources = getResources();
        my_task_hall.setTextColor(resources.getColor(R.color.my_task_title_highlight));
        // Every place that picks a load compares taskSelectedView by identity with the three title
        // views. It must hold one of them, or no fetch is started.
        taskSelectedView = my_task_hall;
        my_task_hall_image.setVisibility(View.VISIBLE);
        ad_my_task_main.setOnClickListener(this);
        my_task_hall_red.setTextColor(resources.getColor(R.color.my_home_task_title_default));
        my_task_hall_red_image.setVisibility(View.INVISIBLE);
        my_task_hall_red_main.setOnClickListener(this);
        my_task_hall_depth.setTextColor(resources.getColor(R.color.my_home_task_title_default));
        my_task_hall_depth_image.setVisibility(View.INVISIBLE);
        my_task_hall_depth_main.setOnClickListener(this);
        // The no-data view holds the retry button, and swiperefresh holds the list; the handler
        // shows one of the two at a time.
        view_no_data = view.findViewById(R.id.view_no_data);
        tv_again_loading = (TextView) view.findViewById(R.id.retry_btn);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.swiperefresh_color);
        swiperefresh.setOnRefreshListener(this);

        //recyclerview
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        // The item decoration and the adapter are installed once here. Later tab switches replace
        // only the adapter and the layout manager, so the divider stays.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new TaskListRecyclerAdapter(tasks, getActivity().getApplicationContext(), mRecyclerView);

        // 间距
        if (MyApp.mScreenHeight < 1800 || MyApp.mScreenWidth < 1000) {
            mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity().getApplicationContext()).size(5).build());
        } else {
            mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity().getApplicationContext()).size(15).build());
        }
        mRecyclerView.setAdapter(adapter);

        //滑动到底部附近时加载下一页
        mRecyclerView.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mLayoutManager != null) {
                    if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 4) {
                        if (dy > 0) {
                            //向下滑动
                            if (!isrefreshing) {
                                // The flag is set before the tab check, so the many scroll events
                                // during one load start only a single request.
                                isrefreshing = true;

                                if (taskSelectedView == my_task_hall) {
                                    // The plain list sends the server's last searchTimes, or "0"
                                    // when none is stored, so later pages continue the same
                                    // search. It also needs a selected label, whose tag gives the
                                    // sort id.
                                    String maxTime = myApp.getMaxTime();
                                    if (taskLabelView != null) {
                                        TaskLabel tag = (TaskLabel) taskLabelView.getTag();
                                        getTask(pageCount, 10, ON_DROP_UP, CommonString.isBlank(maxTime) ? "0" : maxTime, tag.getTaskSortId());
                                    }
                                } else if (taskSelectedView == my_task_hall_red) {
                                    getRedPackageData(pageCount, ON_DROP_UP);
                                } else if (taskSelectedView == my_task_hall_depth) {
                                    getDepthData(pageCount, ON_DROP_UP);
                                }
                            }
                        }
                    }
                }
            }
        });

        //隐藏和显示toolbar
        final HidingScrollListener hidingScrollListener = new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        };
        mRecyclerView.addOnScrollListener(hidingScrollListener);

        // The label request is queued here, and the retry button is wired afterwards; the data
        // arrives later through the handler.
        initData();
        initViewListener();
    }

    /**
     * Brings back the profit header and the tabs by clearing their translation, pushes the list
     * and the no-data view down by their combined height, and animates both views to fill the rest
     * of mainView. With mainView at 1600, profit at 300 and tabs at 100, the list is shifted down
     * 400 and its height animates to 1200.
     */
    final void showViews() {
        int alltabsHeight = my_profit.getHeight() + tabs.getHeight();
        my_profit.animate()
                .translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        tabs.animate()
                .translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // Translation only moves where the view is drawn. The height animation below is what keeps
        // the bottom of the list on screen after the shift.
        swiperefresh.animate().translationY(alltabsHeight).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        view_no_data.animate().translationY(alltabsHeight).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        if (maxHeight == 0) {

            // Captured only once; later calls reuse this value even if mainView changes size.
            maxHeight = mainView.getHeight();
        }

        // Both height animators start from the current heights and run together in one
        // AnimatorSet. Each frame writes the new height into the layout params and calls
        // requestLayout, because changing the params alone does not re-measure the view.
        ValueAnimator animator = ValueAnimator.ofInt(swiperefresh.getHeight(), maxHeight - alltabsHeight);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                swiperefresh.getLayoutParams().height = value;
                swiperefresh.requestLayout();
            }
        });
        ValueAnimator animator2 = ValueAnimator.ofInt(view_no_data.getHeight(), maxHeight - alltabsHeight);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                view_no_data.getLayoutParams().height = value;
                view_no_data.requestLayout();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator2);
        set.start();

    }

    /**
     * Hides the profit header. The profit block and the tabs both move up by the profit height,
     * which leaves the tabs at the top, and the list and no-data view sit just below the tabs.
     * With the numbers from showViews, the tabs move up 300, the list is shifted 100 and its
     * height animates to 1500.
     */
    final void hideViews() {

        int alltabsHeight = my_profit.getHeight();
        my_profit
                .animate()
                .translationY(-alltabsHeight)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        tabs
                .animate()
                .translationY(-alltabsHeight)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // The shift is the tabs' height, so the list starts exactly under the tabs once they have
        // moved up.
        swiperefresh.animate().translationY(tabs.getHeight()).
                setInterpolator(new AccelerateDecelerateInterpolator()).start();

        view_no_data.animate().translationY(tabs.getHeight()).
                setInterpolator(new AccelerateDecelerateInterpolator()).start();

        if (maxHeight == 0) {
            maxHeight = mainView.getHeight();
        }

        ValueAnimator animator = ValueAnimator.ofInt(swiperefresh.getHeight(), maxHeight - tabs.getHeight());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                swiperefresh.getLayoutParams().height = value;
                swiperefresh.requestLayout();
            }
        });
        ValueAnimator animator2 = ValueAnimator.ofInt(view_no_data.getHeight(), maxHeight - tabs.getHeight());
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                view_no_data.getLayoutParams().height = value;
                view_no_data.requestLayout();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator2);
        set.start();
    }

    /**
     * Loads the label list and groups it into pager pages. It reports GET_TASK_LABEL_OK with the
     * pages, or GET_TASK_LABEL_ERRO for a null body, a non-zero code or a network error.
     */
    public void initData() {
        Listener<LastMonthTaskLabelJson> listener = new Listener<LastMonthTaskLabelJson>() {

            @Override
            public void onResponse(LastMonthTaskLabelJson json) {

                if (json == null) {
                    Message message = handler.obtainMessage();
                    message.what = GET_TASK_LABEL_ERRO;
                    handler.sendMessage(message);
                    return;
                }
                if (json != null) {
                    if (json.getCode() == 0) {

                        // The data field is a JSON array in text form, which fastjson parses into
                        // TaskLabel objects.
                        List<TaskLabel> fromArray = (List<TaskLabel>) JSON.parseArray(json.getData(), TaskLabel.class);
                        int size = fromArray.size();
                        TaskLabelPager taskLabelPager = null;
                        ArrayList<TaskLabelPager> taskLabelPagers = new ArrayList<TaskLabelPager>();
                        ArrayList<TaskLabel> orgtaskLabels = null;
                        // Only enabled labels are kept, in their original order. A page is closed
                        // as soon as it holds five labels, so 12 enabled labels give pages of 5, 5
                        // and 2. A new chunk list is made at the start of the next pass after a
                        // page closes, even when the label in that pass is disabled.
                        for (int i = 0; i < size; i++) {
                            TaskLabel taskLabel = fromArray.get(i);
                            if (orgtaskLabels == null) {
                                orgtaskLabels = new ArrayList<TaskLabel>();
                            }
                            if (taskLabel.isEnable()) {
                                orgtaskLabels.add(taskLabel);
                            }

                            // 每页5个标签
                            if (orgtaskLabels.size() == 5) {
                                taskLabelPager = new TaskLabelPager();
                                taskLabelPager.setTaskLabels(orgtaskLabels);
                                taskLabelPagers.add(taskLabelPager);
                                orgtaskLabels = null;
                            }

                        }

                        // A leftover chunk always holds fewer than five labels, because a full
                        // chunk has already been closed and set to null. It becomes the last page
                        // even if it holds none. When the response has no labels at all, no chunk
                        // exists and the page list is empty.
                        if (orgtaskLabels != null) {
                            if (orgtaskLabels.size() < 5) {
                                taskLabelPager = new TaskLabelPager();
                                taskLabelPager.setTaskLabels(orgtaskLabels);
                                taskLabelPagers.add(taskLabelPager);
                            }
                        }

                        Message message = handler.obtainMessage();
                        message.what = GET_TASK_LABEL_OK;
                        message.obj = taskLabelPagers;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = GET_TASK_LABEL_ERRO;
                        handler.sendMessage(message);
                    }
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Message message = handler.obtainMessage();
                message.what = GET_TASK_LABEL_ERRO;
                handler.sendMessage(message);
            }
        };

        GsonRequest<LastMonthTaskLabelJson> request = new GsonRequest<LastMonthTaskLabelJson>(Request.Method.GET,
                "http://app-backend.example/app/common/getParam?paramKey=TaskSortList",
                LastMonthTaskLabelJson.class, null, listener,
                errorListener);

        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * The retry button routes to onClick, which handles it under R.id.retry_btn.
     */
    public void initViewListener() {

        tv_again_loading.setOnClickListener(this);
    }

    /**
     * Requests one page of plain tasks as a POST carrying the token, page, size, searchTimes and
     * sort id. Successful responses go to onResponseHandle along with the requested page.
     * CacheNetData stores the raw page-1 response for use when a later request fails.
     */
    final void getTask(final int pageIndex, final int pageSize, final int refreshStatus, String searchTimes, int taskSortId) {

        Listener<LastMonthTaskListJson> listener = new Listener<LastMonthTaskListJson>() {

            @Override
            public void onResponse(LastMonthTaskListJson json) {
                onResponseHandle(json, pageIndex, refreshStatus);
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // 网络失败时读取第一页的缓存
                String netCache = com.welrolin.common.cache.JakeDiskLruCache.getInstance().get("http://app-backend.example/api/app/lastMonthTaskList" + "?pageIndex=" + pageIndex);
                if (!TextUtils.isEmpty(netCache)) {
                    try {
                        LastMonthTaskListJson json = JSON.parseObject(netCache, LastMonthTaskListJson.class);
                        onResponseHandle(json, 1, ON_DROP_DOWN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Message message = handler.obtainMessage();
                    message.obj = MyApp.getInstance().getResources().getString(R.string.task_list_net_error);
                    message.what = RESPONSE_NET_ERRO;
                    message.arg2 = refreshStatus;
                    // Clearing tasks on a failed pull-down makes the handler find an empty list
                    // and show the no-data view.
                    if (refreshStatus == ON_DROP_DOWN) {
                        tasks.clear();
                    }
                    handler.sendMessage(message);
                }
            }
        };

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(getActivity().getApplicationContext()));
        String uid = "";
        if (!CommonString.isBlank(UserUtil.getToken(getActivity().getApplicationContext()))) {
            uid = UserUtil.getToken(getActivity().getApplicationContext());
        }
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("searchTimes", searchTimes);
        params.put("taskSortId", String.valueOf(taskSortId));

        GsonRequest<LastMonthTaskListJson> request = new GsonRequest<LastMonthTaskListJson>(Request.Method.POST,
                "http://app-backend.example/api/app/lastMonthTaskList",
                LastMonthTaskListJson.class, params, listener,
                errorListener, new CacheNetData(pageIndex));
        VolleyManager.getInstance().getRequestQueue().add(request);

    }

    // 缓存第一页的网络数据
    private final class CacheNetData implements GsonRequest.NetDataCallBack {
        private int pageIndex;

        public CacheNetData(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public final void handleNetDataCallBack(String url, String netData) {
            // Writes only page 1, using the same key form as the error path in getTask: the URL
            // followed by "?pageIndex=1".
            if (pageIndex == 1) {
                com.welrolin.common.cache.JakeDiskLruCache.getInstance().put(url + "?pageIndex=" + pageIndex, netData);
            }

        }
    }

    /**
     * Shared by live responses and cached ones. With isOk "ok" and data present, searchTimes is
     * stored on MyApp for later pages, the items are converted and appended, and
     * RESPONSE_SERVER_OK goes out with the refresh mode. A null body, or any other isOk value,
     * sends RESPONSE_SERVER_ERRO.
     */
    final void onResponseHandle(LastMonthTaskListJson json, int pageIndex, int refreshStatus) {
        if (json == null) {
            Message message = handler.obtainMessage();
            message.obj = getResources().getString(R.string.task_list_data_null);
            message.what = RESPONSE_SERVER_ERRO;
            message.arg2 = refreshStatus;
            handler.sendMessage(message);
        } else {
            if (json.getIsOk().equals("ok")) {
                LastMonthTaskListData listData = json.getData();
                if (listData != null) {

                    String searchTimes = listData.getSearchTimes();
                    myApp.setMaxTime(searchTimes);
                    ArrayList<TaskItemJson> taskListJsonArray = listData.getList();
                    if (taskListJsonArray != null && !taskListJsonArray.isEmpty()) {
                        // A page-1 response with no items leaves the old tasks in place, and the
                        // handler still reports success.
                        if (pageIndex == 1) {
                            tasks.clear();
                        }

                        for (TaskItemJson taskListJson : taskListJsonArray) {
                            Task task = putTaskData(taskListJson);
                            tasks.add(task);
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.obj = getResources().getString(R.string.task_list_data_success);
                    message.what = RESPONSE_SERVER_OK;
                    message.arg2 = refreshStatus;
                    handler.sendMessage(message);
                } else {
                    // This case ends the refresh itself instead of messaging the handler, so
                    // neither the list nor the no-data view changes; only the server message is
                    // toasted.
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                    ToastUtil.getInstance().showToast(getActivity(), json.getMessage());
                }
            } else {
                Message message = handler.obtainMessage();
                message.obj = getResources().getString(R.string.task_list_data_null);
                message.what = RESPONSE_SERVER_ERRO;
                message.arg2 = refreshStatus;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Pull-to-refresh reloads page 1 of the active tab with ON_DROP_DOWN. For plain tasks a label
     * must be selected; without one, the spinner and the flag are reset at once, because no result
     * will arrive to reset them.
     */
    public void onRefresh() {
        if (!isrefreshing) {
            isrefreshing = true;
            pageCount = 1;
            if (taskSelectedView == my_task_hall) {
                String maxTime = myApp.getMaxTime();
                if (taskLabelView != null) {
                    TaskLabel tag = (TaskLabel) taskLabelView.getTag();
                    getTask(1, 10, ON_DROP_DOWN, CommonString.isBlank(maxTime) ? "0" : maxTime, tag.getTaskSortId());
                } else {
                    isrefreshing = false;
                    swiperefresh.setRefreshing(false);
                }
            } else if (taskSelectedView == my_task_hall_red) {
                getRedPackageData(1, ON_DROP_DOWN);
            } else if (taskSelectedView == my_task_hall_depth) {
                getDepthData(1, ON_DROP_DOWN);
            }
        }
    }

    /**
     * Handles both label taps and the fixed buttons. Any view that has a tag is treated as a task
     * label, and its tag must be a TaskLabel or the cast fails. Views without a tag are dispatched
     * by their id.
     */
    public void onClick(View v) {
        if (v.getTag() != null) {
            if (!isrefreshing) {
                TaskLabel tag = (TaskLabel) v.getTag();
                if (this.taskLabelView != null) {
                    // Tapping the label that is already selected does nothing. Switching labels
                    // empties the list at once and clears the tint from the old label's image, so
                    // only one label looks selected.
                    if (v == this.taskLabelView) {
                        return;
                    } else {
                        tasks.clear();
                        adapter.notifyDataSetChanged();
                        ImageView imageLable = ((ImageView) this.taskLabelView.findViewById(R.id.imageLable));
                        imageLable.clearColorFilter();
                    }
                }
                this.taskLabelView = v;
                ImageView imageLable = ((ImageView) this.taskLabelView.findViewById(R.id.imageLable));
                // The new label is tinted, and page 1 for its sort id is loaded with searchTimes
                // "0", so the stored max time from the previous label is not sent.
                imageLable.setColorFilter(0x33000000);
                isrefreshing = true;
                pageCount = 1;
                // The spinner is started only when the list is on screen. While the no-data view
                // replaces it, the flag alone marks the load as running.
                if (swiperefresh.isShown()) {
                    swiperefresh.setRefreshing(true);
                }
                getTask(1, 10, ON_DROP_DOWN, "0", tag.getTaskSortId());
            }
        } else {
            Resources resources = getResources();
            switch (v.getId()) {
                case R.id.top_more:
                    startActivity(new Intent(getActivity(), MyTaskActivity.class));
                    break;
                case R.id.my_profit:
                    if (isAdded()) {
                        startActivity(new Intent(getContext(), ProfitActivity.class));
                    }
                    break;
                // Tab switches are ignored while the spinner is running. Returning to plain tasks
                // calls initData, which fetches the labels again and rebinds the label pages.
                case R.id.ad_my_task_main:
                    if (!swiperefresh.isRefreshing()) {
                        my_task_hall.setTextColor(resources.getColor(R.color.my_task_title_highlight));
                        taskSelectedView = my_task_hall;
                        my_task_hall_image.setVisibility(View.VISIBLE);
                        my_task_hall_red.setTextColor(resources.getColor(R.color.my_home_task_title_default));
                        my_task_hall_red_image.setVisibility(View.INVISIBLE);
                        my_task_hall_depth.setTextColor(resources.getColor(R.color.my_home_task_title_default));
                        my_task_hall_depth_image.setVisibility(View.INVISIBLE);
                        initData();
                    }
                    break;
                // The red and depth tabs set pageCount to 1 and load page 1 directly. Their
                // loaders raise pageCount to 2 when that page has items, so the next scroll asks
                // for page 2.
                case R.id.my_task_hall_red_main:
                    if (!swiperefresh.isRefreshing()) {
                        my_task_hall.setTextColor(resources.getColor(R.color.my_home_task_title_default));
                        my_task_hall_image.setVisibility(View.INVISIBLE);
                        my_task_hall_red.setTextColor(resources.getColor(R.color.my_task_title_highlight));
                        taskSelectedView = my_task_hall_red;
                        my_task_hall_red_image.setVisibility(View.VISIBLE);
                        my_task_hall_depth.setTextColor(resources.getColor(R.color.my_home_task_title_default));
                        my_task_hall_depth_image.setVisibility(View.INVISIBLE);
                        isrefreshing = true;
                        pageCount = 1;
                        if (swiperefresh.isShown()) {
                            swiperefresh.setRefreshing(true);
                        }
                        getRedPackageData(1, ON_DROP_DOWN);

                    }
                    break;
                case R.id.my_task_hall_depth_main:
                    if (!swiperefresh.isRefreshing()) {
                        my_task_hall.setTextColor(resources.getColor(R.color.my_home_task_title_default));
                        my_task_hall_image.setVisibility(View.INVISIBLE);
                        my_task_hall_red.setTextColor(resources.getColor(R.color.my_home_task_title_default));
                        my_task_hall_red_image.setVisibility(View.INVISIBLE);
                        my_task_hall_depth.setTextColor(resources.getColor(R.color.my_task_title_highlight));
                        taskSelectedView = my_task_hall_depth;
                        my_task_hall_depth_image.setVisibility(View.VISIBLE);
                        isrefreshing = true;
                        pageCount = 1;
                        if (swiperefresh.isShown()) {
                            swiperefresh.setRefreshing(true);
                        }
                        getDepthData(1, ON_DROP_DOWN);

                    }
                    break;
                // Retry repeats the load for the active tab. For plain tasks it loads page 1 of
                // the selected label, or fetches the labels again when no label has been chosen
                // yet.
                case R.id.retry_btn://刷新
                    if (taskSelectedView == my_task_hall) {
                        if (this.taskLabelView != null) {
                            TaskLabel tag = (TaskLabel) this.taskLabelView.getTag();
                            if (tag != null) {
                                getTask(1, 10, ON_DROP_DOWN, "0", tag.getTaskSortId());
                            }
                        } else {
                            initData();
                        }

                    } else if (taskSelectedView == my_task_hall_red) {
                        isrefreshing = true;
                        pageCount = 1;
                        if (swiperefresh.isShown()) {
                            swiperefresh.setRefreshing(true);
                        }
                        getRedPackageData(1, ON_DROP_DOWN);
                    } else if (taskSelectedView == my_task_hall_depth) {
                        isrefreshing = true;
                        pageCount = 1;
                        if (swiperefresh.isShown()) {
                            swiperefresh.setRefreshing(true);
                        }
                        getDepthData(1, ON_DROP_DOWN);
                    }

                    break;
                default:
                    break;
            }
        }


    }

    //任务数据转换
    private static Task putTaskData(TaskItemJson listJson) {
        // Copies one server task item into the Task model that TaskListRecyclerAdapter shows. Many
        // numeric fields are turned into text with String.valueOf, and the price goes through
        // CommonString.getTowDouble.
        Task task = new Task();
        task.setAdBigPic(listJson.getAdBigPic());
        task.setAcceptAdTimes(String.valueOf(listJson.getAccept_ad_times()));
        task.setAccountId(String.valueOf(listJson.getAccount_id()));
        task.setAdId(listJson.getAd_id());
        task.setAuditTime(listJson.getAudittime());
        task.setAdName(listJson.getAd_name());
        task.setAdTimes(String.valueOf(listJson.getAd_times()));
        task.setAgeEnd(listJson.getAge_end());
        task.setAgeStart(String.valueOf(listJson.getAge_start()));
        task.setContentUrl(listJson.getContent_url());
        task.setContext(listJson.getContext());
        task.setEndTime(listJson.getEnd_time());
        task.setEndDay(listJson.getEnd_day());
        task.setHobbyNames(listJson.getHobby_names());
        task.setImageUrl(listJson.getImage_url());
        task.setMaxTimes(String.valueOf(listJson.getMax_times()));
        task.setMinTimes(String.valueOf(listJson.getMin_times()));
        task.setMoneys(String.valueOf(listJson.getMoneys()));
        task.setPatternId(String.valueOf(listJson.getPattern_id()));
        task.setPlatformName(listJson.getPlatform_name());
        task.setPrice(CommonString.getTowDouble(listJson.getPrice()));
        task.setRegionName(listJson.getRegion_name());
        task.setRemainTimes(String.valueOf(listJson.getRemain_times()));
        task.setSexName(listJson.getSex_name());
        task.setStartDay(listJson.getStart_day());
        task.setStartTime(listJson.getStart_time());
        task.setStatus(listJson.getStatus());
        task.setTaskId(String.valueOf(listJson.getTask_id()));
        task.setTaskUrl(listJson.getTask_url());
        task.setTimes(String.valueOf(listJson.getTimes()));
        task.setTitle(listJson.getTitle());
        task.setTotalClick(String.valueOf(listJson.getTotal_click()));
        task.setTotalTimes(String.valueOf(listJson.getTotal_times()));
        task.setTypeId(String.valueOf(listJson.getType_id()));
        task.setTypeName(listJson.getType_name());
        task.setUvCount(String.valueOf(listJson.getUvCount()));
        task.setExtraIncomePrice(listJson.getExtraIncomePrice());
        task.setSharePageUrl(listJson.getSharePageUrl());
        task.setWexinSharePageUrl(listJson.getWexinSharePageUrl());
        return task;
    }

    //任务显示title
    TextView my_task_hall;//我的任务大厅
    private ImageView my_task_hall_image;
    View taskSelectedView;

    private RelativeLayout ad_my_task_main;
    private RelativeLayout my_task_hall_red_main;
    TextView my_task_hall_red;
    private ImageView my_task_hall_red_image;
    private RelativeLayout my_task_hall_depth_main;
    TextView my_task_hall_depth;
    private ImageView my_task_hall_depth_image;

    /**
     * Shown in place of swiperefresh when the active list is empty or the labels failed to load.
     * showViews and hideViews move and resize it together with the list, so switching between the
     * two does not make the layout jump.
     */
    View view_no_data;


    /**
     * Loads one page of red-package tasks (type=1) for the user id that getUserInfo saved to disk.
     * When no saved user info exists, no request is made and no message is sent.
     */
    public void getRedPackageData(final int pageIndex, final int refreshStatus) {
        UserInfoData userInfo = UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment");

        if (userInfo != null) {
            // The userId sent is the stored id plus 883231; for example, a stored id of 100 is
            // sent as 883331. toPlainString writes the sum without exponent notation.
            String url = "http://task-service.example/task/get" + "?pageIndex=" + pageIndex + "&type=1" + "&userId=" + BigDecimal.valueOf(userInfo.getUserId()).add(new BigDecimal(883231)).toPlainString();
            GsonRequest<TaskListRedPackageJson> request = new GsonRequest<TaskListRedPackageJson>(Request.Method.GET, url, TaskListRedPackageJson.class, null, new Listener<TaskListRedPackageJson>() {
                //解析成功
                @Override
                public void onResponse(TaskListRedPackageJson jsonObject) {
                    if (jsonObject == null) {
                        Message message = handler.obtainMessage();
                        message.what = RESPONSE_SERVER_ERRO;
                        message.arg2 = refreshStatus;
                        handler.sendMessage(message);
                        return;
                    }
                    if (jsonObject.getCode() == 0) {
                        TaskListRedPackageJson.DataBean dataBean = jsonObject.getData();
                        // This local list has the same name as the field, so the field is reached
                        // through HomeFragment2.this.
                        List<TaskRedPackageJson> taskRedPackageJsons = dataBean.getItems();
                        Message message = handler.obtainMessage();
                        // When the page has items, a pull-down replaces the shared list and
                        // installs a new adapter, while a scroll load appends to it. Either way
                        // pageCount rises by 1, and the handler then only has to notify the
                        // adapter.
                        if (dataBean.getItemsCount() > 0) {
                            if (refreshStatus == ON_DROP_DOWN) {
                                HomeFragment2.this.taskRedPackageJsons.clear();
                                for (TaskRedPackageJson redPackageJson : taskRedPackageJsons) {
                                    HomeFragment2.this.taskRedPackageJsons.add(redPackageJson);
                                }
                                if (taskRedPackageJsons != null && !taskRedPackageJsons.isEmpty()) {
                                    pageCount = pageCount + 1;
                                }
                                taskListRedPackageAdapter = new TaskListRedPackageAdapter(HomeFragment2.this.taskRedPackageJsons, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(taskListRedPackageAdapter);
                            } else {
                                for (TaskRedPackageJson redPackageJson : taskRedPackageJsons) {
                                    HomeFragment2.this.taskRedPackageJsons.add(redPackageJson);
                                }
                                if (taskRedPackageJsons != null && !taskRedPackageJsons.isEmpty()) {
                                    pageCount = pageCount + 1;
                                }
                            }
                            message.obj = jsonObject.getMessage();
                            message.what = GET_TASK_RED;
                            handler.sendMessage(message);
                        } else {
                            // With an item count of 0 the shared list is not cleared. A pull-down
                            // still installs a fresh adapter over it, and RESPONSE_SERVER_ERRO
                            // lets the handler choose between the list and the no-data view.
                            if (refreshStatus == ON_DROP_DOWN) {
                                taskListRedPackageAdapter = new TaskListRedPackageAdapter(HomeFragment2.this.taskRedPackageJsons, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(taskListRedPackageAdapter);
                            }
                            message.what = RESPONSE_SERVER_ERRO;
                            message.obj = jsonObject.getMessage();
                            message.arg2 = refreshStatus;
                            handler.sendMessage(message);
                        }
                    } else {
                        // A non-zero code sends the server message to the handler's failure path
                        // together with the refresh mode.
                        Message message = handler.obtainMessage();
                        message.what = RESPONSE_SERVER_ERRO;
                        message.obj = jsonObject.getMessage();
                        message.arg2 = refreshStatus;
                        handler.sendMessage(message);
                    }
                }
            }, new Response.ErrorListener() {
                //解析失败
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or parse failure carries no text, so the handler only switches
                    // views and ends the refresh.
                    Message message = handler.obtainMessage();
                    message.what = RESPONSE_SERVER_ERRO;
                    message.arg2 = refreshStatus;
                    handler.sendMessage(message);
                }
            });

            VolleyManager.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Same flow as getRedPackageData, for depth tasks: it requests type=2, fills
     * taskDepthTaskJsons and its TaskListDepthAdapter, and sends GET_TASK_DEPTH on success. The
     * user id carries the same offset of 883231.
     */
    public void getDepthData(final int pageIndex, final int refreshStatus) {
        UserInfoData userInfo = UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment");

        if (userInfo != null) {
            String url = "http://task-service.example/task/get" + "?pageIndex=" + pageIndex + "&type=2" + "&userId=" + BigDecimal.valueOf(userInfo.getUserId()).add(new BigDecimal(883231)).toPlainString();
            GsonRequest<TaskListDepthJson> request = new GsonRequest<TaskListDepthJson>(Request.Method.GET, url, TaskListDepthJson.class, null, new Listener<TaskListDepthJson>() {
                //解析成功
                @Override
                public void onResponse(TaskListDepthJson jsonObject) {
                    if (jsonObject == null) {
                        Message message = handler.obtainMessage();
                        message.what = RESPONSE_SERVER_ERRO;
                        message.arg2 = refreshStatus;
                        handler.sendMessage(message);
                        return;
                    }
                    if (jsonObject.getCode() == 0) {
                        TaskListDepthJson.DataBean dataBean = jsonObject.getData();
                        List<TaskDepthTaskJson> taskDepthJsons = dataBean.getItems();
                        Message message = handler.obtainMessage();
                        if (dataBean.getItemsCount() > 0) {
                            if (refreshStatus == ON_DROP_DOWN) {
                                HomeFragment2.this.taskDepthTaskJsons.clear();
                                for (TaskDepthTaskJson taskDepthJson : taskDepthJsons) {
                                    HomeFragment2.this.taskDepthTaskJsons.add(taskDepthJson);
                                }
                                if (taskDepthJsons != null && !taskDepthJsons.isEmpty()) {
                                    pageCount = pageCount + 1;
                                }
                                taskListDepthAdapter = new TaskListDepthAdapter(HomeFragment2.this.taskDepthTaskJsons, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(taskListDepthAdapter);
                            } else {
                                for (TaskDepthTaskJson taskDepthJson : taskDepthJsons) {
                                    HomeFragment2.this.taskDepthTaskJsons.add(taskDepthJson);
                                }
                                if (taskDepthJsons != null && !taskDepthJsons.isEmpty()) {
                                    pageCount = pageCount + 1;
                                }
                            }
                            message.obj = jsonObject.getMessage();
                            message.what = GET_TASK_DEPTH;
                            handler.sendMessage(message);
                        } else {
                            // An empty pull-down result keeps the earlier depth items and puts a
                            // new adapter over them, and the handler then decides from the list
                            // size whether to show the no-data view.
                            if (refreshStatus == ON_DROP_DOWN) {
                                taskListDepthAdapter = new TaskListDepthAdapter(HomeFragment2.this.taskDepthTaskJsons, getActivity(), mRecyclerView);
                                mRecyclerView.setAdapter(taskListDepthAdapter);
                            }
                            message.what = RESPONSE_SERVER_ERRO;
                            message.obj = jsonObject.getMessage();
                            message.arg2 = refreshStatus;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = RESPONSE_SERVER_ERRO;
                        message.obj = jsonObject.getMessage();
                        message.arg2 = refreshStatus;
                        handler.sendMessage(message);
                    }
                }
            }, new Response.ErrorListener() {
                //解析失败
                @Override
                public void onErrorResponse(VolleyError error) {
                    Message message = handler.obtainMessage();
                    message.what = RESPONSE_SERVER_ERRO;
                    message.arg2 = refreshStatus;
                    handler.sendMessage(message);
                }
            });

            VolleyManager.getInstance().getRequestQueue().add(request);

        }
    }

}
