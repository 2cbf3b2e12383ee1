/*
 * Forwards a successful task-list response, cast to LastMonthTaskListJson, to the fragment's
 * handleTaskListResponse with the reset flag, page index and mode this listener was created with
 * for that request.
 */
package com.welrolin.taskhall;

import com.android.volley.Response;
import com.welrolin.common.https.json.LastMonthTaskListJson;

final class TaskHallFragmentLoadListener implements Response.Listener {
	final TaskHallFragment fragment;
	final boolean reset;
	final int pageIndex;
	final int mode;

	TaskHallFragmentLoadListener(TaskHallFragment fragment,
			boolean reset, int pageIndex, int mode) {
		this.fragment = fragment;
		this.reset = reset;
		this.pageIndex = pageIndex;
		this.mode = mode;
	}

	public final void onResponse(Object response) {
		LastMonthTaskListJson lastMonthTaskListJson = (LastMonthTaskListJson) response;
		fragment.handleTaskListResponse(lastMonthTaskListJson, reset, pageIndex, mode);
	}
}
