package com.welrolin.taskhall;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.common.cache.JakeDiskLruCache;
import com.welrolin.common.https.json.LastMonthTaskListJson;

/**
 * On network failure the page that TaskCenterFragment's PageCacheCallback kept on disk is shown as
 * a refreshed first page; without one the handler gets what=1.
 */
final class LastMonthTaskListErrorListener implements Response.ErrorListener {
	final TaskCenterFragment fragment;
	final int pageIndex;
	final int times;

	LastMonthTaskListErrorListener(TaskCenterFragment fragment, int pageIndex, int times) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.times = times;
	}

	public final void onErrorResponse(VolleyError error) {
		String result = JakeDiskLruCache.getInstance().get(
				"https://api.portal.example/api/app/lastMonthTaskList?pageIndex=" + pageIndex);
		if (!TextUtils.isEmpty(result)) {
			TaskCenterFragment.handleTaskListResponse(fragment, JSON.parseObject(result, LastMonthTaskListJson.class), 1, 0);
		} else {
			if (times == 0) {
				fragment.tasks.clear();
			}
			RedPackageErrorListener.netError(fragment, times);
		}
	}
}
