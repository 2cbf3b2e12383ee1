/*
 * Hosts the mall screen: an auto-scrolling banner on top, a tab strip over a pager of goods lists,
 * and an order-record entry with a notification dot. After the activity is created it starts the
 * banner timer and sends the mall request. MallResponseListener fills the banner, tabs and pages
 * from the reply, and MallErrorListener replays the cached reply on failure. Package-private
 * fields are shared state for the helper classes: AutoScrollTask and PauseOnTouchListener use
 * handler and touchPaused, while the tab, popup and filter listeners use mall, pagerAdapter,
 * tabStrip, typePopup and the static selection fields. Those static fields outlive any one
 * instance.
 */
package com.welrolin.convert.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.astuetz.PagerSlidingTabStrip;
import com.welrolin.R;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.ConvertRecordActivity;
import com.welrolin.convert.adapter.MallPagerAdapter;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.convert.model.Mall;
import com.welrolin.convert.model.MallJson;
import com.welrolin.convert.model.MallTypeItem;
import com.welrolin.convert.view.MallTypePopup;
import com.welrolin.order.GoodsDetailActivity;
import com.lanterel.androidinfiniteloopviewpager.InfiniteLoopViewPager;
import com.lanterel.androidinfiniteloopviewpager.ViewPagerLoopIndicator;
import com.welrolin.common.cache.JakeDiskLruCache;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 商城
 */
public class MallFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View rootView;
    public boolean ready = true;
    InfiniteLoopViewPager bannerPager;
    ViewPagerLoopIndicator bannerIndicator;
    PagerSlidingTabStrip tabStrip;
    ViewPager contentPager;
    MallTypePopup typePopup;
    MallPagerAdapter pagerAdapter;

    int pendingPage = 0;
    /**
     * Set by PauseOnTouchListener while a finger is on the banner; AutoScrollTask skips its step
     * while it is true.
     */
    boolean touchPaused = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; AutoScrollTask posts itself
     * here and onDestroy removes it.
     */
    Handler handler = new Handler();
    Runnable autoScrollTask = new AutoScrollTask(this);
    private TextView tabView = null;
    private FrameLayout listParent;
    private View orderList;
    private Handler uiHandler = new Handler();
    /**
     * Saves each non-empty raw mall reply so that MallErrorListener can replay it when a later
     * request fails.
     */
    private CacheCallback dataCallback = new CacheCallback();
    /**
     * Set by MallResponseListener; TabClickListener reads its goods types to fill the popup.
     */
    Mall mall;
    View galleryNoData;
    View topNoData;
    View notifyDot;
    private UpdateReceiver updateReceiver;

    public static int selectedTab = 0;

    /**
     * 选中tab对应的选项
     */
    public static int selectedPage = -1, selectedItemIndex = -1;

    /**
     * Popup rows for the tab last clicked. TabClickListener clears and refills this list on each
     * click and hands it to the popup.
     */
    static List<MallTypeItem> typeItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // selectedTab is static, so it is reset for each new view; the filter pair selectedPage
        // and selectedItemIndex keeps whatever value it had.
        selectedTab = 0;
        ready = true;
        rootView = inflater.inflate(R.layout.fragment_mall, null);
        bannerPager = (InfiniteLoopViewPager) rootView.findViewById(R.id.gallery);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.list_tab);
        tabStrip.setOnPageChangeListener(this);
        // The 15sp tab text size is converted to pixels for this screen, for example 45 px at a
        // scaled density of 3.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置tab的字体大小
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        contentPager = (ViewPager) rootView.findViewById(R.id.list_gallery);
        bannerIndicator = (ViewPagerLoopIndicator) rootView.findViewById(R.id.gallery_indicator);
        galleryNoData = rootView.findViewById(R.id.gallery_no_data);
        // 订单列表
        orderList = rootView.findViewById(R.id.order_list);
        listParent = (FrameLayout) rootView.findViewById(R.id.list_parent);
        notifyDot = rootView.findViewById(R.id.notify_red_dot);
        FrameLayout orderLayout = (FrameLayout) rootView.findViewById(R.id.order_list);
        topNoData = rootView.findViewById(R.id.top_gallery_nodata);
        orderLayout.setOnClickListener(this);
        // 注册订单状态更新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_refresh_mall_data");
        // Registering only while updateReceiver is null stops a re-created view from adding a
        // second receiver. The receiver listens for broadcast_convert_list_update and is
        // unregistered in onDestroy.
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver();
            filter = new IntentFilter();
            filter.addAction("broadcast_convert_list_update");
            getActivity().registerReceiver(updateReceiver, filter);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stores the time the fragment became visible, as formatted by CommonString, in the static
        // presentTime.
        presentTime = CommonString.getPresentTime(new Date());
    }

    public static String presentTime = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The touch listener only flips touchPaused, so the timer posted next keeps running and
        // simply skips its step while the banner is touched.
        bannerPager.setOnTouchListener(new PauseOnTouchListener(this));
        handler.postDelayed(autoScrollTask, 5000);
        // The mall is fetched only after the views from onCreateView exist, because the response
        // handlers write into them.
        loadMall();
    }

    public final void loadMall() {
        // The current page is passed to the response listener so that the rebuilt pager can return
        // to it.
        final int position = this.contentPager.getCurrentItem();
        MallResponseListener responseListener = new MallResponseListener(this, position);
        // The error listener holds the response listener so that a cached reply goes through the
        // same path as a fresh one.
        MallErrorListener errorListener = new MallErrorListener(this, responseListener);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", UserUtil.getToken(getActivity()));
        //请求json的url
        final String url = "https://api.mallhost.example/api/app/mall2?" + GsonRequest.buildQuery(paramsMap);
        // dataCallback receives the JSON string to cache, and the parsed MallJson goes to
        // responseListener.
        GsonRequest<MallJson> request = new GsonRequest<MallJson>(Request.Method.GET, url, MallJson.class, paramsMap, responseListener, errorListener, dataCallback);
        // Volley delivers both listeners on the main thread, where they update the views.
        VolleyManager.Holder.getInstance().getRequestQueue().add(request);
    }

    public static long resumeTime;

    public final void openGoodsDetail(GoodsItem goodsItem) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        // The goods id is sent as a string alongside the whole item.
        intent.putExtra("goodsId", String.valueOf(goodsItem.getGoodsId()));
        intent.putExtra("goodsItem", goodsItem);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.order_list:
                intent = new Intent(getActivity(), ConvertRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps tab colors, icons and the popup click in step with the page the pager settles on.
        updateTabs(position);
    }

    /**
     * 更新tabs状态
     */
    void updateTabs(final int selectedIndex) {
        // The tab strip's first child is the row that holds one TextView per tab.
        LinearLayout tabHost = (LinearLayout) this.tabStrip.getChildAt(0);
        // Resources are read below, which requires the fragment to be attached.
        if (this.isAdded()) {
            int tabCount = tabHost.getChildCount();
            for (int i = 0; tabCount > i; i++) {
                this.tabView = (TextView) tabHost.getChildAt(i);
                tabView.setTypeface(tabView.getTypeface(), Typeface.NORMAL);
                String tabTitle = tabView.getText().toString();
                if (i == selectedIndex) {
                    tabView.setTextColor(getResources().getColor(R.color.mall_hight));
                    setTabIcon(tabView, true);
                    // Only the selected tab is given a TabClickListener, so tapping the current
                    // tab again opens the sub-type popup instead of only switching pages.
                    // Listeners set earlier stay on tabs that are no longer selected, and on those
                    // tabs TabClickListener just switches the page.
                    tabView.setOnClickListener(new TabClickListener(this, selectedIndex));
                } else {
                    // Other tabs return to the strip's normal text color and the off icon.
                    tabView.setTextColor(this.tabStrip.getTextColor());
                    setTabIcon(tabView, false);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private final class UpdateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (notifyDot != null) {
                // The broadcast's isShowDot extra decides the dot; if the extra is missing, the
                // dot is hidden with GONE.
                notifyDot.setVisibility(intent.getBooleanExtra("isShowDot", false) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the pending task ends the banner loop, because AutoScrollTask re-posts
            // itself on every run.
            handler.removeCallbacks(autoScrollTask);
        }
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = 0;
    }

    private final class CacheCallback implements GsonRequest.NetDataCallBack {

        @Override
        public final void handleNetDataCallBack(String cacheKey, String jsonString) {
            // An empty reply is not cached, so the last good reply stays available to
            // MallErrorListener.
            if (!TextUtils.isEmpty(jsonString)) {
                JakeDiskLruCache.getInstance().put("_sp_mall_data", jsonString);
            }
        }

    }

    // 设置tab的显示状态
    private void setTabIcon(TextView textView, boolean on) {
        if (on) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.select_menu_on);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without bounds the icon would not be drawn. The icon sits to the right
            // of the tab text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.select_menu_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

}
