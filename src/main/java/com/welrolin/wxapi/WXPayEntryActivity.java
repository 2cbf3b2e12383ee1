/*
 * Receives WeChat SDK callbacks for a payment. It creates the WeChat API with the app id held in
 * ShareAppConfig and passes both the launching intent and any new intent through handleIntent. On
 * a successful pay response it tells the shop server the order was paid with WeChat and opens the
 * order screen. On any other pay result it shows an error toast and closes.
 */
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI payApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Depends on ShareAppConfig.wechatAppId having been filled in, as
		// ShareChannelConfigListener does on an "ok" reply.
		payApi = WXAPIFactory.createWXAPI(this, ShareAppConfig.wechatAppId);
		payApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just delivered.
		setIntent(intent);
		payApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public final void onResp(BaseResp response) {
		new StringBuilder("errCode=").append(response.errCode);
		// Responses of any other type are ignored and leave the activity open.
		if (response.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (response.errCode == 0) {//pay ok
				ToastUtil.getInstance().showToast(this, getString(R.string.pay_ok));
				// The order and property ids come from static fields on GoodsOrderPayActivity, so
				// they hold whatever values that class last stored.
				String orderId = GoodsOrderPayActivity.orderId;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("access_token", UserUtil.getToken(this));
				UserUtil.getToken(this);
				params.put("orderId", orderId);
				params.put("payType", "1");//wechat
				com.lanterel.androidvolleyutils.GsonRequest<OrderPayResult> gsonRequest = new com.lanterel.androidvolleyutils.GsonRequest<OrderPayResult>(
						Method.POST, "https://api.shop.example/api/app/payOrder", OrderPayResult.class,
						params, new PayOrderResponseListener(this),
						new PayOrderErrorListener(this));
				VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
				OrderRecordAdapter.openOrderActivity(GoodsOrderPayActivity.orderId, GoodsOrderPayActivity.propertyId, this);
				// The payOrder request has already been queued, so closing the activity here does
				// not wait for the server's answer.
				finish();
			} else {
				ToastUtil.getInstance().showToast(this, getString(R.string.pay_error));
				finish();
			}
		}
	}
}
