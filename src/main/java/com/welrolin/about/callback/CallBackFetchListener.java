/*
 * Handles the history response by keeping only those remote records whose fbId is not already in
 * the local database, then passing them to the load listener. Local records are indexed by fbId in
 * a map, so each remote record needs only one lookup.
 */
package com.welrolin.about.callback;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.about.db.CallBackDao;
import com.welrolin.about.model.CallBackItem;
import com.welrolin.about.model.CallbackJson;
import com.welrolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class CallBackFetchListener implements Response.Listener<CallbackJson> {
	final CallBackAction action;
	CallBackFetchListener(CallBackAction action) {
		this.action = action;
	}
	@Override
	public final void onResponse(CallbackJson response) {
		// A null response only shows a toast, and unlike the error path the listener is not
		// called.
		if (response == null) {
			ToastUtil.getInstance().showToast(action.context, R.string.network_connection_failed);
		} else {
			if (response.getData() == null) {
				response.setData(new ArrayList<CallBackItem>());
			}
			List<CallBackItem> remoteItems = response.getData();
			List<CallBackItem> localItems = CallBackDao.InstanceHolder.getInstance().loadItems();
			// 筛选出本地数据库中还没有的远程回复记录
			HashMap<String, CallBackItem> markMap = new HashMap<String, CallBackItem>();
			for (CallBackItem localItem : localItems) {
				markMap.put(localItem.getFbId(), localItem);
			}
			List<CallBackItem> newItems = new ArrayList<CallBackItem>();
			for (CallBackItem remoteItem : remoteItems) {
				CallBackItem localItem = markMap.get(remoteItem.getFbId());
				// Example: local ids a and b with remote a, b and c leave only c in newItems.
				if (localItem == null) {
					newItems.add(remoteItem);
				}
			}
			if (action.listener != null) {
				action.listener.onCallBackLoaded(newItems);
			}
		}
	}
}
