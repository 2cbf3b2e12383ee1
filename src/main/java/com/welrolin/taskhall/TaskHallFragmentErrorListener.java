/*
 * On a failed task-list request for TaskHallFragment, reads a saved copy of the page from the
 * app's preferences and applies it through handleTaskListResponse. Without a saved copy, it sends
 * a what=1 message with the list network error. Nothing happens once the fragment is no longer
 * added.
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
import com.welrolin.common.net.util.UserUtil;

final class TaskHallFragmentErrorListener implements Response.ErrorListener {
	final TaskHallFragment fragment;
	final int pageIndex;
	final boolean reset;

	TaskHallFragmentErrorListener(TaskHallFragment fragment,
			int pageIndex, boolean reset) {
		// 设置参数
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.reset = reset;
	}

	public final void onErrorResponse(VolleyError error) {

		if (fragment.isAdded()) {

			// 从缓存中拿数据
			String result = MyApp.getInstance().getPrefs()
					.getString(
							UserUtil.getToken(fragment.getActivity())
									+ ":http://api.taskhub.example/api/app/lastMonthTaskList?pageIndex="
									+ pageIndex, null);
			// The saved page is looked up under the user's token, a colon, the list endpoint and
			// the page index, so each user and page has its own entry.
			if (!TextUtils.isEmpty(result)) {

				try {
					LastMonthTaskListJson lastMonthTaskListJson = JSON
							.parseObject(result, LastMonthTaskListJson.class);
					// A cached page is loaded with this request's reset flag and page index, mode 0.
					fragment.handleTaskListResponse(lastMonthTaskListJson, reset, pageIndex, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Message message = fragment.handler.obtainMessage();
				message.obj = MyApp.getInstance().getResources()
						.getString(R.string.task_list_net_error);
				message.what = 1;
				if (reset) {
					message.arg1 = 1;
					// Clearing on reset leaves tasks empty, so the handler's what=1 branch shows
					// the no-data view.
					fragment.tasks.clear(); // 清空数据
				} else {
					message.arg1 = 0;
				}
				fragment.handler.sendMessage(message);

			}

		}

	}
}
