package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

/**
 * A red package (or, as DepthErrorListener, a depth) task page could not be loaded: the handler
 * shows the network error (what=1) for the load kind.
 */
class RedPackageErrorListener implements Response.ErrorListener {
	final TaskCenterFragment fragment;
	final int times;

	RedPackageErrorListener(TaskCenterFragment fragment, int times) {
		this.fragment = fragment;
		this.times = times;
	}

	public final void onErrorResponse(VolleyError error) {
		netError(fragment, times);
	}

	/**
	 * The handler shows the network error (what=1) for the load kind.
	 */
	static void netError(TaskCenterFragment fragment, int times) {
		Message message = fragment.mHandler.obtainMessage();
		message.obj = fragment.getResources().getString(R.string.task_list_net_error);
		message.what = 1;
		message.arg2 = times;
		fragment.mHandler.sendMessage(message);
	}
}
