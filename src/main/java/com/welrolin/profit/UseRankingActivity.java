/*
 * Shows the user's ranking screen: an animated rank number and a lead-percentage line taken from
 * the RankDataJson passed in the starting intent, a paged ranking list, and a share menu. Pulling
 * down reloads page 1 and scrolling near the bottom loads the next page, up to page 10; both go
 * through getRankList, which updates ranks and pageCount and then posts a result code to the
 * handler. The handler does all toasts, list refreshes and spinner resets. Sharing is a chain:
 * shareChannel loads platform credentials and enabled channels, showPopupWindow lists the enabled
 * channels, a tap calls showProfit for the share title and URL, one share method posts it through
 * ShareSDK, and the PlatformActionListener callbacks send the outcome back to the handler.
 */
package com.welrolin.profit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.MyRankRecyclerViewAdapter;
import com.welrolin.common.https.json.RankDataJson;
import com.welrolin.common.https.json.RankJson;
import com.welrolin.common.https.json.ShowProfitData;
import com.welrolin.common.https.json.ShowProfitJson;
import com.welrolin.common.model.Rank;
import com.welrolin.common.model.ShareChannelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.RiseNumberTextView;
import com.welrolin.common.view.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UseRankingActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PlatformActionListener {
    /**
     * Message codes for the handler; each value is matched by at most one case in handleMessage.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    private static final int RESPONSE_USER_DATA_ERRO = 17;
    private static final int RESPONS_USER_DATA_OK = 33;
    private static final int RESPONSE_NET_ERRO = 49;
    private static final int RESPONSE_SERVER_OK = 785;//server data avaiable
    /**
     * Same value as RESPONS_USER_DATA_OK, so the success message that showProfit posts with that
     * code arrives in this case and toasts the server's message text.
     */
    private static final int RESPONSE_SERVER_ERRO = 33;//server data unavaiable
    private static final int RESPONSE_RANKLIST_ERRO = 273;//rank list data error
    private static final int RESPONSE_SWIPE_RANKLIST_OK = 274;//rank list data ok  swipe
    private static final int RESPONSE_MORE_RANKLIST_OK = 275;//rank list data ok more
    //下拉标识
    public static final int ON_DROP_DOWN = 0;
    //上拉标识
    public static final int ON_DROP_UP = 1;
    /**
     * Pull-to-refresh container; its spinner is turned off by every handler case that ends a
     * rank-list request.
     */
    SwipeRefreshLayout swiperefresh;
    /**
     * Guard shared by onRefresh and the scroll listener, so only one rank-list request is started
     * until a handler case clears it.
     */
    boolean isrefreshing = false;
    /**
     * Last page appended to ranks; reset to 1 by a pull-down reload and raised by one after each
     * successful load-more.
     */
    int pageCount = 1;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    MyRankRecyclerViewAdapter adapter;
    ArrayList<Rank> ranks = new ArrayList<>();
    public static final String TAG = "UseRankingActivity";
    private RiseNumberTextView ranking_number;
    private TextView ranking_number_end;
    private TextView ranking_percent;
    private TextView top_menu;
    private TextView top_title;
    TextView top_more;
    private TextView tv_thesun;
    /**
     * Created while the activity is built, so it is bound to the main looper; network listeners
     * and share callbacks post here so view and adapter work runs on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (UseRankingActivity.this == null) {
                return false;
            }
            switch (msg.what) {
                case MSG_TOAST: {
                    String text = String.valueOf(msg.obj);
                    showNotification(2000, text);
                }
                break;
                // Share outcome from the PlatformActionListener callbacks: arg1 is 1 for complete,
                // 2 for error, 3 for cancel, and arg2 carries the action code.
                case MSG_ACTION_CCALLBACK: {

                    switch (msg.arg1) {
                        case 1: {  // 成功
                            ToastUtil.getInstance().showToast(UseRankingActivity.this, "晒单成功");
                        }
                        break;
                        case 2: {  // 失败
                            ToastUtil.getInstance().showToast(UseRankingActivity.this, "晒单失败");
                            // For errors, obj is the Throwable from onError, so the exception's
                            // simple class name selects which status-bar message explains the
                            // failure.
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
                        }
                        break;
                        case 3: { // 取消
                            ToastUtil.getInstance().showToast(UseRankingActivity.this, R.string.share_cancel);
                        }
                        break;
                    }
                }
                break;
                case MSG_CANCEL_NOTIFY: {//取消通知

                    // Posted with a delay by showNotification; arg1 holds the notification id to
                    // remove.
                    NotificationManager nm = (NotificationManager) msg.obj;
                    if (nm != null) {
                        nm.cancel(msg.arg1);
                    }
                }
                break;
                case RESPONSE_USER_DATA_ERRO: {//error
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(UseRankingActivity.this, R.string.task_list_net_error);
                    }

                }
                break;
                // Used for transport failures and null bodies; besides the toast it stops the
                // spinner and clears isrefreshing so another pull or scroll can start a request.
                case RESPONSE_NET_ERRO: {//network error
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(UseRankingActivity.this, R.string.task_list_net_error);
                    }
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                }
                break;
                case RESPONSE_SERVER_OK: {//data ok
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(UseRankingActivity.this, msg.obj.toString());
                    }
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                }
                break;
                case RESPONSE_SERVER_ERRO: {//profit share result message
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(UseRankingActivity.this, msg.obj.toString());

                    }

                }
                break;
                case RESPONSE_RANKLIST_ERRO: {//rank list data error
                    if (msg.obj != null) {
                        ToastUtil.getInstance().showToast(UseRankingActivity.this, msg.obj.toString());
                    }
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                }
                break;
                // By this point getRankList has already refilled ranks; this only redraws the
                // header without animation and tells the adapter the data changed.
                case RESPONSE_SWIPE_RANKLIST_OK: {//swipe rank list data ok
                    RankDataJson rankDataJson = (RankDataJson) msg.obj;
                    setRankUI(rankDataJson, false);
                    adapter.notifyDataSetChanged();
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                }
                break;
                // ranks already has the new page appended and pageCount is incremented before this
                // message is sent.
                case RESPONSE_MORE_RANKLIST_OK: {//more rank list data ok
                    RankDataJson rankDataJson = (RankDataJson) msg.obj;
                    setRankUI(rankDataJson, false);
                    adapter.notifyDataSetChanged();
                    if (swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    isrefreshing = false;
                }
                break;
            }
            return true;
        }
    });
    /**
     * Channel on/off flags filled by shareChannel and read by getData to decide which share
     * entries appear.
     */
    ShareAppConfig config = new ShareAppConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_ranking);
        top_more = (TextView) findViewById(R.id.top_more);
        top_title = (TextView) findViewById(R.id.top_title);
        top_menu = (TextView) findViewById(R.id.top_menu);
        ranking_number = (RiseNumberTextView) findViewById(R.id.ranking_number);
        ranking_number_end = (TextView) findViewById(R.id.ranking_number_end);
        ranking_percent = (TextView) findViewById(R.id.ranking_percent);
        TextView ranking_go = (TextView) findViewById(R.id.ranking_go);
        ranking_go.setOnClickListener(this);
        top_menu.setText("         ");
        top_menu.setOnClickListener(this);

        top_title.setText(R.string.rangking);
        top_more.setText("");
        Drawable drawableRight = getResources().getDrawable(R.drawable.share_select);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        top_more.setCompoundDrawables(drawableRight, null, null, null);
        top_more.setOnClickListener(this);

        // Requires a RankDataJson under the "data" extra; setRankUI and the ranks assignment both
        // dereference it.
        RankDataJson rankDataJson = getIntent().getParcelableExtra("data");
        setRankUI(rankDataJson, true);

        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.swiperefresh_color);
        swiperefresh.setOnRefreshListener(this);
        // The list from the intent's data becomes ranks; later loads clear and append to this same
        // reference rather than replacing it.
        ranks = rankDataJson.getRankList();
        // create a recyclerView  view
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use linear layout Manager
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // create an adapter instance and pass in our data model
        adapter = new MyRankRecyclerViewAdapter();
        adapter.setRecyclerView(mRecyclerView);
        adapter.setmContext(UseRankingActivity.this);
        adapter.setRanks(ranks);
        // set the adapter
        mRecyclerView.setAdapter(adapter);
        //加载更多listener
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Load-more trigger: fires once the last visible row is within four of the end, for
            // example row 16 or later in a 20-row list.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否滚動到底部
                if (mLayoutManager != null &&
                        (mLayoutManager.findLastVisibleItemPosition() >= (mLayoutManager.getItemCount() - 4))) {
                    // dy > 0 means scrolling down, so upward scrolls near the end don't start a
                    // request.
                    if (dy > 0 && !isrefreshing) {
                        //加载更多

                        if (new BigDecimal(pageCount).add(BigDecimal.ONE).compareTo(BigDecimal.TEN) <= 0) {
                            // Loads pageCount + 1 only while that is at most 10; with pageCount 9
                            // it asks for page 10, with pageCount 10 nothing is requested.
                            isrefreshing = true;
                            getRankList(new BigDecimal(pageCount).add(BigDecimal.ONE).intValue(), 10, ON_DROP_UP);
                        }


                    }

                }
            }
        });


        // Turns off automatic activity duration tracking; onResume and onPause record the page by
        // name instead.
        initData();

        // Started after the share button already has its click listener, so the menu can open
        // before the channel flags arrive.
        shareChannel();

    }

    /**
     * A non-null rank shows as a number, counted up over 1500 ms on first display and set directly
     * on refreshes, with the suffix view visible. A null rank shows a no-data string and hides the
     * suffix.
     */
    final void setRankUI(RankDataJson rankDataJson, boolean first) {
        if (rankDataJson.getRank() != null) {
            if (first) {
                ranking_number.withNumber(rankDataJson.getRank().intValue()).setDuration(1500).start();
            } else {

                ranking_number.setText(rankDataJson.getRank().toString());
            }
            ranking_number_end.setVisibility(View.VISIBLE);
        } else {
            ranking_number.setText(R.string.no_data_ranking);
            ranking_number_end.setVisibility(View.GONE);
        }
        // When the ratio is missing, the sentence reads as leading 0% of users.
        if (rankDataJson.getRandRatio() != null) {
            ranking_percent.setText("领先" + rankDataJson.getRandRatio() + "的用户,继续加油哦!");
        } else {
            ranking_percent.setText("领先" + "0%的用户,继续加油哦!");
        }


    }

    /**
     * Swipe callback; always requests page 1 with size 10 unless a request is already running.
     */
    @Override
    public void onRefresh() {
        if (!isrefreshing) {
            isrefreshing = true;
            getRankList(1, 10, ON_DROP_DOWN);
        }

    }

    /**
     * Builds a GET request for one page and sends it through the shared Volley queue. The response
     * listener updates ranks and pageCount itself, then posts a handler message for the UI work.
     * dropOn decides whether ranks is replaced (ON_DROP_DOWN) or appended to (ON_DROP_UP).
     */
    final void getRankList(int pageNum, int pageSize, final int dropOn) {
        // Without stored user info no request is sent and no handler message is posted.
        if (UserUtil.getUserInfoFromDisk(UseRankingActivity.this, "MyFragment") == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserUtil.getToken(UseRankingActivity.this));
        params.put("pageNum", new BigDecimal(pageNum).toString());
        params.put("pageSize", new BigDecimal(pageSize).toString());
        // Numbers are passed through BigDecimal.toString, which gives plain digits, such as "2"
        // and "10".
        String url = "https://api.sharebonus.example/api/app/rankingList?" + GsonRequest.buildQuery(params);
        Response.Listener<RankJson> listener = new Response.Listener<RankJson>() {
            @Override
            public void onResponse(RankJson rankJson) {
                // Only "error" and "ok" are handled; any other status value posts nothing.
                if (rankJson.getIsOk().equals("error")) {
                    Message msg = handler.obtainMessage();
                    msg.obj = getResources().getString(R.string.server_connection_failed);
                    msg.what = RESPONSE_RANKLIST_ERRO;
                    handler.sendMessage(msg);
                } else if (rankJson.getIsOk().equals("ok")) {
                    RankDataJson rankDataJson = rankJson.getData();
                    ArrayList<Rank> rankArrayList = rankDataJson != null ? rankDataJson.getRankList() : null;
                    // An empty or missing list counts as an error in both modes, so the current
                    // ranks are left untouched.
                    if (dropOn == ON_DROP_DOWN) {
                        if (rankDataJson == null || rankArrayList == null || rankArrayList.isEmpty()) {
                            //rank list data error
                            Message msg = handler.obtainMessage();
                            msg.obj = getResources().getString(R.string.server_connection_failed);
                            msg.what = RESPONSE_RANKLIST_ERRO;
                            handler.sendMessage(msg);
                        } else {
                            //显示界面

                            ranks.clear();
                            for (Rank rank : rankArrayList) {
                                ranks.add(rank);
                            }
                            // A reload shows page 1 again, so later load-more requests start from
                            // page 2.
                            pageCount = 1;
                            Message msg = handler.obtainMessage();
                            msg.obj = rankDataJson;
                            msg.what = RESPONSE_SWIPE_RANKLIST_OK;
                            handler.sendMessage(msg);
                        }
                    } else if (dropOn == ON_DROP_UP) {
                        if (rankDataJson == null || rankArrayList == null || rankArrayList.isEmpty()) {
                            //rank list data error
                            Message msg = handler.obtainMessage();
                            msg.obj = getResources().getString(R.string.server_connection_failed);
                            msg.what = RESPONSE_RANKLIST_ERRO;
                            handler.sendMessage(msg);
                        } else {
                            //显示界面


                            for (Rank rank : rankArrayList) {
                                ranks.add(rank);
                            }
                            // Incremented only after the page's rows are appended; a failed
                            // load-more leaves pageCount alone, so the same page is requested on
                            // the next trigger.
                            pageCount = new BigDecimal(pageCount).add(BigDecimal.ONE).intValue();
                            Message msg = handler.obtainMessage();
                            msg.obj = rankDataJson;
                            msg.what = RESPONSE_MORE_RANKLIST_OK;
                            handler.sendMessage(msg);
                        }
                    }


                }
            }
        };
        // Network or parse failures end up in RESPONSE_NET_ERRO, which resets the spinner and
        // isrefreshing.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = handler.obtainMessage();
                msg.obj = getResources().getString(R.string.server_connection_failed);
                msg.what = RESPONSE_NET_ERRO;
                handler.sendMessage(msg);

            }
        };
        // The params map is also given to GsonRequest, although the same values are already in the
        // URL's query string.
        GsonRequest<RankJson> myGsonRequest = new GsonRequest<RankJson>(Request.Method.GET, url, RankJson.class, params, listener, errorListener);
        VolleyManager.Holder.getInstance().getRequestQueue().add(myGsonRequest);

    }


    /**
     * Called once from onCreate, before any page start or end is recorded.
     */
    public void initData() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("UseRankingActivity");
    }

    @Override
    public void onResume() {
        // Page start is recorded before super.onResume, as the mirror of onPause recording the end
        // after super.onPause.
        MobclickAgent.onPageStart("UseRankingActivity");
        super.onResume();
    }

    /**
     * Dispatches the three clickable views by id: back closes this screen, the share icon opens
     * the channel menu, and ranking_go jumps to the main screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_menu: {//返回
                finish();
            }
            break;
            case R.id.top_more: {//更多
                showPopupWindow();
            }
            break;
            case R.id.ranking_go: {//回到主页
                Intent intent = ActivityUtils.getToMainActivity(UseRankingActivity.this);
                intent.putExtra("skipMainType", "UseRankingActivity");
                // CLEAR_TOP removes activities above an existing instance of the target, and the
                // "skipMainType" extra tells that screen where the jump came from.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
            break;
        }
    }

    /**
     * token is not used; msgTitle fills title, text and extInfo, and the post is a web-page card
     * linking to msgUrl with the app icon as its image.
     */
    public void shareWechatMoments(String token, String msgTitle, final String msgUrl) {
        //分享到朋友圈


        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "5");
        hashMap.put("SortId", "5");
        hashMap.put("AppId", ShareAppConfig.wechatAppId);
        hashMap.put("AppSecret", ShareAppConfig.wechatAppSecret);
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        // Platform settings are registered just before each share, so they use whatever
        // credentials shareChannel last stored in ShareAppConfig.
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.title = msgTitle;
        sp.text = msgTitle;
        sp.extInfo = msgTitle;//extInfo分享包含的信息
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = msgUrl;
        sp.imageData = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon));
        // This activity is the action listener, so the result returns through onComplete, onError
        // or onCancel.
        Platform wechatMoment = ShareSDK.getPlatform(UseRankingActivity.this, WechatMoments.NAME);
        wechatMoment.setPlatformActionListener(UseRankingActivity.this); // 设置分享事件回调
        // 执行图文分享
        wechatMoment.share(sp);

    }

    /**
     * As called from showProfit, msgTitle is empty and the share title comes in as msgText, so the
     * card's text carries the title.
     */
    public void shareWechatFriend(String msgTitle, String msgText, final String msgUrl) {
        //分享给微信好友
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "4");
        hashMap.put("SortId", "4");
        hashMap.put("AppId", ShareAppConfig.wechatAppId);
        hashMap.put("AppSecret", ShareAppConfig.wechatAppSecret);
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title = msgTitle;
        sp.text = msgText;
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = msgUrl;
        sp.imageData = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon));
        Platform wechat = ShareSDK.getPlatform(UseRankingActivity.this, Wechat.NAME);
        wechat.setPlatformActionListener(UseRankingActivity.this); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);

    }

    /**
     * Posts text plus a URL tagged with from=weibomessage; as called from showProfit msgTitle is
     * empty, so the text is only the tagged URL.
     */
    public void shareWeibo(String msgTitle, String msgText, final String msgUrl) {
        //分享给新浪微博
        String shareUrlStr = "";
        Pattern p = Pattern.compile("https?://.+\\?.+=.+");
        Matcher m = p.matcher(msgUrl);
        if (m.matches()) {
            shareUrlStr = msgUrl + "&from=weibomessage";
        } else {
            shareUrlStr = msgUrl + "?from=weibomessage";
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppKey", ShareAppConfig.weiboAppId);
        hashMap.put("AppSecret", ShareAppConfig.weiboAppSecret);
        hashMap.put("RedirectUrl", "http://www.sharesdk.cn");
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = msgTitle + shareUrlStr;
        sp.setImageData(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon)));
        Platform weibo = ShareSDK.getPlatform(UseRankingActivity.this, SinaWeibo.NAME);
        weibo.setPlatformActionListener(UseRankingActivity.this);

        // 执行图文分享
        weibo.share(sp);

    }

    /**
     * Same URL tagging as shareWeibo with from=qqmessage; the tagged URL is used both as the title
     * link and as the site URL.
     */
    public void shareQzone(String msgTitle, String msgText, final String msgUrl) {
        //分享给qq空间
        String shareUrlStr = "";
        Pattern p = Pattern.compile("https?://.+\\?.+=.+");
        Matcher m = p.matcher(msgUrl);
        if (m.matches()) {
            shareUrlStr = msgUrl + "&from=qqmessage";
        } else {
            shareUrlStr = msgUrl + "?from=qqmessage";
        }

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "3");
        hashMap.put("SortId", "3");
        hashMap.put("AppId", ShareAppConfig.qqAppId);
        // The QQ secret from ShareAppConfig is registered under the "AppKey" field.
        hashMap.put("AppKey", ShareAppConfig.qqAppSecret);
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);

        QZone.ShareParams shareParams = new QZone.ShareParams();
        shareParams.setTitle(msgTitle);
        shareParams.setTitleUrl(shareUrlStr); // 标题的超链接
        shareParams.setText(msgTitle);
        shareParams.setImageData(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon)));
        shareParams.setSite(msgTitle);
        shareParams.setSiteUrl(shareUrlStr);

        Platform qzone = ShareSDK.getPlatform(UseRankingActivity.this, QZone.NAME);
        qzone.setPlatformActionListener(UseRankingActivity.this);
        // 执行图文分享
        qzone.share(shareParams);
    }

    /**
     * Same build as shareQzone, registered for the QQ platform with a different Id and SortId.
     */
    public void shareQqFriend(String msgTitle, String msgText, final String msgUrl) {
        //分享给qq好友
        String shareUrlStr = "";

        Pattern p = Pattern.compile("https?://.+\\?.+=.+");
        Matcher m = p.matcher(msgUrl);
        if (m.matches()) {
            shareUrlStr = msgUrl + "&from=qqmessage";
        } else {
            shareUrlStr = msgUrl + "?from=qqmessage";
        }

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "7");
        hashMap.put("SortId", "7");
        hashMap.put("AppId", ShareAppConfig.qqAppId);
        hashMap.put("AppKey", ShareAppConfig.qqAppSecret);
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);


        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setTitle(msgTitle);
        shareParams.setTitleUrl(shareUrlStr); // 标题的超链接
        shareParams.setText(msgTitle);
        shareParams.setImageData(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon)));
        shareParams.setSite(msgTitle);
        shareParams.setSiteUrl(shareUrlStr);

        Platform qq = ShareSDK.getPlatform(UseRankingActivity.this, QQ.NAME);
        qq.setPlatformActionListener(UseRankingActivity.this); // 设置分享事件回调
        // 执行图文分享
        qq.share(shareParams);
    }

    /**
     * POSTs the access token to get the share title and URL, then calls the share method whose key
     * matches platformName. A key that matches none of the five shares nothing, but the success
     * message is still posted.
     */
    final void showProfit(final String platformName) {

        Response.Listener<ShowProfitJson> listener = new Response.Listener<ShowProfitJson>() {
            @Override
            public void onResponse(ShowProfitJson myProfitJson) {
                if (myProfitJson != null) {
                    if (myProfitJson.getIsOk().equals("error")) {

                        Message msg = handler.obtainMessage();
                        msg.obj = myProfitJson.getMessage();
                        msg.what = RESPONSE_USER_DATA_ERRO;
                        handler.sendMessage(msg);

                    } else if (myProfitJson.getIsOk().equals("ok")) {
                        ShowProfitData showProfitData;
                        showProfitData = myProfitJson.getData();


                        // Dereferenced without a null check, so an "ok" response is expected to
                        // carry data.
                        String shareTitle = showProfitData.getShareTitle();
                        String shareUrl = showProfitData.getShareUrl();
                        // Keys come from showPopupWindow; the two WeChat keys are English and the
                        // other three match the Chinese menu labels.
                        if (platformName.equals("WechatFriend")) {
                            //WechatFriend
                            shareWechatFriend("", shareTitle, shareUrl);
                        }
                        if (platformName.equals("WechatMoments")) {
                            //WechatMoments
                            shareWechatMoments("", shareTitle, shareUrl);
                        }
                        if (platformName.equals("QQ好友")) {
                            //QQ好友
                            shareQqFriend("", shareTitle, shareUrl);
                        }
                        if (platformName.equals("QQ空间")) {

                            //QQ空间
                            shareQzone("", shareTitle, shareUrl);
                        }
                        if (platformName.equals("新浪微博")) {
                            shareWeibo("", shareTitle, shareUrl);

                        }
                        // Posted right after share() is called, so the server's message toast can
                        // show before the share result arrives.
                        Message msg = handler.obtainMessage();
                        msg.obj = myProfitJson.getMessage();
                        msg.what = RESPONS_USER_DATA_OK;
                        handler.sendMessage(msg);


                    }
                } else {

                    // A null body is handled like a network failure: toast, spinner off,
                    // isrefreshing cleared.
                    Message msg = handler.obtainMessage();
                    msg.obj = getResources().getString(R.string.server_connection_failed);
                    msg.what = RESPONSE_NET_ERRO;
                    handler.sendMessage(msg);


                }

            }
        };

        // A failed request posts RESPONSE_NET_ERRO, so the menu tap ends with the
        // connection-failed toast and no share.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = handler.obtainMessage();
                msg.obj = getResources().getString(R.string.server_connection_failed);
                msg.what = RESPONSE_NET_ERRO;
                handler.sendMessage(msg);


            }
        };
        // The token goes as a POST parameter; the local token variable is not passed anywhere.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserUtil.getToken(UseRankingActivity.this));
        String token = UserUtil.getToken(UseRankingActivity.this);
        GsonRequest<ShowProfitJson> myGsonRequest = new GsonRequest<ShowProfitJson>(Request.Method.POST, "https://api.sharebonus.example/api/app/showProfit", ShowProfitJson.class, params, listener, errorListener);
        VolleyManager.Holder.getInstance().getRequestQueue().add(myGsonRequest);


    }

    /**
     * The three callbacks only build a message and post it to the handler, which does the toasts
     * and notifications; arg1 3 means cancelled and obj is the platform.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * arg1 1 means success; res is not forwarded.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 操作失败的处理代码
        // error是Throwable的子类型，具体是什么
        // 类型和具体的第三方有关系
        // 需要以不同错误提示用户的，可以在这里实现
        t.printStackTrace();
        // obj holds the Throwable instead of the platform, since the handler reads its class name
        // to choose the message.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        handler.sendMessage(msg);
    }


    // 在状态栏提示分享操作
    final void showNotification(long cancelTime, String text) {
        try {
            Context app = getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            final int id = 165191050;  //通知ID,用于唯一标识通知，更新相同通知会出现覆盖
            // Cancelling the fixed id first means each new share notice replaces the previous one.
            nm.cancel(id);
            long when = System.currentTimeMillis();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(UseRankingActivity.this);
            //设置状态栏显示的通知图标
            builder.setSmallIcon(R.drawable.icon);
            //状态栏显示的信息
            builder.setTicker(text);
            //设置时间，一般为通知发生的时间
            builder.setWhen(when);
            //通知栏面板显示标题
            builder.setContentTitle("sharesdk test");
            // 处理点击通知后的动作
            // This screen's own explicit intent, with its data, so no other app can fill in the
            // target.
            PendingIntent pi = PendingIntent.getActivity(app, 0, getIntent(), 0);
            builder.setContentIntent(pi);

            // FLAG_AUTO_CANCEL is assigned instead of OR-ed in, so it replaces any flags the
            // builder set.
            Notification notification = builder.getNotification();
            //表明通知被点击后自动取消
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(id, notification);

            // With a positive delay the handler cancels the notice after it, for example 2000 ms
            // from the handler's calls; zero or less leaves it until tapped.
            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = MSG_CANCEL_NOTIFY;
                msg.obj = nm;
                msg.arg1 = id;
                handler.sendMessageDelayed(msg, cancelTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches share credentials and channel switches for the current token. Only an "ok" status
     * with data updates the static ShareAppConfig keys and this screen's config flags, and both
     * outcomes re-attach the share button's click listener.
     */
    private void shareChannel() {
        Response.Listener<ShareChannelJson> listener = new Response.Listener<ShareChannelJson>() {
            @Override
            public void onResponse(ShareChannelJson shareChannelJson) {
                if (shareChannelJson != null) {
                    if (!shareChannelJson.getIsOk().equals("error")) {
                        if (shareChannelJson.getIsOk().equals("ok")) {
                            // Stored in static fields, so later share calls from this or any other
                            // screen read these values.
                            ShareAppConfig.wechatAppId = shareChannelJson.getData().getAppId();
                            ShareAppConfig.wechatAppSecret = shareChannelJson.getData().getAppSecret();
                            ShareAppConfig.qqAppId = shareChannelJson.getData().getQqAppId();
                            ShareAppConfig.qqAppSecret = shareChannelJson.getData().getQqAppSecret();
                            ShareAppConfig.weiboAppId = shareChannelJson.getData().getWeiboAppId();
                            ShareAppConfig.weiboAppSecret = shareChannelJson.getData().getWeiboAppSecret();
                            config.qq = shareChannelJson.getData().isQq();
                            config.qzone = shareChannelJson.getData().isQzone();
                            config.sinaWeibo = shareChannelJson.getData().isSinaWeibo();
                            config.wechat = shareChannelJson.getData().isWechat();
                            config.wechatMoments = shareChannelJson.getData().isWechatMoments();

                        }
                    }

                }
                // Runs whether or not the status was "ok", and also for a null body.
                top_more.setOnClickListener(UseRankingActivity.this);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                top_more.setOnClickListener(UseRankingActivity.this);
            }
        };


        // The token is concatenated into the URL without encoding, while getRankList builds its
        // query with GsonRequest.buildQuery.
        String url = "https://api.sharebonus.example/api/app/shareChannel?access_token=" + UserUtil.getToken(UseRankingActivity.this);
        GsonRequest<ShareChannelJson> myGsonRequest = new GsonRequest<ShareChannelJson>(Request.Method.GET, url, ShareChannelJson.class, null, listener, errorListener);
        VolleyManager.Holder.getInstance().getRequestQueue().add(myGsonRequest);
    }

    public static final String SHARE_WX_FRIEND = "WechatFriend";
    public static final String SHARE_WX_MOMENTS = "WechatMoments";
    /**
     * Rebuilt by showPopupWindow before every getData call; the click handler indexes it by the
     * tapped position.
     */
    List<Map<String, Object>> data_list;

    //返回listView数据源
    public List<Map<String, Object>> getData() {

        // Walks the popup's icon table by index and adds an entry with "image" and "text" for each
        // known label whose channel flag is on, so the menu keeps ICON_NAME's order. ICON_NAME has
        // to be at least as long as ICON.
        for (int i = 0; i < SharePopupWindow.ICON.length; i++) {
            if (SharePopupWindow.ICON_NAME[i].equals("微信好友")&&config.wechat) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                data_list.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("朋友圈")&&config.wechatMoments) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                data_list.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("QQ好友")&&config.qq) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                data_list.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("QQ空间")&&config.qzone) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                data_list.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("新浪微博")&&config.sinaWeibo) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                data_list.add(map);
            }
        }
        return data_list;
    }

    /**
     * Kept as a field so the item click listener can dismiss the same window it belongs to.
     */
    SharePopupWindow sharePopupWindow = null;

    public void showPopupWindow() {
        // Fresh list each time, because getData appends without clearing; reusing the old list
        // would duplicate entries.
        data_list = new ArrayList<Map<String, Object>>();
        sharePopupWindow = new SharePopupWindow(getApplicationContext(), getData(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                data_list.get(position).get("text").toString();
                // Maps the tapped label to the platform key that showProfit expects, such as
                // "微信好友" to "WechatFriend" and "朋友圈" to "WechatMoments".
                String orderType = data_list.get(position).get("text").toString();
                if (orderType.equals("微信好友")) {
                    showProfit("WechatFriend");
                }
                if (orderType.equals("朋友圈")) {

                    showProfit("WechatMoments");
                }
                if (orderType.equals("QQ好友")) {
                    showProfit("QQ好友");
                }
                if (orderType.equals("QQ空间")) {

                    showProfit("QQ空间");
                }
                if (orderType.equals("新浪微博")) {

                    showProfit("新浪微博");
                }
                // The menu is dismissed as soon as the tap is handled, before showProfit's network
                // response comes back.
                sharePopupWindow.dismiss();
            }
        });
        // The window is new on every call, so the isShowing check guards only this new instance.
        sharePopupWindow.setTitle("分享获取收益");
        // 设置菜单显示的位置
        if (!sharePopupWindow.isShowing())
            sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
