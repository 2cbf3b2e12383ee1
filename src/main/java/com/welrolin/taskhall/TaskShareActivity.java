/*
 * Displays one task's content page in a WebView and offers to share it. onCreate reads the task's
 * fields from the launching Intent, loads contentUrl, and requests the share-channel settings.
 * Views with the share or top-more id open a popup listing the channels whose flags are on in
 * shareChannels. acceptAndShareTask sends the accept-and-share request. The share SDK's platform
 * callbacks become what-2 messages for shareResultHandler: arg1 is 1 for completion, 2 for an
 * error and 3 for a cancel, arg2 carries the action, and obj holds the platform or the throwable.
 * Back, the top menu and pausing each request transient audio focus.
 */
package com.welrolin.taskhall;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.AcceptAndShareTaskJson;
import com.welrolin.common.model.ShareChannelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.common.view.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private String regionName;
    /**
     * taskUrl, maxTimes, taskId, imageUrl and title are copied from the Intent extras in onCreate.
     * taskId and maxTimes also go into the accept-and-share URL.
     */
    String taskUrl;
    String maxTimes;

    String taskId;
    String imageUrl;
    String title;
    private String contentUrl;

    private WebView adWebView = null;

    TextView shareButton;
    private TextView regionView;
    private TextView topMenuView;

    TextView topMoreView;

    private LoadingDialog loadingDialog = null;

    private TextView titleView;

    /**
     * Receives the share results posted by onComplete, onError and onCancel. It is created with
     * the Looper of the thread that constructs the activity.
     */
    Handler shareResultHandler = new Handler(new TaskShareActivityHandler(this));

    /**
     * Replaced with a new empty list on each share click, then filled by buildShareItems.
     */
    List<Map<String, Object>> shareItems;

    /**
     * Its channel flags decide which entries buildShareItems adds to the popup.
     */
    ShareAppConfig shareChannels = new ShareAppConfig();

    SharePopupWindow sharePopup = null;


    /**
     * Shows a non-cancelable loading dialog, then sends a GET with the token, taskId, and maxTimes
     * as adTimes. Both listeners are given the same dialog.
     */
    void acceptAndShareTask() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("正在分享,请稍后");
        // The dialog was just built and is not yet showing, so in practice show is skipped only
        // while the activity is finishing.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        AcceptShareResponseListener listener = new AcceptShareResponseListener(this, dialog);
        AcceptShareErrorListener errorListener = new AcceptShareErrorListener(this, dialog);
        String targetUrl = "https://api.taskhub.example/api/app/acceptAndShareTask?access_token=" + UserUtil.getToken(this)
                + "&taskId=" + taskId + "&adTimes=" + maxTimes;
        GsonRequest<AcceptAndShareTaskJson> myReq = new GsonRequest<>(Request.Method.GET,
                targetUrl,
                AcceptAndShareTaskJson.class,
                null,
                listener,
                errorListener);
        VolleyManager.getInstance().getRequestQueue().add(myReq);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_share);

        topMenuView = (TextView) this.findViewById(R.id.top_menu);
        topMoreView = (TextView) this.findViewById(R.id.top_more);

        titleView = ((TextView) this.findViewById(R.id.top_title));

        adWebView = (WebView) this.findViewById(R.id.web_ad_preview);

        shareButton = (TextView) findViewById(R.id.tv_share);

        regionView = (TextView) findViewById(R.id.tv_throw_region);
        MobclickAgent.openActivityDurationTrack(true);
        Intent intent = getIntent();
        Resources res = this.getResources();
        maxTimes = intent.getStringExtra("maxTimes");
        taskUrl = intent.getStringExtra("taskUrl");
        taskId = intent.getStringExtra("taskId");
        regionName = intent.getStringExtra("regionName");
        imageUrl = intent.getStringExtra("imageUrl");

        title = intent.getStringExtra("title");
        contentUrl = intent.getStringExtra("contentUrl");

        // Defaults to false when the extra is missing. It only changes the share button's label.
        boolean myTask = intent.getBooleanExtra("myTask", false);
        // A missing or empty region shows the null_region text instead of the prefixed region
        // name.
        if (regionName != null && !regionName.isEmpty()) {
            regionView.setText(res.getString(R.string.throw_region) + regionName);
        } else {
            regionView.setText(res.getString(R.string.null_region));
        }

        if (myTask) {
            shareButton.setText(res.getString(R.string.share_my_task));
        }

        Drawable img_off = getResources().getDrawable(R.drawable.share_select);
        // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds are
        // set to its minimum size first.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        topMoreView.setCompoundDrawables(img_off, null, null, null);
        topMenuView.setText("         ");
        topMoreView.setText("" + "");

        titleView.setText(R.string.share);
        topMenuView.setOnClickListener(this);
        AppUtils.startWebView(contentUrl, adWebView);


        ShareChannelConfigListener listener = new ShareChannelConfigListener(this);
        ShareChannelConfigErrorListener errorListener = new ShareChannelConfigErrorListener(this);
        // The response listener and error listener for the share-channel settings are built with
        // this activity, before the request is queued.
        String targetUrl = "https://api.taskhub.example/api/app/shareChannel?access_token=" + UserUtil.getToken(this);

        GsonRequest<ShareChannelJson> myReq = new GsonRequest<>(Request.Method.GET,
                targetUrl,
                ShareChannelJson.class,
                null,
                listener,
                errorListener);
        VolleyManager.getInstance().getRequestQueue().add(myReq);
        // 添加到请求队列
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel is posted as arg1 3, with the platform in obj.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        shareResultHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        shareResultHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // On error, obj holds the throwable instead of the platform, so a receiver must check arg1
        // before casting obj.
        throwable.printStackTrace();
        System.out.println("error---->" + throwable);

        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        shareResultHandler.sendMessage(msg);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.top_more:
                // A fresh list is needed because buildShareItems appends to this field. Reusing
                // the old one would repeat the channels on every click.
                shareItems = new ArrayList<Map<String, Object>>();
                // The popup gets the application context and the click listener for the channel
                // entries.
                sharePopup = new SharePopupWindow(this.getApplicationContext(), buildShareItems(), new SharePlatformItemClickListener(this));
                sharePopup.setTitle("分享获取收益");

                if (!sharePopup.isShowing()) {
                    // Anchored at the bottom centre of the layout_share_task view.
                    sharePopup.showAtLocation((View) findViewById(R.id.layout_share_task), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }


                break;
            case R.id.top_menu:

                // Takes transient music audio focus before going back and finishing. onKeyDown and
                // onPause make the same request.
                AudioManager am = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
                am.requestAudioFocus(new IgnoringAudioFocusListener(this), AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                adWebView.goBack();
                finish();
                break;

            default:
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the top menu. The method returns false for every key, including
        // Back after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AudioManager am = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
            am.requestAudioFocus(new IgnoringAudioFocusListener2(this), AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            adWebView.goBack(); //goBack()表示返回WebView的上一页面
            finish();
            return false;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adWebView.loadUrl("");
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        // Runs on every pause, after the analytics pause call and the superclass pause.
        AudioManager am = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        am.requestAudioFocus(new IgnoringAudioFocusListener3(this), AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /**
     * Walks the popup's icon table in order. For each entry whose name matches one of the five
     * checked channels and whose flag in shareChannels is on, it appends a map with "image" and
     * "text". The popup therefore lists the enabled channels in table order. ICON_NAME must have
     * at least as many entries as ICON, and shareItems must be non-null before the call.
     */
    private List<Map<String, Object>> buildShareItems() {
        for (int i = 0; i < SharePopupWindow.ICON.length; i++) {
            if (SharePopupWindow.ICON_NAME[i].equals("微信好友") && shareChannels.wechat) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("image", SharePopupWindow.ICON[i]);
                item.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(item);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("朋友圈") && shareChannels.wechatMoments) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("image", SharePopupWindow.ICON[i]);
                item.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(item);
            }
            if (SharePopupWindow.ICON_NAME[i].equals("QQ好友") && shareChannels.qq) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("image", SharePopupWindow.ICON[i]);
                item.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(item);
            }

            if (SharePopupWindow.ICON_NAME[i].equals("QQ空间") && shareChannels.qzone) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("image", SharePopupWindow.ICON[i]);
                item.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(item);
            }

            if (SharePopupWindow.ICON_NAME[i].equals("新浪微博") && shareChannels.sinaWeibo) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("image", SharePopupWindow.ICON[i]);
                item.put("text", SharePopupWindow.ICON_NAME[i]);
                shareItems.add(item);
            }

        }

        return shareItems;
    }


}
