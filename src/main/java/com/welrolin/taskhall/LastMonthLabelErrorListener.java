package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

/**
 * The task centre's labels could not be loaded: the handler shows the network error on the task
 * tab (what=1).
 */
final class LastMonthLabelErrorListener implements Response.ErrorListener {
	final TaskCenterFragment fragment;

	LastMonthLabelErrorListener(TaskCenterFragment fragment) {
		this.fragment = fragment;
	}

	public final void onErrorResponse(VolleyError error) {
		Message message = fragment.mHandler.obtainMessage();
		message.obj = fragment.getResources().getString(R.string.task_list_net_error);
		message.what = 1;
		fragment.mHandler.sendMessage(message);
	}
}
