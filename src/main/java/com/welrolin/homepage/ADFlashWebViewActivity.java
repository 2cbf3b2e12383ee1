/*
 * Shows the advert's link in a WebView below a simple top bar; the splash screen opens it and
 * passes the URL in the url extra. The top_menu button and the back key both call
 * ActivityUtils.initData to continue start-up. onPause finishes the activity, so once it loses the
 * foreground it cannot be returned to.
 */
package com.welrolin.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.handler.InitHandler;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class ADFlashWebViewActivity extends BindToBaseActivity implements View.OnClickListener {
	private WebView wb_help_center;
	private TextView top_menu;
	private TextView top_more;
	private TextView top_title;
	private InitHandler handler = InitHandler.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_flash_webview);
		setTheme(android.R.style.Theme_Holo_Dialog);
		// 顶部设置
		top_menu = (TextView) this.findViewById(R.id.top_menu);
		top_more = (TextView) this.findViewById(R.id.top_more);
		top_title = (TextView) this.findViewById(R.id.top_title);
		wb_help_center = (WebView) this.findViewById(R.id.wb_help_center);
		// initData reads the url extra, so a missing extra passes null on to
		// AppUtils.startWebView.
		initData();
		initViewListener();
	}

	// 初始化
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		initTopNav();
		initWebView(getIntent().getStringExtra("url"));
	}

	// 监听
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
		// Finishing on every pause closes the page as soon as any other activity covers it.
		finish();
		MobclickAgent.onPause(this);
	}



	// 初始化顶部导航
	private void initTopNav() {
		// 使得title居中显示
		this.top_more.setText("");
		// 赋予一个长度
		this.top_menu.setText("         ");
		this.top_title.setText(R.string.ad_text);
	}

	// 初始化WebView
	private void initWebView(String url) {
		AppUtils.startWebView(url, this.wb_help_center);
	}

	// 监听事件:返回
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_menu:
			ActivityUtils.initData(this, handler);
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key continues start-up, and the event is still passed on to the default
		// handling rather than consumed here.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			ActivityUtils.initData(this, handler);
		}
		return super.onKeyDown(keyCode, event);
	}
}
