/*
 * On a failed task-list request for TaskHallActivity, falls back to a copy of the page kept in
 * JakeDiskLruCache, keyed by the request address plus the page index. A cached page is parsed with
 * fastjson and applied through handleTaskList. With no cached copy, a what=1 message with the list
 * network error is sent instead.
 */
package com.welrolin.taskhall;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.cache.JakeDiskLruCache;

final class TaskHallActivityErrorListener implements Response.ErrorListener {
	final TaskHallActivity activity;
	final int pageIndex;
	final boolean reset;

	TaskHallActivityErrorListener(TaskHallActivity activity,
			int pageIndex, boolean reset) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.reset = reset;
	}

	public final void onErrorResponse(VolleyError error) {

		// 从缓存中拿数据
		String result = JakeDiskLruCache.getInstance().get(
				"https://backend.example/api/app/lastMonthTaskList?pageIndex=" + pageIndex);
		if (!TextUtils.isEmpty(result)) {

			try {
				LastMonthTaskListJson lastMonthTaskListJson = JSON
						.parseObject(result, LastMonthTaskListJson.class);
				// The cached page is applied as a reset of page 1 with mode 0, whichever page
				// failed.
				TaskHallActivity.handleTaskList(activity, lastMonthTaskListJson, true, 1, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Message message = activity.handler.obtainMessage();
			message.obj = MyApp.getInstance().getResources().getString(
					R.string.task_list_net_error);
			message.what = 1;
			if (this.reset) {
				message.arg1 = 1;
				// Clearing on reset lets the handler's what=1 branch find an empty list and show
				// the empty view.
				activity.tasks.clear(); // 清空数据
			} else {
				message.arg1 = 0;
			}
			activity.handler.sendMessage(message);

		}

	}
}
