/*
 * Lists the user's exchange records in a RecyclerView, loading them page by page from the
 * record-list endpoint. The adapter is bound to orderList, so code that changes that list and
 * notifies the adapter updates the screen. onCreate does not start the first load directly: it
 * sends message 18 to the handler one second later, and the handler's RecordMessageCallback holds
 * this activity. Pull-to-refresh and onNewIntent with "isUpdateData" both request page one through
 * loadRecords, whose responses go to RecordListResponseListener along with the tag it was given.
 */
package com.welrolin.convert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.convert.adapter.OrderRecordAdapter;
import com.welrolin.convert.model.Order;
import com.welrolin.convert.vo.ConvertRecordListJson;
import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;

/**
 * 我的兑换记录页面
 */
public final class ConvertRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /** 顶部返回 */
    private TextView             topMenuView;

    private RecyclerView         recyclerView;
    LinearLayoutManager          layoutManager;
    /**
     * Shared by reference with the adapter. onNewIntent clears it in place rather than replacing
     * it, so the adapter keeps seeing the same list.
     */
    ArrayList<Order>             orderList;
    OrderRecordAdapter           adapter;
    SwipeRefreshLayout           refreshLayout;
    /**
     * Null until onRefresh first sets it to 1; onNewIntent passes 1 directly instead of using this
     * field.
     */
    Integer                      pageNum;

    /**
     * onRefresh starts a request only while this is false and sets it true first, so further pulls
     * are ignored until something resets it.
     */
    boolean                      loading       = false;

    /** listview，recyclerview每页显示数据个数 默认为10 */
    Integer                      pageSize      = 10;

    /** 信息处理 */
    Handler                      handler       = new Handler(new RecordMessageCallback(this));

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_record);

        MobclickAgent.openActivityDurationTrack(true);

        topMenuView = findViewById(R.id.top_menu);
        topMenuView.setText("      ");
        /** 顶部标题 */
        TextView topMenuTitleView = findViewById(R.id.top_title);
        topMenuTitleView.setText(getResources().getString(R.string.convert_top_title));
        /** 顶部右侧内容 */
        TextView topMenuMoreView = findViewById(R.id.top_more);
        topMenuMoreView.setText("");

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecordDividerDecoration(this));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        orderList = new ArrayList<>();
        adapter = new OrderRecordAdapter(orderList, this, recyclerView, handler);
        recyclerView.setAdapter(adapter);

        /*
         * 下拉刷新
         */
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color);

        // RecordMessageCallback decides what message 18 does. Because the message arrives a second
        // later on the same thread, the listeners registered below are already in place when it
        // runs.
        handler.sendEmptyMessageDelayed(18, 1000); // 延迟一秒运行

        topMenuView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecordScrollListener(this));

        Intent convertListIntent = new Intent();
        // Sent on every creation with "isShowDot" false, to any receiver registered for this
        // action.
        convertListIntent.setAction("broadcast_convert_list_update");
        convertListIntent.putExtra("isShowDot", false);
        sendBroadcast(convertListIntent);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_menu:// 返回
            // The top menu goes to the main activity rather than the previous screen; onKeyDown
            // does the same for the back key.
            ActivityUtils.skipToMainActivity(this);
            break;
        default:
            break;
        }
    }

    /**
     * 按键点击事件 返回主页面
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes to the main activity; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.skipToMainActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        if (!loading) {
            loading = true;
            // Refresh always restarts from page one, with tag 1.
            pageNum = 1;
            loadRecords(1, pageNum, pageSize);
        }
    }

    /**
     * 请求数据
     */
    final void loadRecords(Integer TAG_NAME, Integer pageNum, Integer pageSize) {
        RecordListResponseListener recordListResponseListener = new RecordListResponseListener(this, TAG_NAME);
        RecordListErrorListener errorListener = new RecordListErrorListener(this);
        // With token T and the default page size this builds
        // ".../convertRecordList?access_token=T&pageNum=1&pageSize=10"; the GET passes no body
        // parameters.
        String url = "https://api.app.example/api/app/convertRecordList?access_token="
                + UserUtil.getToken(this) + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        GsonRequest<ConvertRecordListJson> convertRecordListGsonRequest = new GsonRequest<>(Request.Method.GET, url, ConvertRecordListJson.class, null,
                recordListResponseListener, errorListener);
        VolleyManager.getInstance().getRequestQueue().add(convertRecordListGsonRequest);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent carrying "isUpdateData" true, as the detail screens send, clears the list
        // and reloads page one; other new intents are ignored. This path neither checks nor sets
        // loading.
        if (intent.getBooleanExtra("isUpdateData", false)) {
            recyclerView.removeAllViews();
            orderList.clear();
            adapter.notifyDataSetChanged();
            loadRecords(1, 1, pageSize);
        }
    }

}
