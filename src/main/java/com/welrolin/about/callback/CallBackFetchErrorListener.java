/*
 * On a failed history request, shows a connection-failure toast and still calls the load listener
 * with an empty list. A listener such as CallBackLoadHandler then carries out its usual steps with
 * no new records.
 */
package com.welrolin.about.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.about.model.CallBackItem;
import com.welrolin.common.utils.ToastUtil;

import java.util.ArrayList;

final class CallBackFetchErrorListener implements Response.ErrorListener {
	final CallBackAction action;
	CallBackFetchErrorListener(CallBackAction action) {
		this.action = action;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showToast(action.context, R.string.network_connection_failed);
		if (action.listener != null) {
			// 出错的时候也回调一个空集合
			action.listener.onCallBackLoaded(new ArrayList<CallBackItem>());
		}
	}
}
