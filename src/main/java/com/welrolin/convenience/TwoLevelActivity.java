/*
 * Shows one web page, whose URL arrives as an intent extra, inside a WebView with JavaScript, DOM
 * storage and file access enabled and zoom disabled. The top bar's texts are cleared, and its menu
 * view acts as a back control. It steps back through the WebView history and finishes the activity
 * once none remains; the back key does the same through onKeyDown. Chrome and page events go to
 * TwoLevelChromeClient and TwoLevelWebClient, each given this activity.
 */
package com.welrolin.convenience;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;

/**
 * 用WebView显示传入URL的Activity
 */
public class TwoLevelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Equals the simple class name, TwoLevelActivity; callers must put the URL under this exact
     * key, or url stays null.
     */
    public static final String EXTRA_URL_KEY = TwoLevelActivity.class.getSimpleName();
    //获取当前的URL
    private String url = null;
    //获取当前WebView
    private WebView webView;
    TextView tvTopTitle;
    private TextView btnTopMenu;
    private TextView tvTopMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_level);

        // 获取参数
        url = getIntent().getStringExtra(EXTRA_URL_KEY);

        // 这几个都不需要显示了
        btnTopMenu = (TextView) findViewById(R.id.top_menu);
        tvTopMore = (TextView) findViewById(R.id.top_more);
        tvTopTitle = (TextView) findViewById(R.id.top_title);
        // The texts are emptied rather than the views hidden, so each view keeps its visibility.
        tvTopMore.setText("");
        btnTopMenu.setText("");
        tvTopTitle.setText("");
        webView = (WebView) findViewById(R.id.wb_load);
        btnTopMenu.setOnClickListener(this);
        webView.loadUrl(url);
        webView.setScrollbarFadingEnabled(false);

        // 加载WebView需要的设置
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);

        // 设置用来显示WebView的方式
        TwoLevelChromeClient chromeClient = new TwoLevelChromeClient(this);
        this.webView.setWebChromeClient(chromeClient);

        // 设置用来显示WebView的方式
        TwoLevelWebClient webViewClient = new TwoLevelWebClient(this);
        this.webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.top_menu:
                // Each tap steps back one page; the activity closes only when the WebView has no
                // history.
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back while history exists steps back in the page instead of reaching
        // onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
