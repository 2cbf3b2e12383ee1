/*
 * Volley error callback for a pay-order request that shows a network-error toast on the given
 * WXPayEntryActivity.
 */
package com.welrolin.wxapi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class PayOrderErrorListener implements Response.ErrorListener {
	final WXPayEntryActivity activity;
	PayOrderErrorListener(final WXPayEntryActivity currentActivity) {
		this.activity = currentActivity;
	}

	/**
	 * The error itself is never inspected, so every failure kind gets the same message.
	 */
	public final void onErrorResponse(final VolleyError error) {
		ToastUtil.getInstance().showToast(activity, R.string.task_list_net_error);
	}
}
