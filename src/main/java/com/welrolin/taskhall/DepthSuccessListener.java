package com.welrolin.taskhall;

import com.android.volley.Response;
import com.welrolin.common.https.json.TaskListDepthJson;

/**
 * A page of depth tasks for the task centre's depth tab, kept as a red package page is.
 */
final class DepthSuccessListener implements Response.Listener<TaskListDepthJson> {
	final TaskCenterFragment fragment;
	final int times;

	DepthSuccessListener(TaskCenterFragment fragment, int times) {
		this.fragment = fragment;
		this.times = times;
	}

	public final void onResponse(TaskListDepthJson json) {
		RedPackageSuccessListener.keepPage(fragment, json, json.getCode() == 0 ? json.getData().getItems() : null,
				fragment.depthTaskList, times);
	}
}
