/*
 * Shows the user agreement. A WebView loads the URL stored in the user_protocol_url string
 * resource through AppUtils.startWebView, and the title bar's left item closes the screen.
 * Activity time is reported to MobclickAgent in onResume and onPause.
 */
package com.welrolin.homepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议界面
 */
public class UserProtocolActivity extends BaseActivity implements
        View.OnClickListener{

    private TextView top_menu;
    private TextView top_more;
    private TextView top_title;
    private WebView wb_user_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_protocol);

        // The views are bound before initData runs, because initTopNav and initWebView read these
        // fields.
        top_menu = (TextView) findViewById(R.id.top_menu);
        top_more = (TextView) findViewById(R.id.top_more);
        top_title = (TextView) findViewById(R.id.top_title);
        wb_user_protocol = (WebView) findViewById(R.id.wb_user_protocol);

        initData();
        initViewListener();
    }

    public void initData() {
        initTopNav();
        // Turns on MobclickAgent's activity duration tracking. The onResume and onPause calls
        // below mark the start and end of each visible period.
        MobclickAgent.openActivityDurationTrack(true);
        initWebView(getResources().getString(R.string.user_protocol_url));
    }

    public void initViewListener() {
        top_menu.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.top_menu:
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * 隐藏更多指示箭头、设置标题、隐藏回退按钮
     */
    private void initTopNav() {
        // Both items show only spaces instead of labels, yet top_menu still receives the click
        // that finishes the activity.
        top_more.setText("    ");
        top_menu.setText("     ");
        top_title.setText(R.string.user_protocol_title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        AppUtils.startWebView(url, wb_user_protocol);  
    }

}
