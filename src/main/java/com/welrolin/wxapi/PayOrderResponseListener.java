/*
 * Volley success callback for a pay-order request that toasts the server's message on
 * WXPayEntryActivity when the result is not ok.
 */
package com.welrolin.wxapi;

import com.android.volley.Response;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.order.model.OrderPayResult;

final class PayOrderResponseListener implements Response.Listener<OrderPayResult> {
	
	final WXPayEntryActivity activity;

	PayOrderResponseListener(final WXPayEntryActivity currentActivity) {
		this.activity = currentActivity;
	}

	public final void onResponse(final OrderPayResult json) {
		// A null result is dropped silently.
		if (json != null) {
			// getIsOk() must be non-null here; only the exact lowercase "ok" counts as success.
			if (json.getIsOk().equals("ok")) {
				//pay ok
			} else {
				ToastUtil.getInstance().showToast(activity, json.getMessage());
			}
		} 
	}
}
