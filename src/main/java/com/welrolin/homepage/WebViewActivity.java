/*
 * Opens a web page supplied by the caller. onCreate reads the pageUrl and title extras, fills the
 * title bar, and loads the page through AppUtils.startWebView only when pageUrl is non-empty. The
 * left title-bar item takes transient audio focus, steps the WebView back and then finishes the
 * activity.
 */
package com.welrolin.homepage;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.utils.AppUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView webView = null;
	private String title = null;
	private String pageUrl = null;
	
	private TextView top_menu;
	private TextView top_more;
	private TextView top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		// If the pageUrl extra is missing or empty, the WebView is never loaded.
		pageUrl = getIntent().getStringExtra("pageUrl");
		title = getIntent().getStringExtra("title");
		String TAG = WebViewActivity.class.getName();
		initView();
		
		if(pageUrl!=null && pageUrl.length()!=0){
			initWebView(pageUrl);
		}
	}
	
	  /**
     * 初始化页面组建
     */
    private void initView() {
    	top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		top_title = (TextView) findViewById(R.id.top_title);
        webView = (WebView) findViewById(R.id.webview_show);
        initNav();
    }
    
	private void initWebView(String url) {
    	AppUtils.startWebView(url, webView);
	}
    
    /**
     * 隐藏更多指示，设置标题，隐藏后退按钮
     */
    private void initNav(){
    	top_menu.setText("         ");
		top_more.setText("");
		// A missing or empty title falls back to the web_content string resource.
		if(TextUtils.isEmpty(title)){
			top_title.setText(R.string.web_content);
		}
		else{
			top_title.setText(title);
		}
		
		top_menu.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
      case R.id.top_menu:
    	  // 请求音频焦点，使网页中正在播放的声音停止
    	  AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	  // The focus listener has an empty body, so later focus changes are ignored.
    	  // AUDIOFOCUS_GAIN_TRANSIENT on STREAM_MUSIC is the request that makes other playback
    	  // yield.
    	  am.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
    	              @Override
    	              public void onAudioFocusChange(int focusChange) {
    	  
    	              }
    	},AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    	// goBack runs just before finish, so the screen closes either way instead of staying on
    	// the previous page.
    	webView.goBack();
        finish();
      	  break;
      default:
        break;
      }

    }
}
