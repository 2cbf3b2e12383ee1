/*
 * Receives the new feedback records once history loading finishes and shows them in the activity's
 * list after a default greeting row. It also broadcasts the dot-dismiss action and saves the
 * records locally.
 */
package com.welrolin.about;

import android.content.Intent;

import com.welrolin.R;
import com.welrolin.about.db.CallBackDao;
import com.welrolin.about.callback.CallBackAction;
import com.welrolin.about.model.CallBackItem;

import java.util.List;

final class CallBackLoadHandler implements CallBackAction.CallBackLoadListener {
	
	final CallBackActivity activity;
	
	CallBackLoadHandler(CallBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCallBackLoaded(List<CallBackItem> items) {
		// This action matches the filter that CallBackAction.registerDotReceiver registers, and
		// that receiver hides the dot view.
		activity.callBackAction.context.sendBroadcast(new Intent("broadcast_callbacknum_dot_dissmiss"));
		activity.items.addAll(items);
		// 在列表开头添加一条默认消息
		CallBackItem item = new CallBackItem();
		item.setQuestion(activity.getString(R.string.call_back_dafault));
		// Index 0 puts the greeting above every loaded record. saveItems below gets only the
		// callback's list, so the greeting is never written to the database.
		activity.items.add(0, item);
		activity.callbackList.setAdapter(activity.getAdapter());
		CallBackDao.InstanceHolder.getInstance().saveItems(items);
		activity.callbackList.smoothScrollToPosition(activity.items.size());
		// The last row's index is size minus one: with 3 loaded records plus the greeting, size is
		// 4 and row 3 is selected.
		activity.callbackList.setSelection(activity.items.size() - 1);
	}
	
}
