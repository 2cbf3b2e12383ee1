package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.common.https.json.TaskListRedPackageJson;
import com.welrolin.common.model.BaseJson;

import java.util.List;

/**
 * A page of red package tasks for the task centre's red package tab.
 */
final class RedPackageSuccessListener implements Response.Listener<TaskListRedPackageJson> {
	final TaskCenterFragment fragment;
	final int times;

	RedPackageSuccessListener(TaskCenterFragment fragment, int times) {
		this.fragment = fragment;
		this.times = times;
	}

	public final void onResponse(TaskListRedPackageJson json) {
		keepPage(fragment, json, json.getCode() == 0 ? json.getData().getItems() : null, fragment.redPackageList, times);
	}

	/**
	 * With code 0 the page's items go into the tab's list, which a refresh (times 0) empties first,
	 * and the handler gets what=3; otherwise it gets what=2 with the server's message.
	 */
	static <T> void keepPage(TaskCenterFragment fragment, BaseJson json, List<T> items, List<T> list, int times) {
		Message message = fragment.mHandler.obtainMessage();
		if (json.getCode() == 0) {
			if (times == 0) {
				list.clear();
			}
			list.addAll(items);
			message.what = 3;
		} else {
			message.obj = json.getMessage();
			message.what = 2;
		}
		message.arg2 = times;
		fragment.mHandler.sendMessage(message);
	}
}
