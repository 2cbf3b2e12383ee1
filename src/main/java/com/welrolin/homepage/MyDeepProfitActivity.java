/*
 * Shows a paged list of profit detail entries with sticky headers, reloaded by pull-to-refresh and
 * extended when the user scrolls near the end. Both paths go through loadPage to getDepthDetail,
 * which sends a Volley GET with the token and page parameters. The response listener changes the
 * shared depths list directly, clearing it for a swipe and appending for "more", then posts a
 * message to the handler. The handler refreshes the adapter, hides the empty view, stops the
 * spinner and clears isrefreshing. The flag keeps a new request from being started while one is
 * still marked as running.
 */
package com.welrolin.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.UIHomeDepthRecyclerViewAdapter;
import com.welrolin.common.https.json.DepthDetialDataJson;
import com.welrolin.common.https.json.DepthDetialJson;
import com.welrolin.common.model.Depth;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 *个人中心-我的收益。
 */

public class MyDeepProfitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener  ,View.OnClickListener{

    /**
     * Set before each load and cleared by every handler branch that ends a request; onRefresh and
     * the scroll listener start nothing while it is true.
     */
    boolean isrefreshing=false;
    /**
     * Last page number merged into depths: reset to 1 after a swipe load and set to the requested
     * page after a "more" load, so the next scroll asks for this value plus one.
     */
    BigDecimal currentIndexPage= BigDecimal.ONE;
    private static final String TAG = "MyDeepProfitActivity";
    public static final String MY_PROFIT_SKIP ="MyProfitActivity";
    /**
     * 刷新失败
     */
    private static final int REFRESHING_ERROR = 0X06;


    /**
     * 用户信息获取错误
     */
    private static final int RESPONSE_USER_DATA_NULL = 0X04;
    /**
     * 用户信息获取错误
     */
    private static final int RESPONSE_USER_DATA_ERRO = 0X01;
    /**
     * 网络获取错误
     */
    private static final int RESPONSE_NET_ERRO = 0X03;
    /**
     * 异步下拉刷新完成
     */
    private static final int RESPONSE_DEPTHDETIAL_SWIPE_OK = 0X10;
    /**
     * Posted after a "more" page has been appended; the handler treats it the same way as the
     * swipe case.
     */
    private static final int RESPONSE_DEPTHDETIAL_MORE_OK = 0X11;
    /**
     * Posted when the server reports "error" or returns an empty profit list; in the empty-list
     * case msg.obj is null, so no toast appears.
     */
    private static final int RESPONSE_DEPTHDETIAL_ERRO = 0X12;
    /**
     * Values for the type argument of loadPage, compared with equals; any other string sends no
     * request.
     */
    private static final String REFRESHING_TYPE_SWIPE = "swipe";
    private static final String REFRESHING_TYPE_MORE = "more";

    UltimateRecyclerView my_recycler_view;
    LinearLayoutManager mLayoutManager;
    UIHomeDepthRecyclerViewAdapter myDepthRecyclerViewAdapter;
    /**
     * Handed to the adapter by reference; the response listener edits this same instance and the
     * handler then notifies the adapter, so it must never be replaced.
     */
    ArrayList<Depth> depths;

    private TextView top_menu,top_more,top_title;

    StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Total profit from the latest successful response; the code only checks it against null to
     * decide whether to hide the empty view.
     */
    Double integralWallProfit;//收益
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_deep_profit);

        top_menu = (TextView) this.findViewById(R.id.top_menu);
        top_more = (TextView) this.findViewById(R.id.top_more);
        top_title = (TextView) this.findViewById(R.id.top_title);

        my_recycler_view = (UltimateRecyclerView) this.findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        my_recycler_view.setLayoutManager(mLayoutManager);

        depths = new ArrayList<Depth>();
        myDepthRecyclerViewAdapter=new UIHomeDepthRecyclerViewAdapter();
        myDepthRecyclerViewAdapter.setContext(MyDeepProfitActivity.this);
        myDepthRecyclerViewAdapter.setRecyclerView(my_recycler_view);
        myDepthRecyclerViewAdapter.setList(depths);

        // Pull-down gestures call onRefresh on this activity.
        my_recycler_view.setDefaultOnRefreshListener(this);

        initData();
        initViewListener();

        my_recycler_view.setAdapter(myDepthRecyclerViewAdapter);
        my_recycler_view.removeItemDecoration(headersDecor);
        // The decoration reads header data from the adapter to draw the sticky headers.
        headersDecor = new StickyRecyclerHeadersDecoration(myDepthRecyclerViewAdapter);
        my_recycler_view.addItemDecoration(headersDecor);
        // The decoration caches its headers, so every full data change invalidates them to keep
        // them in step with the new list.
        myDepthRecyclerViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        // depths was just created empty, so on creation this branch runs: it shows the empty view,
        // sets the flag and the spinner, and requests page 1 as a swipe load.
        if (depths==null||depths.isEmpty()){
            my_recycler_view.showEmptyView();
            isrefreshing=true;
            my_recycler_view.setRefreshing(true);
            loadPage("task",1, 10, "swipe");
        }else{
            if(integralWallProfit!=null){
                my_recycler_view.hideEmptyView();
            }
        }

    }


    /**
     * 初始化数据
     */
    public void initData() {
        // Turns on debug mode for the analytics agent.
        MobclickAgent.setDebugMode(true);
        top_title.setText(getResources().getString(R.string.my_profit3));
        top_more.setText(null);
        top_menu.setText("         ");
    }

    /**
     * 初始化view的监听事件
     */
    public void initViewListener() {
        top_menu.setOnClickListener(this);
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more trigger: the last visible position must be within the final four items
                // while scrolling down (dy > 0). Example: with 10 items, reaching position 6 gives
                // 6 >= 10 - 4, so a request starts.
                if(mLayoutManager.findLastVisibleItemPosition()>=mLayoutManager.getItemCount()-4&&dy>0){
                    if (!isrefreshing){
                        isrefreshing=true;
                        // Asks for the page after currentIndexPage, e.g. 2 after the first page
                        // has loaded.
                        loadPage("task", currentIndexPage.add(BigDecimal.ONE).intValue(), 10, "more");
                    }
                }
            }

        });



    }

    /**
     * Built as a field on the UI thread, so its callback runs there and can touch views. Every
     * branch clears isrefreshing so that the next request can start.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case RESPONSE_NET_ERRO:
                    // msg.obj can be null (empty-list case), so a toast is shown only when there
                    // is text.
                    if (msg.obj!=null) {
                        ToastUtil.getInstance().showToast(MyDeepProfitActivity.this, msg.obj.toString());
                    }
                    // The spinner is stopped only if it is showing, which covers loads started by
                    // a scroll, where no spinner was turned on.
                    if (my_recycler_view.mSwipeRefreshLayout.isRefreshing()) {
                        my_recycler_view.setRefreshing(false);
                    }
                    isrefreshing=false;
                    break;
                case RESPONSE_DEPTHDETIAL_ERRO:
                    if (msg.obj!=null) {
                        ToastUtil.getInstance().showToast(MyDeepProfitActivity.this, msg.obj.toString());
                    }
                    if (my_recycler_view.mSwipeRefreshLayout.isRefreshing()) {
                        my_recycler_view.setRefreshing(false);
                    }
                    isrefreshing=false;
                    break;
                case RESPONSE_DEPTHDETIAL_SWIPE_OK:
                    // msg.obj was set from getIntegralWallProfit in the listener and is cast back
                    // to Double here.
                    integralWallProfit= (Double) msg.obj;
                    // depths was already changed by the listener, so this notification rebinds the
                    // rows and, through the observer, invalidates the sticky headers.
                    myDepthRecyclerViewAdapter.notifyDataSetChanged();
                    my_recycler_view.hideEmptyView();
                    if (my_recycler_view.mSwipeRefreshLayout.isRefreshing()) {
                        my_recycler_view.setRefreshing(false);
                    }
                    isrefreshing=false;
                    break;
                case RESPONSE_DEPTHDETIAL_MORE_OK:
                    integralWallProfit= (Double) msg.obj;
                    my_recycler_view.hideEmptyView();
                    myDepthRecyclerViewAdapter.notifyDataSetChanged();
                    if (my_recycler_view.mSwipeRefreshLayout.isRefreshing()) {
                        my_recycler_view.setRefreshing(false);
                    }
                    isrefreshing=false;
                    break;
                default:
                    break;
            }
            // Returning true marks the message as handled.
            return true;
        }
    });



    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; it is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        getResources();
        switch (v.getId()) {
            // Repeats the setup from onCreate: it attaches the adapter, rebuilds the header
            // decoration and reloads page 1 when the list is empty.
            case R.id.app_text2_main:
                my_recycler_view.setAdapter(myDepthRecyclerViewAdapter);
                my_recycler_view.removeItemDecoration(headersDecor);
                headersDecor = new StickyRecyclerHeadersDecoration(myDepthRecyclerViewAdapter);
                my_recycler_view.addItemDecoration(headersDecor);
                myDepthRecyclerViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        headersDecor.invalidateHeaders();
                    }
                });

                if (depths==null||depths.isEmpty()){
                    my_recycler_view.showEmptyView();
                    isrefreshing=true;
                    my_recycler_view.setRefreshing(true);
                    loadPage("task",1, 10, "swipe");
                }else{
                    if(integralWallProfit!=null){
                        my_recycler_view.hideEmptyView();
                    }
                }
                break;
            // Top-left menu text acts as the back button and closes the screen.
            case R.id.top_menu:
                //返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull is ignored while a request is marked as running; a swipe always asks for page 1
        // with 10 items.
        if (!isrefreshing){
            isrefreshing=true;
            loadPage("task",1, 10, "swipe");
        }

    }
    /**
     * 加载数据
     * @param categories 任务类型
     */
    final void loadPage(final String categories, final int pageNum, final int pageSize, final String type) {
        // Both type branches send category "task" to getDepthDetail with the same arguments; any
        // other category or type sends nothing.
        if (type.equals(REFRESHING_TYPE_SWIPE)) {
            switch (categories) {
                case "task":
                    getDepthDetail(pageNum,pageSize,type);
                    break;
            }
        }else if(type.equals(REFRESHING_TYPE_MORE)){
            switch (categories) {
                case "task":
                    getDepthDetail(pageNum,pageSize,type);
                    break;
            }
        }
    }

    //获取收益明细列表
    private void getDepthDetail(final int pageNum,int pageSize,final String type){
        // With no stored user info, no request is made.
        Object object= UserUtil.getUserInfoFromDisk(MyDeepProfitActivity.this,"MyFragment");
        if(object==null){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(MyDeepProfitActivity.this));
        // Page numbers go out as decimal strings, e.g. pageNum 2 becomes "2".
        params.put("pageNum", new BigDecimal(pageNum).toString());
        params.put("pageSize", new BigDecimal(pageSize).toString());
        StringBuilder url = new StringBuilder("https://api.app.example/api/app/integralwallProfitDetailList?");
        // The parameters are added to the URL as a query string and are also passed to the request
        // object.
        url .append(GsonRequest.buildQuery(params));
        Response.Listener<DepthDetialJson> listener = new Response.Listener<DepthDetialJson>() {

            @Override
            public void onResponse(DepthDetialJson response) {
                // Only "error" and "ok" are handled; any other isOk value posts no message.
                if (response.getIsOk().equals("error")) {
                    Message msg=handler.obtainMessage();
                    msg.obj=getResources().getString(R.string.server_connection_failed);
                    msg.what=RESPONSE_DEPTHDETIAL_ERRO;
                    handler.sendMessage(msg);
                }else if(response.getIsOk().equals("ok")){
                    DepthDetialDataJson depthDetialDataJson = response.getData();
                    ArrayList<Depth> depthList=depthDetialDataJson.getProfitList();
                    // An empty page goes to the error branch without text: the spinner stops and
                    // the flag clears, but currentIndexPage stays the same, so the next scroll
                    // asks for the same page again.
                    if(depthList==null||depthList.isEmpty()){
                        Message msg=handler.obtainMessage();
                        msg.what=RESPONSE_DEPTHDETIAL_ERRO;
                        handler.sendMessage(msg);
                    }else{
                        Message msg=handler.obtainMessage();
                        msg.obj=depthDetialDataJson.getIntegralWallProfit();
                        if(type.equals(REFRESHING_TYPE_SWIPE)){
                            if(depthList!=null&&!depthList.isEmpty()){
                                // Contents are replaced in place so that the adapter's reference
                                // to depths stays valid.
                                depths.clear();
                                for (Depth item : depthList
                                        ) {
                                    depths.add(item);
                                }
                                currentIndexPage=BigDecimal.ONE;
                            }
                            msg.what = RESPONSE_DEPTHDETIAL_SWIPE_OK;
                        }else if(type.equals(REFRESHING_TYPE_MORE)){
                            if(depthList!=null&&!depthList.isEmpty()){
                                for (Depth item : depthList
                                        ) {
                                    depths.add(item);
                                }
                                // E.g. after page 3 is appended, currentIndexPage becomes 3, so
                                // the next scroll requests page 4.
                                currentIndexPage=new BigDecimal(pageNum);
                            }
                            msg.what= RESPONSE_DEPTHDETIAL_MORE_OK;
                        }
                        handler.sendMessage(msg);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure posts the generic connection-failed text under
                // RESPONSE_NET_ERRO.
                Message msg=handler.obtainMessage();
                msg.obj=getResources().getString(R.string.server_connection_failed);
                msg.what=RESPONSE_NET_ERRO;
                handler.sendMessage(msg);
            }
        };
        GsonRequest<DepthDetialJson> jsObjRequest = new GsonRequest<DepthDetialJson>(Request.Method.GET, url.toString(),
                DepthDetialJson.class, params, listener, errorListener);

        // The request is added to the shared Volley queue; its result comes back later through the
        // listener or errorListener above.
        VolleyManager.Holder.getInstance()
                .getRequestQueue().add(jsObjRequest);
    }
}
