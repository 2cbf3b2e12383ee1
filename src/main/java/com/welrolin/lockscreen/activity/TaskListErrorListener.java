/*
 * Ignores failures of the task list request, so any cached taskList stays unchanged.
 */
package com.welrolin.lockscreen.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TaskListErrorListener
implements Response.ErrorListener
{
	final LockScreenActivity activity;

	TaskListErrorListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
	}
}
