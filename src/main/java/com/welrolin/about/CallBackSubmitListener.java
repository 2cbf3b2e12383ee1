/*
 * Handles the server reply to a submitted question. A null reply shows a connection-failure toast,
 * and an "error" reply shows the server's message. An "ok" reply appends the question and a fixed
 * automatic answer, clears the input box and records the submit time.
 */
package com.welrolin.about;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.about.model.CallBackItem;
import com.welrolin.common.model.DataBaseJson;
import com.welrolin.common.utils.ToastUtil;

final class CallBackSubmitListener implements Response.Listener<DataBaseJson> {
	
	final CallBackActivity activity;
	final String question;
	
	CallBackSubmitListener(CallBackActivity activity, String question) {
		this.activity = activity;
		this.question = question;
	}
	
	@Override
	public final void onResponse(DataBaseJson response) {
		if (response == null) {
			ToastUtil.getInstance().showToast(activity, R.string.network_connection_failed);
		} else {
			// Any other isOk value, including null, leaves the list unchanged.
			if ("error".equals(response.getIsOk())) {
				ToastUtil.getInstance().showToast(activity, response.getMessage());
			} else if ("ok".equals(response.getIsOk())) {
				// 提交成功后，将客户提交的问题和一条自动回复加入列表
				CallBackItem item = new CallBackItem();
				// Type 1 selects the adapter's commit layout, and the reply below uses type 0, the
				// reply layout.
				item.setType(1);
				item.setQuestion(question);
				activity.items.add(item);
				CallBackItem reply = new CallBackItem();
				reply.setType(0);
				reply.setQuestion("您好，您的问题已经收集进入后台系统，会根据具体问题进行处理和反馈");
				activity.items.add(reply);
				activity.getAdapter().notifyDataSetChanged();
				activity.callbackList.smoothScrollToPosition(activity.items.size());
				activity.contentEdit.setText("");
				// The field is static, so all CallBackActivity instances share this time.
				CallBackActivity.lastSubmitTime = System.currentTimeMillis();
			}
		}
	}
}
