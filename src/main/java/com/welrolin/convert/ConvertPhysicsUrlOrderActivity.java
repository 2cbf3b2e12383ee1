/*
 * Displays the express tracking page whose address arrives in the "url" extra, inside a WebView
 * configured through AppUtils.setWebView with a chrome client that receives this activity. The top
 * menu simply finishes the screen, returning to whatever started it.
 */
package com.welrolin.convert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.utils.AppUtils;

public final class ConvertPhysicsUrlOrderActivity extends BaseActivity implements View.OnClickListener {
	private String url;
	private Handler messageHandler = new Handler(new UrlOrderMessageCallback(this));
	private TextView topMenu;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_convert_physics_url_order);

		this.url = this.getIntent().getStringExtra("url");

		MobclickAgent.openActivityDurationTrack(true);
		
		topMenu = (TextView) findViewById(R.id.top_menu);
		topMenu.setText("      ");

		TextView topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(this.getResources().getString(R.string.activity_convert_physics_url_order_title));

		TextView moreView = (TextView) findViewById(R.id.top_more);
		moreView.setText("");


		WebView main_web_view = (WebView) findViewById(R.id.main_web_view);
		AppUtils.setWebView(main_web_view);
		main_web_view.setWebChromeClient(new UrlOrderWebChromeClient(this));
		// ConvertPhysicsOrderActivity starts this screen only with a non-null express URL.
		main_web_view.loadUrl(url);

		topMenu.setOnClickListener(this);
		
	}
	
	protected final void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}

	protected final void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_menu:
			this.finish();
			break;
		}
	}

}
