/*
 * Shows the function introduction page in a WebView with JavaScript enabled. initData sets the top
 * bar, reads the page address from a string resource and loads it through VolleyManager.serverUrl;
 * link clicks keep loading in the same view, and the top menu button closes the screen.
 */
package com.welrolin.my.system;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrolin.R;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.lanterel.androidvolleyutils.VolleyManager;
import com.umeng.analytics.MobclickAgent;

public class FunctionIntroduceActivity extends BaseActivity implements
		View.OnClickListener {
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.wb_fun_introduce)
	private WebView wb_fun_introduce;

	@Override
	public int initLayoutView() {
		return R.layout.function_introduce;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		initTopNav();// 初始化导航
		// The address comes from a string resource and is passed to VolleyManager.serverUrl before
		// loading.
		String url = FunctionIntroduceActivity.this.getResources().getString(
				R.string.function_introduce_url);
		initWebView(url);// 初始化WebView
	}

	@Override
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

	/**
	 * 初始化顶部导航条
	 */
	private void initTopNav() {
		top_more.setText("");
		top_menu.setText("");
		top_title.setText(R.string.function_introduce);
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		wb_fun_introduce.getSettings().setJavaScriptEnabled(true);
		wb_fun_introduce.setScrollbarFadingEnabled(false);
		WebSettings setting = wb_fun_introduce.getSettings();
		// Single-column layout with overview mode and zoom off makes the page fit the screen
		// width.
		setting.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportZoom(false);
		wb_fun_introduce.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wb_fun_introduce.loadUrl(VolleyManager.serverUrl(url));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_menu:
			finish();
			break;
		}
	}
}
