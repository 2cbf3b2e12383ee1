package com.welrolin.taskhall;

import com.android.volley.Response;
import com.welrolin.common.https.json.LastMonthTaskListJson;

/**
 * Hands the task list page, with its page index and load kind, to
 * TaskCenterFragment.handleTaskListResponse.
 */
final class LastMonthTaskListSuccessListener implements Response.Listener<LastMonthTaskListJson> {
	final TaskCenterFragment fragment;
	final int pageIndex;
	final int times;

	LastMonthTaskListSuccessListener(TaskCenterFragment fragment, int pageIndex, int times) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.times = times;
	}

	public final void onResponse(LastMonthTaskListJson json) {
		TaskCenterFragment.handleTaskListResponse(fragment, json, pageIndex, times);
	}
}
