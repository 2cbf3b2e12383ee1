/*
 * Shows the user's invitation screen and lets them share an invite link through social platforms.
 * On creation it queues two Volley GET requests, one for invitation info and one for share-channel
 * settings, each authenticated by the user's token in the query string. Their listener classes
 * either write into this activity's package-private fields or post messages to handler, whose
 * ShareMessageHandler callback updates the views. The share popup is built from the channel flags
 * in shareConfig, its item listener starts a ShareSDK share, and the platform callbacks below
 * report the outcome back through the same handler.
 */
package com.welrolin.my.event;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.ShareAppListRecyclerAdapter;
import com.welrolin.common.https.json.InvitationInfoJson;
import com.welrolin.common.https.json.InviteListJson;
import com.welrolin.common.model.ShareChannelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.UITools;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.common.view.MyLinearLayoutManager;
import com.welrolin.common.view.SharePopupWindow;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAppActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener {
    private TextView topMenuView;
    TextView topMoreView;
    private TextView topTitleView;

    private TextView copyCodeView;
    private TextView shareCodeView;
    TextView inviteCountView, incomeView, contextView;
    View noDataView;
    TextView invitationCodeView;
    RelativeLayout bottomLayout;
    ScrollView contextScroll;
    TextView listTitleView;
    ShareAppListRecyclerAdapter shareAdapter;
    /**
     * Starts empty and is handed to the adapter in onCreate; handler case 6 replaces it with the
     * server's list.
     */
    ArrayList<InviteListJson> inviteList;
    /**
     * Filled only by handler case 6 from the invitation data and read by ShareItemClickListener
     * when a share starts.
     */
    String shareTitle, shareUrl;
    /**
     * Rebuilt on each share click; entry order must match the popup's item positions, because
     * ShareItemClickListener looks items up by position.
     */
    List<Map<String, Object>> shareItems;
    private TextView retryButton;
    private RecyclerView recyclerView;
    private MyLinearLayoutManager layoutManager;
    /**
     * Created during construction on the main thread, so it uses that thread's looper and every
     * listener's message is handled there by ShareMessageHandler.
     */
    Handler handler = new Handler(new ShareMessageHandler(this));
    /**
     * Per-activity channel switches; ShareChannelListener overwrites them when the channel request
     * returns ok, and buildShareItems reads them.
     */
    ShareAppConfig shareConfig = new ShareAppConfig();
    SharePopupWindow sharePopup = null;
    LoadingDialog loadingDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_app);
        topMenuView = (TextView) findViewById(R.id.top_menu);
        topMoreView = (TextView) findViewById(R.id.top_more);
        topTitleView = (TextView) findViewById(R.id.top_title);

        incomeView = (TextView) findViewById(R.id.tv_accrued_income);
        inviteCountView = (TextView) findViewById(R.id.tv_invite_friends_count);
        invitationCodeView = (TextView) findViewById(R.id.tv_invitation_code);
        copyCodeView = (TextView) findViewById(R.id.tv_copy_invitation_code);
        shareCodeView = (TextView) findViewById(R.id.tv_share_invitation_code);
        listTitleView = (TextView) findViewById(R.id.tv_share_list_title);
        contextView = (TextView) findViewById(R.id.tv_context);
        noDataView = findViewById(R.id.no_data);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_down);
        contextScroll = (ScrollView) findViewById(R.id.rl_context);
        retryButton = (TextView) findViewById(R.id.retry_btn);
//创建列表
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        //设置recyclerView固定大小
        recyclerView.setHasFixedSize(true);

        //设置管理器
        layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the same list object as inviteList until handler case 6 passes it a
        // new one through setList.
        shareAdapter = new ShareAppListRecyclerAdapter();
        inviteList = new ArrayList<InviteListJson>();
        shareAdapter.setList(inviteList);
        shareAdapter.setmContext(this);
        shareAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(shareAdapter);

        // Turns on Umeng per-activity duration tracking, paired with the onResume and onPause
        // reports below.
        MobclickAgent.openActivityDurationTrack(true);
        Drawable drawable = this.getResources().getDrawable(R.drawable.share_select);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its own
        // minimum width and height before it is placed left of the empty top_more text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topMoreView.setCompoundDrawables(drawable, null, null, null);
        topMoreView.setText("");
        topMenuView.setText("         ");
        topTitleView.setText(R.string.share_fc);
        // Queued before the channel request; the two replies are handled independently and may
        // arrive in either order.
        loadInvitationInfo();
        // The share button (top_more) is not wired here; it only gets its listener once the
        // share-channel request succeeds or fails, so that button cannot open the popup before
        // the channel switches are known.
        topMenuView.setOnClickListener(this);
        copyCodeView.setOnClickListener(this);
        shareCodeView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // 分享设置
        ShareChannelListener listener = new ShareChannelListener(this);
        ShareChannelErrorListener errorListener = new ShareChannelErrorListener(this);
        // The user token goes in the query string; GsonRequest parses the reply into
        // ShareChannelJson and hands it to the two listeners built above.
        String url = "https://api.invite-app.example/api/app/shareChannel?access_token=" + UserUtil.getToken(this);
        GsonRequest<ShareChannelJson> shareChannelRequest = new GsonRequest<ShareChannelJson>(Request.Method.GET, url, ShareChannelJson.class, null, listener, errorListener);
        VolleyManager.Holder.getInstance().getRequestQueue().add(shareChannelRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; top_more and the share-code text both open the share popup.
        switch (v.getId()) {
            case R.id.tv_copy_invitation_code:
                UITools.copyString(this, invitationCodeView);
                break;
            case R.id.top_menu:
                finish();
                break;
            case R.id.top_more:
            case R.id.tv_share_invitation_code:
                // A fresh list is needed each time because buildShareItems only appends; reusing
                // the old one would repeat every channel.
                shareItems = new ArrayList<Map<String, Object>>();
                // The popup gets the filtered channel list, and its item listener maps taps back
                // to labels through shareItems.
                sharePopup = new SharePopupWindow(getApplicationContext(), buildShareItems(), new ShareItemClickListener(this));
                sharePopup.setTitle("分享获取收益");
                if (!sharePopup.isShowing()) {
                    // Anchored at the bottom centre of the layout_share view with no offset.
                    sharePopup.showAtLocation((View) findViewById(R.id.layout_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.retry_btn:
                // Queues a new invitation-info request; if it succeeds, handler case 6 hides the
                // no-data view again.
                loadInvitationInfo();
                break;
            default:
        }
    }

    private void loadInvitationInfo() {
        // Each call queues an independent GET with the current token; InvitationInfoListener or
        // InvitationErrorListener turns the reply into handler message 4, 5 or 6.
        String url = "https://api.invite-app.example/api/app/getInvitationTopList?access_token=" + UserUtil.getToken(this);
        Class<InvitationInfoJson> clazz = InvitationInfoJson.class;
        InvitationInfoListener listener = new InvitationInfoListener(this);
        InvitationErrorListener errorListener = new InvitationErrorListener(this);
        GsonRequest<InvitationInfoJson> shareChannelRequest = new GsonRequest<InvitationInfoJson>(Request.Method.GET, url, clazz, null, listener, errorListener);
        VolleyManager.Holder.getInstance().getRequestQueue().add(shareChannelRequest);
    }


    @Override
    public void onCancel(Platform platform, int action) {
        // ShareSDK callbacks only post messages; handler case 2 picks the toast from arg1, here 3
        // for cancelled, and arg2 carries the action code.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        // An arg1 of 1 makes handler case 2 show the success toast.
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = 2;
        // An arg1 of 2 selects the failure toast; obj carries the Throwable rather than the
        // platform, and case 2 does not read it.
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        handler.sendMessage(msg);
    }

    /**
     * Walks the popup's icon arrays by index and appends an image/text map for each label whose
     * channel flag in shareConfig is on, so the list follows ICON_NAME order. For example, with
     * only the WeChat-friends and QQ-friends flags on, it yields two entries, in the order those
     * labels appear in ICON_NAME. It appends to shareItems, which the caller must have replaced
     * beforehand, and returns that same list.
     */
    private List<Map<String, Object>> buildShareItems() {
        // ICON_NAME is indexed with ICON's length, so the two arrays must line up entry for entry.
        for (int i = 0; i < SharePopupWindow.ICON.length; i++) {
            if (SharePopupWindow.ICON_NAME[i].equals("微信好友") && shareConfig.wechat) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("朋友圈") && shareConfig.wechatMoments) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("QQ好友") && shareConfig.qq) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("QQ空间") && shareConfig.qzone) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(map);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("新浪微博") && shareConfig.sinaWeibo) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", SharePopupWindow.ICON[i]);
                map.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(map);
            }
        }
        return shareItems;
    }

}
