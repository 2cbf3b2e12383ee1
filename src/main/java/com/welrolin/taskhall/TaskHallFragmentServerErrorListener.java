/*
 * Reports a failed system-message request to TaskHallFragment as a what=1 message with the
 * server-failure text, then sets the app message lock back to true so a later what=5 can start a
 * new load.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.MyApp;

final class TaskHallFragmentServerErrorListener implements Response.ErrorListener {
	final TaskHallFragment fragment;

	TaskHallFragmentServerErrorListener(TaskHallFragment fragment) {
		this.fragment = fragment;
	}

	public final void onErrorResponse(VolleyError error) {
		Message message = fragment.handler.obtainMessage();
		message.obj = fragment.getResources().getString(
				R.string.server_connection_failed);
		message.what = 1;
		fragment.handler.sendMessage(message);
		// ----------是否请求成功， 把锁去掉
		MyApp.getInstance().setLockGetMessage(true);
	}
}
