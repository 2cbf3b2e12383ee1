/*
 * Shows the signed-in user's invitation details and lets them copy the invitation code or share a
 * link to WeChat friends or Moments. initData sets the title bar and queues a Volley POST that
 * carries the user's access token. The response and error listeners never touch views themselves;
 * each outcome becomes a Message for the single handler, which fills the views or swaps in the
 * no-data view with its retry button. The share title and URL from a successful response are kept
 * in fields and read later by the share dialog's buttons. ShareSDK's share callbacks go through
 * the same handler, which shows a toast for success, failure or cancel.
 */
package com.welrolin.my;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welrolin.R;
import com.welrolin.common.https.json.InvitationInfoData;
import com.welrolin.common.https.json.InvitationInfoJson;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.view.JDTextView;
import com.welrolin.common.view.ShareDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @description 分享APP
 */
public class ShareAppActivity extends BaseActivity implements PlatformActionListener, View.OnClickListener {
    /**
     * Values of Message.what understood by the handler: the MSG_ codes come from sharing and the
     * status-bar notification, the RESPONSE codes from the invitation request.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    private static final int RESPONSE_NET_ERRO = 4;
    private static final int RESPONSE_USER_DATA_ERRO = 5;
    private static final int RESPONS_USER_DATA_OK = 6;
    /**
     * Shown in place of rl_down whenever the request fails, and it holds retry_btn.
     */
    @BindID(id = R.id.no_data)
    private View noDataView;
    @BindID(id = R.id.rl_down)
    private RelativeLayout rl_down;
    @BindID(id = R.id.top_menu)
    private TextView top_menu;
    @BindID(id = R.id.top_more)
    private TextView top_more;
    @BindID(id = R.id.top_title)
    private TextView top_title;
    @BindID(id = R.id.retry_btn)
    private TextView retry_btn;

    @BindID(id = R.id.tv_invitation_code)
    private TextView tv_invitation_code;
    @BindID(id = R.id.tv_copy_invitation_code)
    private TextView tv_copy_invitation_code;
    @BindID(id = R.id.tv_context)
    private JDTextView tv_context;
    @BindID(id = R.id.tv_share_people_value)
    private TextView tv_share_people_value;
    @BindID(id = R.id.tv_profit_value)
    private TextView tv_profit_value;
    @BindID(id = R.id.tv_extra_income_value)
    private TextView tv_extra_income_value;
    @BindID(id = R.id.tv_active_time_value)
    private TextView tv_active_time_value;
    @BindID(id = R.id.tv_share_invitation_code)
    private TextView tv_share_invitation_code;

    /**
     * Both stay null until the handler gets a successful response, so sharing before then puts
     * null text and URL into the share parameters.
     */
    private String shareTitle;
    private String shareUrl;

    @Override
    public int initLayoutView() {
        return R.layout.share_app;
    }

    @Override
    public void initData() {
        MobclickAgent.openActivityDurationTrack(true);
        initTopNav();
        getInvitationInfo();
    }

    @Override
    public void initViewListener() {
        top_menu.setOnClickListener(this);
        tv_copy_invitation_code.setOnClickListener(this);
        tv_share_invitation_code.setOnClickListener(this);
        retry_btn.setOnClickListener(this);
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

    /**
     * 顶部导航栏数据的初始化
     */
    @SuppressWarnings("deprecation")
    private void initTopNav() {
        top_more.setText("");
        top_menu.setText("");
        top_title.setText(R.string.share_fc);
    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_invitation_code:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The invitation code is used as both the clip's label and its text.
                ClipData clip = ClipData.newPlainText(tv_invitation_code.getText().toString(), tv_invitation_code.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ShareAppActivity.this, "已复制至剪贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_share_invitation_code:
                // The dialog's buttons read shareTitle and shareUrl only when pressed, so they
                // pick up values that loaded after the screen opened.
                createShareDialog();
                break;
            case R.id.top_menu:
                finish();
                break;
            case R.id.retry_btn:
                // Retrying repeats the whole request; rl_down becomes visible again only if the
                // handler gets a successful response.
                getInvitationInfo();
                break;
        }
    }

    /**
     * @category 请求后台数据
     */
    private void getInvitationInfo() {
        String url = "https://www.sharehub.example/api/app/getInvitationInfo";
        Log.v("url-->", url);
        // A null response counts as a connection failure and carries the connection-failed string;
        // isOk "error" carries the server's message; "ok" carries the data object; any other isOk
        // value sends no message and leaves the views as they are.
        Response.Listener<InvitationInfoJson> reponseListener = new Response.Listener<InvitationInfoJson>() {
            @Override
            public void onResponse(InvitationInfoJson response) {
                if (response == null) {
                    Message message = handler.obtainMessage();
                    message.obj = getResources().getString(R.string.server_connection_failed);
                    message.what = RESPONSE_NET_ERRO;
                    handler.sendMessage(message);
                } else {
                    if (response.getIsOk().equals("error")) {
                        Message message = handler.obtainMessage();
                        message.obj = response.getMessage();
                        message.what = RESPONSE_USER_DATA_ERRO;
                        handler.sendMessage(message);
                    } else if (response.getIsOk().equals("ok")) {
                        InvitationInfoData data = response.getData();
                        Message message = handler.obtainMessage();
                        message.obj = data;
                        message.what = RESPONS_USER_DATA_OK;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        // Any Volley error, a timeout included, is reported the same way as a null response.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Message message = handler.obtainMessage();
                message.obj = getResources().getString(R.string.server_connection_failed);
                message.what = RESPONSE_NET_ERRO;
                handler.sendMessage(message);
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(this));
        CustomRequest<InvitationInfoJson> jsObjRequest = new CustomRequest<InvitationInfoJson>(
                Request.Method.POST, url, InvitationInfoJson.class, null,
                params, reponseListener, errorListener);
        // The request joins the app-wide queue from MySingleton, so it is sent asynchronously and
        // this method returns at once.
        MySingleton.getInstance(ShareAppActivity.this).getRequestQueue().add(
                jsObjRequest);
    }

    private void createShareDialog() {
        ShareDialog.Builder builder = new ShareDialog.Builder(
                this);
        builder.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMomentsButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The empty first argument is the title parameter, which shareWechatMoments
				 // ignores; it uses shareTitle as title, text and extra info.
				 shareWechatMoments("", shareTitle, shareUrl);
			}
		});
        builder.setWechatFriendButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // For friends the empty string does become the title, and shareTitle becomes the
				 // description.
				 shareWechatFriend("", shareTitle, shareUrl);
			}
		});
        builder.create().show();
    }

    /**
     * 分享回调
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // arg1 tells the handler the outcome, 1 success, 2 failure, 3 cancel, while arg2 keeps the
        // platform's action code.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        // Here obj holds the throwable rather than the platform; the handler reads only arg1 for
        // these messages.
        msg.obj = t;
        handler.sendMessage(msg);
    }

    /**
     * Created while the activity is constructed on the main thread, so every message is handled on
     * that thread, where toasts and view updates are allowed. It returns true for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 提示消息
                case MSG_TOAST: {
                    String text = String.valueOf(msg.obj);
                    showNotification(2000, text);
                }
                break;
                // 分享回调消息
                case MSG_ACTION_CCALLBACK: {
                    // An arg1 other than 1, 2 or 3 shows nothing and reaches the break below.
                    switch (msg.arg1) {
                        case 1: { // 成功
                            Toast.makeText(ShareAppActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                        case 2: { // 失败
                            Toast.makeText(ShareAppActivity.this, "分享失败!", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                        case 3: { // 取消
                            Toast.makeText(ShareAppActivity.this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                break;
                // 消失通知
                case MSG_CANCEL_NOTIFY: {
                    // obj carries the manager and arg1 the notification id, both set by
                    // showNotification.
                    NotificationManager nm = (NotificationManager) msg.obj;
                    if (nm != null) {
                        nm.cancel(msg.arg1);
                    }
                }
                break;
                case RESPONSE_NET_ERRO:
                    if (msg.obj != null) {
                        Toast.makeText(ShareAppActivity.this, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Hiding the content and showing the no-data view gives the user the retry
                    // button.
                    rl_down.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;
                case RESPONSE_USER_DATA_ERRO:
                    if (msg.obj != null) {
                        Toast.makeText(ShareAppActivity.this, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                    rl_down.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;
                case RESPONS_USER_DATA_OK:
                    if (msg.obj != null) {
                        InvitationInfoData data = (InvitationInfoData) msg.obj;
                        tv_context.setText(CommonString.ToDBC(data.getExplanation()));
                        // Shows progress as invited over limit; 3 invited with a limit of 10 reads
                        // 3/10.
                        tv_share_people_value.setText(
                                data.getInvitedNum() + "/" + data.getInviteLimit());
                        // The rate is passed through CommonString.mul with 100 to give a
                        // percentage; a rate of 0.05 gives 5.0, which getStringNoDecimal formats
                        // before the percent sign is appended.
                        Double profit = CommonString.mul(data.getExtraRate(), 100);
                        tv_profit_value.setText(
                                CommonString.getStringNoDecimal(String.valueOf(profit)) + "%");
                        tv_extra_income_value.setText(String.valueOf(data.getExtraGain()));
                        tv_invitation_code.setText(data.getInvitationCode());
                        tv_active_time_value.setText(data.getActivityTime());

                        // These fields are set only on this path, so shares use the values from
                        // the latest successful response.
                        shareTitle = data.getShareTitle();
                        shareUrl = data.getShareUrl();
                        // Swapping visibility the other way undoes a failure screen shown by an
                        // earlier attempt.
                        noDataView.setVisibility(View.GONE);
                        rl_down.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return true;
        }
    });

    // 在状态栏提示分享操作
    @SuppressLint("NewApi")
	private void showNotification(long cancelTime, String text) {
        try {
            Context app = getApplicationContext();
            NotificationManager nm = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // A fixed id that is cancelled before notifying, so each call replaces the previous
            // notification instead of adding another.
            final int id = Integer.MAX_VALUE / 13 + 1;
            nm.cancel(id);

            long when = System.currentTimeMillis();
         // 使用新的API
  			Notification.Builder builder=new Notification.Builder(getApplicationContext());
  			builder.setSmallIcon(R.drawable.icon);
  			builder.setTicker(text);
  			builder.setWhen(when);
  			builder.setContentTitle("sharesdk test");//未展开时标题
  			// The pending intent names this screen, so no other app can fill in its target.
  			PendingIntent pi=PendingIntent.getActivity(app, 0, new Intent(app, ShareAppActivity.class), 0);
  			builder.setContentIntent(pi);
  			Notification notification = builder.getNotification();

  			notification.flags=Notification.FLAG_AUTO_CANCEL;//打开程序后图标消失
                

            nm.notify(id, notification);

            // With the 2000 ms passed from the MSG_TOAST case, the handler cancels this
            // notification two seconds later; a cancelTime of zero or less leaves it until tapped.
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
     * 分享到微信朋友圈
     *
     * @param title 标题
     * @param text  描述
     * @param url   链接
     */
    public void shareWechatMoments(String title, String text,String url) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // The text argument fills title, text and extInfo, so the title argument has no effect for
        // Moments.
        sp.title = text;
        sp.text = text;
        sp.extInfo = text;
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = url;
        // The app icon is converted to a bitmap on each call and sent as the link's thumbnail.
        sp.imageData = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon));

        // Registering this activity as the listener routes the result to onComplete, onError or
        // onCancel, which pass it to the handler.
        Platform plat = ShareSDK.getPlatform(this, WechatMoments.NAME);

          plat.setPlatformActionListener(this);

        // 执行图文分享
        plat.share(sp);
    }
    /**
     * 分享到微信好友
     * @param title 标题
     * @param text 内容
     * @param url 链接
     */
    public void shareWechatFriend(String title, String text,String url) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // Unlike Moments, the friend share keeps title and text separate.
        sp.title = title;
        sp.text = text;
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url = url;
        sp.imageData = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon));

        Platform plat = ShareSDK.getPlatform(this, Wechat.NAME);

       plat.setPlatformActionListener(this);

        // 执行图文分享
        plat.share(sp);
    }
}
