/*
 * On a failed lock-task request, MyApp.time is still stamped with the current time, as
 * LockTaskListResponseListener does on success, so the stamp moves either way.
 */
package com.welrolin.lockscreen.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.common.MyApp;

final class LockTaskErrorListener
implements Response.ErrorListener
{
	final LockScreenActivity activity;

	LockTaskErrorListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		MyApp.time = LockScreenActivity.nowString();
	}
}
