/*
 * Shows a product's details in a JavaScript-enabled WebView and lets the user go on to order it.
 * onCreate reads goodsId and goodsItem from the intent, shows a loading dialog and queues a Volley
 * GET handled by GoodsDetailResponseListener or GoodsDetailErrorListener. The confirm button
 * passes goodsItem to GoodsOrderActivity through Account, and onActivityResult routes results back
 * to Account. goodsItem and presentTime are static, so they are shared by every instance.
 */
package com.welrolin.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.Account;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.JavaScriptInterface;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.order.model.GoodsDetailData;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity implements
		View.OnClickListener {

	WebView webView;
	private String goodsId;
	private View backButton;
	/**
	 * This field is public and static, holding the value from the latest launching intent; onClick
	 * reads it, and a null value blocks ordering with a toast.
	 */
	public static GoodsItem goodsItem;
	private Button confirmButton;
	public static String presentTime ="";
	private Account account;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		
		account = new Account(GoodsDetailActivity.this);
		
		backButton = findViewById(R.id.back_btn);
		backButton.setOnClickListener(new GoodsDetailBackClickListener(this));

		webView = (WebView) findViewById(R.id.web);
		JavaScriptInterface jsi = new JavaScriptInterface(this);

		WebSettings webSeting = webView.getSettings();
		webSeting.setJavaScriptEnabled(true);

		// Scripts running in the WebView reach the JavaScriptInterface under the name JSInterface.
		webView.addJavascriptInterface(jsi, "JSInterface");

		confirmButton = (Button) findViewById(R.id.confirmBuy);
		confirmButton.setOnClickListener(this);

		goodsId = getIntent().getStringExtra("goodsId");
		goodsItem = (GoodsItem) getIntent().getSerializableExtra("goodsItem");
		
		String goodsId = this.goodsId;
		
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		
		Response.Listener<GoodsDetailData> listener = new GoodsDetailResponseListener(
				this, dialog, goodsId);

		Response.ErrorListener errorListener = new GoodsDetailErrorListener(
				this, dialog);

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("goodsId", goodsId);

		String url = "https://api.shop.example/api/app/goodsDetail";
		// The access token and goodsId are appended to the URL as a query string for this GET, and
		// the same map is also handed to GsonRequest.
		url += "?" + GsonRequest.buildQuery(params);
		
		GsonRequest<GoodsDetailData> myReq = new GsonRequest<GoodsDetailData>(
				Method.GET, url, GoodsDetailData.class, params, listener, errorListener);

		VolleyManager.getInstance().getRequestQueue().add(myReq);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirmBuy:
			// A null goodsItem, for example when the intent carried none, stops here with the
			// network-error toast instead of opening the order screen.
			if (null == goodsItem) {
				ToastUtil.getInstance().showToast(this,
						R.string.task_list_net_error);
				return;
			}
			Intent goodsOrderIntent = new Intent(GoodsDetailActivity.this,GoodsOrderActivity.class);
			goodsOrderIntent.putExtra("goodsItem", goodsItem);
			account.userSkipToActivity(goodsOrderIntent);
			break;

		default:
			;
		}
	}
	
	//用户在外部登录回调后，通过回调获取登录后跳转页面
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		account.onBindSuccessCallBack(requestCode, resultCode, intent);
	}
	
	/**
	 * 界面显示
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		// The time is restamped on every return to the foreground, not only at creation, so it
		// marks the latest moment the page was shown.
		presentTime = CommonString.getPresentTime(new Date());
		System.out.println("商品详情开始时间："+presentTime);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity; auto-repeat events from a held key
		// fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
