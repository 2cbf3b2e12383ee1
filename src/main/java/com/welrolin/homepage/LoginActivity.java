/*
 * Signs a user in either with a phone number and password or through WeChat via ShareSDK. Password
 * login checks the two fields, sends a Volley GET to the token endpoint and, on a non-blank token,
 * saves credentials and token in app storage and opens the main screen. Failures become messages
 * posted to handler, which shows them as toasts. WeChat login disables the WeChat icon, then
 * either reuses a stored platform session or asks ShareSDK for user info. Both routes end in a
 * MSG_LOGIN message that passes the platform token and user id to ActivityUtils.sendLoginInfo, and
 * every handled WeChat message re-enables the icon.
 */
package com.welrolin.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.handler.InitHandler;
import com.welrolin.common.https.json.TokenJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 账号和密码登录
 *
 */
public class LoginActivity extends BindToBaseActivity implements View.OnClickListener,
        PlatformActionListener {
    /**
     * what codes for messages posted by the password-login callbacks; each one selects a toast
     * branch in handleMessage that shows msg.obj.
     */
    protected static final int IS_BIND_USER = 0X10061;
    protected static final int LOGIN_PWD_USERNAME_ERRO = 0X10051;
    protected static final int LOGIN_ERRO = 0X1000;
    protected static final int RESPONSE_NET_ERRO = 0X10031;
    /*****************
     * 控件***************
     */
    private EditText cet_tel;// 输入账号EditText
    private EditText cet_password;// 输入密码EditText
    private Button btn_login;// 登录Button
    private TextView btn_reg;// 注册TextView
    private TextView tv_forget_pwd;//忘记密码
    private ImageView iv_login_bg;


    private boolean isAutoLogin = false;

    int difference = 0;
    int height = 0;
    boolean isMeasured = false;


    /**
     * what codes for WeChat sign-in messages, posted by authorize, login(PlatformDb) and the
     * ShareSDK listener callbacks.
     */
    private static final int MSG_USERID_FOUND = 4097;
    private static final int MSG_LOGIN = 4098;
    private static final int MSG_AUTH_CANCEL = 4099;
    private static final int MSG_AUTH_ERROR = 4100;
    private static final int MSG_AUTH_COMPLETE = 4101;


    // 登录
    String tel;
    /**
     * Read from the inputs on each login() call and read again by the response listener when it
     * stores the account, so they hold the values as they were at tap time.
     */
    String pwd;


    //第三方登录(微信登录) UI

    ImageView iv_wechat;// 微信登录的控件
    //第三方登录
    String str = "";
    // JPush
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;
    /**
     * Filled from the PlatformDb when MSG_LOGIN is handled.
     */
    String token;
    String userId;
    String thirdPartyType;

    /**
     * Built with a callback on the thread that constructs the activity, so the ShareSDK and Volley
     * callbacks post here to show toasts and touch views on that thread. handleMessage returns
     * true for every what value, including values with no case.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {


            switch (msg.what) {
                case MSG_LOGIN:
                    System.out.println("---------------");
                    // msg.obj must be the PlatformDb placed there by login(PlatformDb); the cast
                    // fails for any other object.
                    PlatformDb platDb = (PlatformDb) msg.obj;
                    token = platDb.getToken();
                    userId = platDb.getUserId();
                    thirdPartyType = "1";

                    // InitHandler is a shared instance, and it is pointed at this activity before
                    // sendLoginInfo runs.
                    InitHandler initHandler = InitHandler.getInstance();
                    initHandler.setActivity(LoginActivity.this);
                    boolean isReLogin = false;
                    ActivityUtils.sendLoginInfo(platDb.getToken(),
                            platDb.getUserId(), thirdPartyType, isReLogin,
                            LoginActivity.this, initHandler, true, null);
                    // Restores the click listener that authorize removed, so the user can tap
                    // WeChat again; the cancel, error and complete cases do the same.
                    iv_wechat.setOnClickListener(LoginActivity.this);
                    break;

                case MSG_AUTH_CANCEL: {
                    ToastUtil.getInstance().showToast(LoginActivity.this,
                            R.string.cancel_weixin);
                    iv_wechat.setOnClickListener(LoginActivity.this);
                }
                break;
                case MSG_AUTH_ERROR: {
                    ToastUtil.getInstance().showToast(LoginActivity.this,
                            R.string.error_weixin);
                    iv_wechat.setOnClickListener(LoginActivity.this);
                }
                break;
                // onComplete sends this just before MSG_LOGIN, so the success toast is queued
                // ahead of the server login.
                case MSG_AUTH_COMPLETE:
                    ToastUtil.getInstance().showToast(LoginActivity.this,
                            R.string.success_weixin);
                    iv_wechat.setOnClickListener(LoginActivity.this);
                    break;


                // These three cases differ only in their what code: each shows the string in
                // msg.obj and does nothing when it is null.
                case LOGIN_PWD_USERNAME_ERRO://用户名密码错误
                    if (msg.obj != null)
                        ToastUtil.getInstance().showToast(getApplicationContext(),
                                msg.obj.toString());
                    break;
                case RESPONSE_NET_ERRO://服务器连接失败
                    if (msg.obj != null)
                        ToastUtil.getInstance().showToast(getApplicationContext(),
                                msg.obj.toString());
                    break;
                case LOGIN_ERRO:
                    if (msg.obj != null)
                        ToastUtil.getInstance().showToast(getApplicationContext(),
                                msg.obj.toString());
                    break;


            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must find the views before initViewListener attaches listeners to them, so the
        // order of these calls matters.
        setContentView(R.layout.login_one);
        initView();
        initData();
        initViewListener();
    }


    /**
     * 初始化控件
     */
    public void initView() {

        cet_tel = (EditText) findViewById(R.id.cet_tel);//请输入手机号
        cet_password = (EditText) findViewById(R.id.cet_password);//请输入密码
        btn_login = (Button) findViewById(R.id.btn_login);//登录
        btn_reg = (TextView) findViewById(R.id.btn_reg);// 注册
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);//忘记密码

        //第三方登录
        RelativeLayout layout_third_party = (RelativeLayout) findViewById(R.id.layout_third_party);//第三方登录父布局
        // The third-party area and the WeChat icon are made visible whatever the layout's default
        // is.
        layout_third_party.setVisibility(View.VISIBLE);
        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);//微信
        iv_wechat.setVisibility(View.VISIBLE); //微信
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Turns on Umeng activity duration tracking; onResume and onPause report the start and end
        // of each visit.
        MobclickAgent.openActivityDurationTrack(true);
    }

    /**
     * 给控件设置监听
     */
    public void initViewListener() {
        // Registers this activity as the listener for the register, forgot-password, login and
        // WeChat views.
        btn_reg.setOnClickListener(this);// 注册
        tv_forget_pwd.setOnClickListener(this);//忘记密码
        btn_login.setOnClickListener(this);// 登录

        iv_wechat.setOnClickListener(this);// 微信登录

    }

    /**
     * 统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 用户名密码登录
     */
    private void login() {
        // A new dialog is made for each attempt, and both Volley callbacks cancel this same
        // instance before reporting a result.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        tel = cet_tel.getText().toString();//获取输入的手机号码
        pwd = cet_password.getText().toString();//获取输入的密码

        // Checks run in order and stop at the first failure: empty phone, then empty password,
        // then phone format. For example, an empty phone with an empty password shows only the
        // phone toast.
        if (CommonString.isEmpty(tel)) {
            // 请输入手机号码
            ToastUtil.getInstance().showToast(this, R.string.tel_not_null);
            return;

        } else if (CommonString.isEmpty(pwd)) {
            // 请输入密码
            ToastUtil.getInstance().showToast(this, R.string.pwd_not_null);
            return;
        } else if (!CommonString.validateMobileNO(tel)) {// 判断手机号码格式
            // 手机号格式不正确，请重新输入
            ToastUtil.getInstance().showToast(this, R.string.tel_format_auth);
            return;
        } else {

            // Not cancelable, so the user cannot dismiss it while the request is in flight.
            loadingDialog.setCancelable(false);
            loadingDialog.setMillisInFuture(5000L);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Credentials go as query parameters of a GET. Only the password is URI-encoded; the
            // phone number is appended as entered, after it has passed validateMobileNO.
            String url = "https://api.appserver.example/oauth/token?grant_type=password&scope=read&username="
                    + tel + "&password=" + Uri.encode(pwd);

            GsonRequest<TokenJson> request = new GsonRequest<TokenJson>(Request.Method.GET, url,
                    TokenJson.class, null, new Response.Listener<TokenJson>() {


                @Override
                public void onResponse(TokenJson token) {

                    if (loadingDialog.isShowing())
                        loadingDialog.cancel();

                    // Only a non-blank token counts as success. A blank one is reported as a
                    // server connection failure through LOGIN_ERRO.
                    if (!CommonString.isBlank(token.getValue())) {
                        String tokens = token.getValue();
                        // The token is saved through UserUtil and also under the key value, and
                        // the phone number is saved under both account and _sp_user_name.
                        UserUtil.setToken(tokens, LoginActivity.this);// 保存token
                        MyApp.getInstance().putString("account", tel);// 保存用户名
                        MyApp.getInstance().putString("password", pwd);// 保存密码
                        MyApp.getInstance().putString("value", tokens);// 保存token
                        MyApp.getInstance().putString("_sp_user_name", tel);// 保存用户名
                        boolean isSkipToProfit = false;
                        ActivityUtils.skipToMainActivity(LoginActivity.this, isSkipToProfit, null);
                        // finish removes the login screen, so pressing back on the main screen
                        // does not return here.
                        finish();
                    } else {
                        Message responsErroMsg = handler.obtainMessage();
                        responsErroMsg.obj = getResources().getString(R.string.server_connection_failed);// 服务器连接失败
                        responsErroMsg.what = LOGIN_ERRO;
                        handler.sendMessage(responsErroMsg);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing())
                        loadingDialog.cancel();
                    Message responsErroMsg = handler.obtainMessage();

                    // A null networkResponse means no HTTP reply arrived, for example on a timeout
                    // or with no connection, and maps to RESPONSE_NET_ERRO. With a reply, 401 maps
                    // to the wrong-credentials text and 500 to the server-failure text. Any other
                    // status, such as 404, sends no message, so only the dialog closes.
                    if (error.networkResponse != null) {
                        switch (error.networkResponse.statusCode) {
                            case 401:
                                responsErroMsg.obj = getResources().getString(
                                        R.string.login_pwd_username_error);
                                responsErroMsg.what = LOGIN_PWD_USERNAME_ERRO;
                                handler.sendMessage(responsErroMsg);

                                break;
                            case 500:
                                responsErroMsg.obj = getResources().getString(
                                        R.string.server_connection_failed);
                                responsErroMsg.what = LOGIN_ERRO;
                                handler.sendMessage(responsErroMsg);

                                break;
                        }
                    } else {

                        responsErroMsg.obj = getResources().getString(R.string.server_connection_failed);
                        responsErroMsg.what = RESPONSE_NET_ERRO;
                        handler.sendMessage(responsErroMsg);
                    }
                }
            });
            // Enqueues the request on the shared Volley queue. login() returns at once, and the
            // result arrives later through the listeners above.
            VolleyManager.Holder.getInstance().getRequestQueue().add(request);
        }


    }

    /**
     * auth
     */
    private void authorize(Platform plat) {

        // Removing the listener blocks repeat taps while authorization runs; the handler puts it
        // back on login, cancel, error or completion.
        iv_wechat.setOnClickListener(null);
        // A valid session with a stored user id skips the WeChat UI and logs in straight from the
        // cached PlatformDb.
        if (plat.isValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {

            handler.sendEmptyMessage(MSG_USERID_FOUND);
            login(plat.getDb());

        } else {
            // Otherwise this activity listens for the result, and showUser(null) requests the
            // current user's info, which ends in onComplete, onError or onCancel.
            plat.setPlatformActionListener(this);
            plat.SSOSetting(true);
            plat.showUser(null);
        }
    }

    /**
     * Wraps the PlatformDb in a MSG_LOGIN message, so sendLoginInfo runs on the handler's thread.
     */
    private void login(PlatformDb platformDb) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = platformDb;
        handler.sendMessage(msg);
    }

    /**
     * onComplete
     */

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Only the user-info action starts the login; str and the logging below run for every
        // action.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_COMPLETE);
            login(platform.getDb());
        }
        System.out.println(res);
        System.out
                .println("------User Name ---------" + platform.getDb().getUserName());
        str = "Token=" + platform.getDb().getToken() + "UserIcon="
                + platform.getDb().getUserIcon() + "UserId="
                + platform.getDb().getUserId() + "UserName="
                + platform.getDb().getUserName() + "UserGender="
                + platform.getDb().getUserGender();

    }

    /********
     * onError
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only a failure of the user-info action is reported, which also restores the icon
        // listener; the stack trace is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    /********
     * onCancel
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Only cancellation of the user-info action is reported; the MSG_AUTH_CANCEL case toasts
        // and restores the icon listener.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_qq:// qq 登录
                ToastUtil.getInstance().showToast(this,
                        R.string.unopened);
                break;
            case R.id.tv_forget_pwd:// 忘记密码
                intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_login:// 登录按钮
                login();
                break;

            case R.id.btn_reg:// 注册按钮
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_wechat:// 微信
                // Platform developer info is registered on every tap, before a new Wechat instance
                // is created, so ShareSDK has it when authorize runs.
                HashMap<String, Object> wechatHash = new HashMap<String, Object>();
                wechatHash.put("Id", "4");
                wechatHash.put("SortId", "4");
                wechatHash.put("AppId", "");
                wechatHash.put("AppSecret", "");
                wechatHash.put("BypassApproval", "false");
                wechatHash.put("Enable", "true");
                ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatHash);

                Wechat wechat = new Wechat(LoginActivity.this);
                authorize(wechat);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // closeRegister comes from the base class. The key is still passed to super afterwards, so
        // back keeps its default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeRegister();
        }
        return super.onKeyDown(keyCode, event);
    }

}
