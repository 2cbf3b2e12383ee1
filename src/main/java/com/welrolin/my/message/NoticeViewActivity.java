/*
 * Opens the page named by the launching intent's "url" extra in a WebView through
 * AppUtils.startWebView, under a fixed notice title. Umeng MobclickAgent records time on screen:
 * onCreate switches duration tracking on, and the onResume and onPause calls bracket each visit.
 * Because onPause calls finish, the screen closes as soon as it leaves the foreground, so coming
 * back to it needs a new launch.
 */
package com.welrolin.my.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.handler.InitHandler;
import com.welrolin.common.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/** 公告页面 */
public class NoticeViewActivity extends BaseActivity implements OnClickListener
{
    /** 顶部后退按钮 */
    private TextView backButton ;
    /** 更多 */
    private TextView moreButton ;
    /** 标题 */
    private TextView titleView ;
    /** 显示加载的网页 */
    private WebView webView ;
    /** 初始控制 */
    private InitHandler initHandler = InitHandler.getInstance() ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_flash_webview);
        
        backButton = (TextView)findViewById(R.id.top_menu) ;
        moreButton = (TextView)findViewById(R.id.top_more);
        titleView = (TextView)findViewById(R.id.top_title) ;
        
        webView = (WebView)findViewById(R.id.wb_help_center) ;
        
        // Turns on Umeng's per-activity duration tracking, which the MobclickAgent calls in
        // onResume and onPause feed.
        MobclickAgent.openActivityDurationTrack(true);
        
        moreButton.setText("");
        backButton.setText("         ");
        titleView.setText(R.string.notice_title2);
        
        Intent intent = getIntent() ;
        // Whatever startWebView does with a null url applies when the extra is missing.
        AppUtils.startWebView(intent.getStringExtra("url") , webView);
        
        backButton.setOnClickListener(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // finish is called before MobclickAgent.onPause, but both run in the same pass, so the
        // pause is still recorded.
        finish() ;
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.top_menu :
                finish() ;
                break;
        }
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Tests the event's key code rather than the keyCode argument; for a back press both
        // match, and super then handles the event as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) finish() ;
        return super.onKeyDown(keyCode, event);  
    }
}
