package com.welrolin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.adapter.OrderRecordAdapter;
import com.welrolin.order.GoodsOrderPayActivity;
import com.welrolin.order.model.OrderPayResult;
import com.f.a.b.g.c;
import com.lanterel.androidvolleyutils.i;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements com.f.a.b.g.b_2 {

	private com.f.a.b.g.a_2 payApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		payApi = c.a(this, ShareAppConfig.wechatAppId);
		payApi.a(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		payApi.a(intent, this);
	}

	@Override
	public final void a(com.f.a.b.d.b_2 response) {
		new StringBuilder("errCode=").append(response.a);
		if (response.a() == 5) {
			if (response.a == 0) {//pay ok
				ToastUtil.getInstance().showToast(this, getString(R.string.pay_ok));
				String orderId = GoodsOrderPayActivity.orderId;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("access_token", UserUtil.getToken(this));
				UserUtil.getToken(this);
				params.put("orderId", orderId);
				params.put("payType", "1");//wechat
				com.lanterel.androidvolleyutils.a_2<OrderPayResult> gsonRequest = new com.lanterel.androidvolleyutils.a_2<OrderPayResult>(
						Method.POST, "http://api.shop.example/api/app/payOrder", OrderPayResult.class,
						params, new PayOrderResponseListener(this),
						new PayOrderErrorListener(this));
				i.a_2.a().a().add(gsonRequest);
				OrderRecordAdapter.openOrderActivity(GoodsOrderPayActivity.orderId, GoodsOrderPayActivity.propertyId, this);
				finish();
			} else {
				ToastUtil.getInstance().showToast(this, getString(R.string.pay_error));
				finish();
			}
		}
	}
}
