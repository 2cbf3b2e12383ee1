/*
 * Splash screen that fetches a start-up advert, shows its image for a set time and then continues
 * app start-up. getAd sends a Volley GET and posts the result to handler as message 16 (advert
 * data), 7 (server error message) or 8 (connection failure). Message 16 saves the advert to disk
 * and loads its image with Picasso. Once the image loads, the skip button is shown and message 17
 * is scheduled after the advert's stop time; it runs ActivityUtils.initData unless the activity is
 * finishing or the advert was opened. Failure paths and a missing image URL go straight to
 * initData.
 */
package com.welrolin.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.handler.InitHandler;
import com.welrolin.common.https.json.ADObjectJson;
import com.welrolin.common.https.json.GetStartADListJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.CommonString;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

public class ADFlashActivity extends BindToBaseActivity implements View.OnClickListener {
    private static final String TAG = ADFlashActivity.class.getSimpleName();
    ImageView iv_ad;
    /**
     * Shared InitHandler singleton: onCreate gives it this activity, every initData call receives
     * it, and it also gets activity results.
     */
    InitHandler initHandler = InitHandler.getInstance();
    TextView go_init;
    /**
     * Set once the user opens the advert link, so the delayed message 17 then skips initData.
     */
    boolean isGetOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_flash);
        setTheme(android.R.style.Theme_Holo_Dialog);
        initHandler.setActivity(this);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        ((TextView) findViewById(R.id.tv_version)).setText(AppUtils.getAppVersionName(this) + " for Android");
        go_init = (TextView) findViewById(R.id.go_init);
        go_init.setOnClickListener(this);
        iv_ad.setOnClickListener(this);
        // The advert image ignores taps until it has loaded and has a link; onSuccess re-enables
        // it.
        iv_ad.setClickable(false);
        // The request starts right away, and its callbacks go through handler, which was created
        // on the main thread, so the UI work runs there.
        getAd(this, handler);
    }


    /**
     * 接口
     *
     * @param con     当前Activity
     * @param handler 进行更新UI的handler
     */
    private void getAd(Context con, Handler handler) {
        com.android.volley.Response.Listener<GetStartADListJson> listener = new Response.Listener<GetStartADListJson>() {
            @Override
            public void onResponse(GetStartADListJson json) {
                // Only the exact statuses error and ok post a message; any other status posts
                // nothing, and start-up is not continued from this point.
                if (json.getIsOk().equals("error")) {
                    // 则提示错误消息
                    Message msg = handler.obtainMessage();
                    msg.obj = json.getMessage();
                    msg.what = 7;
                    handler.sendMessage(msg);
                } else if (json.getIsOk().equals("ok")) {
                    Message msg = handler.obtainMessage();
                    msg.obj = json;
                    msg.what = 16;
                    handler.sendMessage(msg);
                }
            }
        };

        // Network and parse failures from Volley arrive here and become message 8, which carries
        // the localized connection-failure text; the handler treats it the same as message 7.
        Response.ErrorListener er = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = handler.obtainMessage();
                msg.obj = con.getResources().getString(R.string.server_connection_failed);
                msg.what = 8;
                handler.sendMessage(msg);
            }
        };

        // A GET request with no extra headers.
        GsonRequest<GetStartADListJson> request = new GsonRequest<>(Request.Method.GET,
                "https://api.promo-service.example/api/app/getStartAdList", GetStartADListJson.class, null,
                listener, er);
        // The request is queued on the shared Volley queue, and its responses are forwarded to the
        // handler.
        VolleyManager.Holder.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(ADFlashActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(ADFlashActivity.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回调结果处理
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started during initialization are passed to InitHandler with their
        // request and result codes.
        initHandler.HandlerInstallAndBindPhone(requestCode, resultCode);
    }

    final void sendOldSplashActivity() {
        // The fallback used whenever no advert can be shown: start-up continues directly.
        ActivityUtils.initData(this, initHandler);
    }

    // 接口调用交互的相关处理过程,进行UI的操作
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 开始获取广告成功,根据返回的内容进行显示
                case 16:
                    GetStartADListJson json = (GetStartADListJson) msg.obj;
                    // 获取了广告内容后,根据广告给出的时间
                    final ADObjectJson data = json.getData();
                    // The advert, even if null, is stored before the image check, so onClick later
                    // reads this same data back from disk.
                    UserUtil.saveADObjectJsonrToDisk(data, getApplicationContext());
                    if (data == null || CommonString.isBlank(data.getImageUrl())) {
                        sendOldSplashActivity();
                    } else {
                        // 有内容
                        RequestCreator request = Picasso.with(getApplicationContext()).load(data.getImageUrl());
                        request.noFade();
                        request.fit().into(iv_ad, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (!CommonString.isBlank(data.getLink())) {
                                    iv_ad.setClickable(true);
                                }
                                // The skip button appears only after the image is shown. Message
                                // 17 is then delayed by the stop time in seconds, so a stop time
                                // of 3 gives 3000 ms.
                                go_init.setVisibility(View.VISIBLE);
                                // 显示完毕广告开始发送一个事件,事件结束后继续,根据事件是否已经获取结束
                                handler.sendEmptyMessageDelayed(17, data.getStopTime() * 1000);
                            }

                            @Override
                            public void onError() {
                                // If the image fails to load, start-up continues at once without
                                // waiting for any delay.
                                sendOldSplashActivity();
                            }
                        });
                    }
                    break;
                case 8:
                case 7:
                    sendOldSplashActivity();
                    break;
                case 17:
                    // Prevents start-up from being continued when the screen is already closing or
                    // the user has opened the advert page.
                    if (!isFinishing()) {
                        if (!isGetOk) {
                            ActivityUtils.initData(ADFlashActivity.this, initHandler);
                        }
                    }
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到item页面
            case R.id.iv_ad:
                // The link is read from the copy saved to disk for message 16, not from the
                // in-memory response.
                ADObjectJson data_ = UserUtil.getAdObjectJsonFromDisk(getApplicationContext());
                if (data_ != null && !CommonString.isBlank(data_.getLink())) {
                    Intent i = new Intent(this, ADFlashWebViewActivity.class);
                    i.putExtra("url", data_.getLink());
                    startActivity(i);
                    // Marks the advert as opened so that the pending message 17 does not start
                    // initialization on top of the web page.
                    isGetOk = true;
                }
                break;
            // 立即初始化
            case R.id.go_init:
                // The skip button continues start-up at once. The delayed message 17 can still
                // fire later and call initData again unless the activity is finishing by then.
                ActivityUtils.initData(this, initHandler);
                break;

        }
    }
}
