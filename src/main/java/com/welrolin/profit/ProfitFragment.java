/*
 * Shows the signed-in user's profit screen and lets the user share it to WeChat. Each resume
 * fetches profit info over HTTP; the response is stored in mProfitInfo and fans out to the header
 * views, a four-page pager of item fragments built by ItemFragmentManager, and a daily line chart.
 * Sharing runs from the share popup to a POST to showProfit, then to a ShareSDK WeChat share whose
 * result callbacks are posted to one Handler. That Handler turns the results into toasts and a
 * short status-bar notification. mProfitInfo is the state shared between the network callback, the
 * page-change listener and the chart code.
 */
package com.welrolin.profit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ShowProfitData;
import com.welrolin.common.https.json.ShowProfitJson;
import com.welrolin.common.model.ProfitResult;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.MyLineDataSetValueFormatter;
import com.welrolin.common.utils.MyValueFormatter;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.common.view.SharePopupWindow;
import com.welrolin.profit.fragment.ItemFragmentManager;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.model.ProfitItem;
import com.welrolin.profit.model.ProfitJson;
import com.welrolin.profit.ui.IncomeRulePopupWindow;
import com.squareup.picasso.Picasso;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.viewpagerindicator.CirclePageIndicator;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own tip-text click listener and as the ShareSDK result listener, so all share
 * outcomes arrive in the three callbacks near the end of the class.
 */
public class ProfitFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {
    public static final String TAG = ProfitFragment.class.getSimpleName();
    public static final String SHARE_WX_FRIEND = "WechatFriend";
    public static final String SHARE_WX_MOMENTS = "WechatMoments";
    /**
     * Message codes for the share flow; onCancel/onComplete/onError send MSG_ACTION_CCALLBACK and
     * showNotification sends MSG_CANCEL_NOTIFY.
     */
    private static final int MSG_TOAST=1;
    private static final int MSG_ACTION_CCALLBACK=2;
    private static final int MSG_CANCEL_NOTIFY=3;

    /**
     * Message codes for the showProfit response; their values differ from the share codes above,
     * so one switch in the handler can tell them all apart.
     */
    private static final int RESPONS_USER_DATA_OK               = 0x21;
    private static final int RESPONSE_USER_DATA_ERRO            = 0x11;
    private static final int RESPONSE_NET_ERRO                  = 0x31;

    ProfitInfo mProfitInfo;
    ItemFragmentManager mItemFragmentManager;
    private ArrayList<ProfitResult> results = new ArrayList<ProfitResult>();

    /**
     * Built with no Looper argument, so messages run on the thread that created the fragment. This
     * lets network and ShareSDK callbacks hand their results over to be shown from that thread.
     */
    Handler handler  =new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            // Once the fragment has no activity, nothing is shown and the message is reported as
            // not handled.
            if(ProfitFragment.this.getActivity() == null) return false;
            switch(msg.what) {
                case RESPONSE_USER_DATA_ERRO:
                    // The toast is gated on msg.obj being non-null, but its text is the fixed
                    // network-error string, not obj.
                    if(msg.obj != null) {
                        if (isAdded())
                            ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                    }
                    break;

                // Shows the server's own message text, which showProfit puts in obj after a share
                // is started.
                case RESPONS_USER_DATA_OK:
                    if(msg.obj != null) {
                        if (isAdded())
                            ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
                    }
                    break;
                case RESPONSE_NET_ERRO:
                    if(msg.obj != null) {
                        if (isAdded())
                            ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                    }
                    break;

                // Any obj is turned into text with String.valueOf and shown as a notification that
                // is removed after 2000 ms.
                case MSG_TOAST: {
                    String text = String.valueOf(msg.obj);
                    showNotification(2000, text);
                } break;
                // arg1 carries the outcome set by the listener callbacks: 1 from onComplete, 2
                // from onError, 3 from onCancel.
                case MSG_ACTION_CCALLBACK: {
                    switch (msg.arg1) {
                        case 1: {
                            // 成功
                            if (isAdded())
                                ToastUtil.getInstance().showToast(getActivity(), "晒单成功");
                        } break;
                        case 2: {
                            if (isAdded())
                                ToastUtil.getInstance().showToast(getActivity(), R.string.share_failed);
                            // 失败
                            String expName = msg.obj.getClass().getSimpleName();
                            if ("WechatClientNotExistException".equals(expName)
                                    || "WechatTimelineNotSupportedException".equals(expName)) {
                                showNotification(2000, getString(R.string.wechat_client_inavailable));
                            } else if ("GooglePlusClientNotExistException".equals(expName)) {
                                showNotification(2000, getString(R.string.google_plus_client_inavailable));
                            } else if ("QQClientNotExistException".equals(expName)) {
                                showNotification(2000, getString(R.string.qq_client_inavailable));
                            } else {
                                showNotification(2000, getString(R.string.share_failed));
                            }
                        } break;
                        case 3: {
                            // 取消
                            if (isAdded())
                                ToastUtil.getInstance().showToast(getActivity(), R.string.share_cancel);
                        } break;
                    }
                } break;
                // Posted with a delay by showNotification; arg1 holds the notification id to
                // remove.
                case MSG_CANCEL_NOTIFY: {
                    NotificationManager nm = (NotificationManager) msg.obj;
                    if (nm != null) {
                        nm.cancel(msg.arg1);
                    }
                } break;
            }
            return true;
        }
    });

    private LineChart mChart;
    private TextView profitTotalText;
    private TextView dateText;
    private TextView tipText;
    private ImageView headImage;
    private CirclePageIndicator mGalleryIndicatorView;
    private ViewPager mGallery;
    private String sp_username;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from the container.
        View view = inflater.inflate(R.layout.profit_main, null);
        mChart = (LineChart) view.findViewById(R.id.chart1);
        profitTotalText = (TextView) view.findViewById(R.id.profit_total_money);
        dateText = (TextView)view.findViewById(R.id.date_text);
        tipText = (TextView) view.findViewById(R.id.tip_text);
        tipText.setOnClickListener(this);
        headImage = (ImageView)view.findViewById(R.id.head_image);

        mGalleryIndicatorView = (CirclePageIndicator) view
                .findViewById(R.id.gallery_indicator);
        mGallery = (ViewPager) view.findViewById(R.id.gallery);
        // With four pages, a limit of 4 keeps every page fragment alive instead of rebuilding them
        // as the user swipes.
        mGallery.setOffscreenPageLimit(4);
        mGallery.setAdapter(new GalleryAdapter(getChildFragmentManager()));
        mGalleryIndicatorView.setViewPager(mGallery);
        mGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pushes the current profit data to the page that just became visible.
                mItemFragmentManager.setData(mProfitInfo, position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initChartUI();
        // getItem reads this field, so it must be assigned before the pager first populates its
        // pages.
        mItemFragmentManager = new ItemFragmentManager();
        return view;
    }

    /**
     * Reads the stored user name into sp_username, with an empty string if none is saved. It also
     * turns off Umeng's automatic activity timing, so the onPageStart/onPageEnd pair in
     * onResume/onPause does the page timing.
     */
    public void initData() {
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);

        SharedPreferences prefs = MyApp.getInstance().getPrefs();
        sp_username = prefs.getString("_sp_user_name", "");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the "MyProfit" page opened in onResume; the two names must match for Umeng to
        // pair them.
        com.umeng.analytics.MobclickAgent.onPageEnd("MyProfit");
    }

    /**
     * Sends a GET for the profit info with the access token both in the query string and in the
     * params map. Only an "ok" status stores the data and refreshes the UI. A null body or "error"
     * shows a toast, and any other status is ignored.
     */
    public void requestProfitInfoData() {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("access_token",UserUtil.getToken(getActivity()));

        String url = "https://api.service.example/api/app/myProfitInfo";
        final String requestUrl = url + "?" + GsonRequest.buildQuery(params);
        com.android.volley.Response.Listener<ProfitJson> listener = new com.android.volley.Response.Listener<ProfitJson>() {
            @Override
            public void onResponse(ProfitJson response) {
                // The response can arrive after the fragment is detached, when getActivity() would
                // be null; in that case it is dropped.
                if (!isAdded()) return;
                if (response == null) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                    return;
                }
                if ("error".equals(response.getIsOk())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
                    return;
                } else {
                    if("ok".equals(response.getIsOk())) {
                        ProfitInfo profitInfo = response.getData();
                        mProfitInfo = profitInfo;
                        updateGalleryUI();

                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
            }
        };

        GsonRequest<ProfitJson> request = new GsonRequest<ProfitJson>(Request.Method.GET,
                requestUrl, ProfitJson.class, params, listener, errorListener);

        VolleyManager.Holder.getInstance().getRequestQueue().add(request);

    }

    /**
     * Needs mProfitInfo to be set. It clears the item fragments first, then fills the date, avatar
     * and total, pushes data to the current page, and redraws the chart.
     */
    public void updateGalleryUI() {

        mItemFragmentManager.clearFragments();
        dateText.setText(""+mProfitInfo.getCurDate());
        // The app icon is shown while the avatar loads and also if the load fails.
        Picasso.with(getContext()).load(mProfitInfo.getHeadUrl()).placeholder(R.drawable.icon).error(R.drawable.icon).into(headImage, null);
        // Appends the yuan sign to the total, e.g. a total of 12.5 shows as "12.5元".
        profitTotalText.setText(mProfitInfo.getTotalProfit()+"元");
        mItemFragmentManager.setData(mProfitInfo,mGallery.getCurrentItem());
        setData(mProfitInfo.getItems());
    }

    /**
     * One-time chart setup: touch, drag and zoom are off, labels sit at the bottom, only the left
     * axis is drawn with grid lines, and the legend is hidden.
     */
    private void initChartUI() {

        mChart.setDescription("");
        mChart.setAnimationCacheEnabled(true);
        mChart.setNoDataText("暂无收益");

        // disable touch
        mChart.setTouchEnabled(false);
        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        mChart.setBackgroundColor(getResources().getColor(R.color.white));
        mChart.setAlwaysDrawnWithCacheEnabled(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.income_x_lable));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(getResources().getColor(R.color.income_x_lable));

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridColor(getResources().getColor(R.color.division_line));
        leftAxis.setValueFormatter(new MyValueFormatter());

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * The page timing starts before super, and the data is fetched on every resume, so returning
     * to this screen always refreshes it.
     */
    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("MyProfit");
        super.onResume();
        requestProfitInfoData();
    }

    /**
     * Builds one x label and one chart entry per profit item, in list order. It tracks the largest
     * value for the axis range and whether any value is non-zero. A null list leaves the chart
     * untouched.
     */
    private void setData(List<ProfitItem> profitItemList) {
        if(profitItemList == null) return;
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        float maxY = 0f;
        boolean hasPageView = false;

        for (int i = 0; i < profitItemList.size(); i++) {
            ProfitItem item = profitItemList.get(i);
            String date = item.getStatisDate();

            try {
                // Turns a "yyyy-MM-dd" date into a day-of-month label such as "05日". A date that
                // fails to parse is only logged and adds no label, while its entry below is still
                // added with index i.
                xVals.add(CommonString.getFormatDateStr("dd日", date, "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            float val = item.getMoneys().floatValue();
            if (val > maxY) {
                maxY = val;
            }
            // The entry keeps the float value, the x index i and the whole item as its data.
            Entry entry = new Entry(Float.parseFloat(String.valueOf(val)), i, item);
            yVals.add(entry);
            // Any value that is not exactly zero, negative ones included, marks the chart as
            // having data.
            BigDecimal bigDecimal = new BigDecimal(entry.getVal());
            if (bigDecimal.compareTo(new BigDecimal("0.0")) != 0) {
                hasPageView = true;
            }
        }

        YAxis yRAxis = mChart.getAxisLeft();
        // Small series get a fixed axis top so they don't fill the full height: a largest value of
        // 3.2 gives an axis up to 7, while 8 lets the chart pick its own maximum.
        if (maxY > 6.0f) {
            yRAxis.resetAxisMaxValue();
        } else {
            yRAxis.setAxisMaxValue(7f);
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals, null);
        // getResources() needs an attached activity, so the line colour is applied only while
        // added.
        if (isAdded()) {
            int color = getResources().getColor(R.color.income_line);
            set1.setCircleColor(color);
            set1.setColor(color);
            set1.setHighLightColor(color);
        }

        set1.setLineWidth(1.5f);
        // A circle size of 0 hides the point markers; together with cubic drawing this gives a
        // smooth curve with value labels.
        set1.setCircleSize(0f);
        set1.setDrawCubic(true);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyLineDataSetValueFormatter());
        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        // set data
        mChart.setData(data);
        mChart.invalidate();

        // no non-zero value: show the "no data" text instead of a flat line
        if (!hasPageView) {
            mChart.clear();
        }
    }

    /**
     * Supplies a fixed four pages whose fragments are made by mItemFragmentManager with this
     * fragment as parent. Because it uses the child fragment manager, the pages are owned by this
     * fragment.
     */
    private final class GalleryAdapter extends FragmentStatePagerAdapter {
        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return mItemFragmentManager.createFragment(
                    position, ProfitFragment.this);
        }

        @Override
        public final int getCount() {
            return 4;
        }
    }
    /**
     * Only the tip text is wired to this listener, so the switch handles that one id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_text:
                showDialog();
                break;
        }
    }
    private IncomeRulePopupWindow popupWindow = null;
    SharePopupWindow sharePopupWindow = null;
    LoadingDialog dialog = null;
    /**
     * Makes a new income-rule popup on each tap. Measuring with 0, 0 gives the content its natural
     * size. The popup is placed using one sixth of the screen height, e.g. 320 px on a 1920 px
     * screen.
     */
    private void showDialog() {

        popupWindow = new IncomeRulePopupWindow(getActivity());
        popupWindow.getContentView().measure(0, 0);
        int layoutHeight = popupWindow.layoutGuideDialogFill.getMeasuredHeight();
        int heightPadding = MyApp.mScreenHeight/6;
        if (!popupWindow.isShowing()) {
            new StringBuilder("layoutHeight====").append(layoutHeight)
                    .append("    heightPadding====").append(heightPadding);
            popupWindow
                    .setImageSite(heightPadding);
            popupWindow.showAtLocation(getView(),
                    Gravity.CENTER, 0, 0);
        }
    }
    /**
     * 分享朋友圈
     * @param text
     * @param title
     * @param url
     */
    public void shareWechatMoments(String text, String title, String url) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.title = title;
        sp.text = title;
        sp.extInfo =title;
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = url;

        sp.imageData = ImageUtils.drawableToBitmap(getActivity().getResources().getDrawable(R.drawable
                .icon));

        String platformName = WechatMoments.NAME;
        Platform wechatMoument = ShareSDK
                .getPlatform(getActivity(), platformName);
        wechatMoument.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wechatMoument.share(sp);
    }

    /**
     * 分享微信好友
     * @param title
     * @param text
     * @param url
     */
    public void shareWechatFriend(String title, String text, String url) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title = title;
        sp.text = text;
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = url;

        sp.imageData = ImageUtils.drawableToBitmap(getActivity().getResources().getDrawable(R.drawable
                .icon));

        String platformName = Wechat.NAME;
        Platform wechat = ShareSDK
                .getPlatform(getActivity(), platformName);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
    }
    /**
     * 晒单 将需要传送的参数通过请求类ShowProfitJson对象返回并通过key=type区分是好友还是朋友圈
     */
    final void showProfit(final String type) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(getActivity()));
        String token=UserUtil.getToken(getActivity());
        GsonRequest<ShowProfitJson> request = new GsonRequest<>(
                Request.Method.POST,
                "https://api.service.example/api/app/showProfit",
                ShowProfitJson.class,
                params,
                new Response.Listener<ShowProfitJson>() {
                    @Override
                    public void onResponse(ShowProfitJson json) {
                        Message msg ;
                        // A null body is treated like a network failure; all outcomes go through
                        // the handler rather than touching the UI here.
                        if (json == null) {
                            msg = handler.obtainMessage();
                            msg.obj=getResources().getString(R.string.server_connection_failed);
                            msg.what=RESPONSE_NET_ERRO;
                            handler.sendMessage(msg);
                        }else if (json.getIsOk().equals("error")) {
                            msg = handler.obtainMessage();
                            msg.obj=json.getMessage();
                            msg.what=RESPONSE_USER_DATA_ERRO;
                            handler.sendMessage(msg);
                        } else if (json.getIsOk().equals("ok")) {
                            ShowProfitData data = json.getData();
                            String shareText = data.getShareTitle();
                            String shareUrl = data.getShareUrl();
                            if (type.equals(SHARE_WX_FRIEND)) {

                                shareWechatFriend("", shareText,shareUrl);
                            }
                            if (type.equals(SHARE_WX_MOMENTS)){
                                shareWechatMoments("",  shareText,shareUrl);
                            }

                            msg = handler.obtainMessage();
                            msg.obj=json.getMessage();
                            msg.what=RESPONS_USER_DATA_OK;
                            handler.sendMessage(msg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message msg = handler.obtainMessage();
                        msg.obj = getResources().getString(R.string.server_connection_failed);
                        msg.what=RESPONSE_NET_ERRO;
                        handler.sendMessage(msg);
                    }
                }
        );
        VolleyManager.Holder.getInstance().getRequestQueue().add(request);
    }
    /**
     * Each ShareSDK callback wraps its result in a message; arg2 carries the platform's action
     * code.
     */
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * Here obj is the throwable rather than the platform, so the handler can choose a message by
     * the exception's class name.
     */
    public void onError(Platform platform, int i, Throwable t) {
        t.printStackTrace();

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = t;
        handler.sendMessage(msg);
    }

    // 在状态栏提示分享操作
    final void showNotification(long cancelTime, String text) {

        Context app = getActivity().getApplicationContext();
        NotificationManager nm = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final int id = 165191050;
        nm.cancel(id);

        long when = System.currentTimeMillis();
        Notification notification;

        Notification.Builder builder = new Notification.Builder(getActivity().getApplicationContext());
        // Tapping the notice opens a new instance of the hosting activity's class.
        PendingIntent pendingIntent = PendingIntent.getActivity(app, 0,
                new Intent(app, getActivity().getClass()), 0);
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(text);
        builder.setWhen(when);
        builder.setContentTitle("sharesdk test");
        builder.setContentIntent(pendingIntent);
        notification = builder.getNotification();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        nm.notify(id, notification);


        // The delayed cancel is routed through the handler, which calls nm.cancel with the same
        // id.
        if (cancelTime > 0) {
            Message msg = new Message();
            msg.what = MSG_CANCEL_NOTIFY;
            msg.obj = nm;
            msg.arg1 = id;
            handler.sendMessageDelayed(msg, cancelTime);
        }
    }
    /**
     * Opens the share-channel popup at the bottom of the screen. Picking a channel shows a loading
     * dialog for 5000 ms that the user cannot dismiss, starts showProfit for that channel, and
     * closes the popup.
     */
    public void showPopupWindow() {
        sharePopupWindow=new SharePopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_wechat_friend:
                        // A new loading dialog is made only while the popup is showing; otherwise
                        // the one from an earlier tap is reused.
                        if (sharePopupWindow.isShowing()){
                            dialog = new LoadingDialog(getActivity());
                        }

                        dialog.setMillisInFuture(5000);
                        dialog.setCancelable(false);
                        dialog.show();
                        showProfit(SHARE_WX_FRIEND);
                        sharePopupWindow.dismiss();
                        break;
                    case R.id.iv_moments:
                        if (sharePopupWindow.isShowing()){
                            dialog = new LoadingDialog(getActivity());
                        }

                        dialog.setMillisInFuture(5000);
                        dialog.setCancelable(false);
                        dialog.show();
                        showProfit(SHARE_WX_MOMENTS);
                        sharePopupWindow.dismiss();

                        break;
                }
            }
        });
        sharePopupWindow.setTitle("分享");
        if (!sharePopupWindow.isShowing()) {
            sharePopupWindow.showAtLocation(getView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
