/*
 * Passes a successful task-list response for TaskHallActivity, cast to LastMonthTaskListJson, to
 * TaskHallActivity.handleTaskList together with the reset flag, page index and mode captured when
 * the request was made.
 */
package com.welrolin.taskhall;

import com.android.volley.Response;
import com.welrolin.common.https.json.LastMonthTaskListJson;

final class TaskHallActivityLoadListener implements Response.Listener {
	final TaskHallActivity activity;
	final boolean reset;
	final int pageIndex;
	final int mode;

	TaskHallActivityLoadListener(TaskHallActivity activity,
			boolean reset, int pageIndex, int mode) {
		this.activity = activity;
		this.reset = reset;
		this.pageIndex = pageIndex;
		this.mode = mode;
	}

	public final void onResponse(Object response) {
		LastMonthTaskListJson lastMonthTaskListJson = (LastMonthTaskListJson) response;
		TaskHallActivity.handleTaskList(activity, lastMonthTaskListJson, reset, pageIndex, mode);
	}
}
