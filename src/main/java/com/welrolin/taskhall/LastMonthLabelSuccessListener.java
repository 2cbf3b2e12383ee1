/*
 * Turns the label list response into pages for the task centre's label gallery and posts them to
 * the fragment's handler.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.LastMonthTaskLabelJson;
import com.welrolin.common.model.TaskLabel;
import com.welrolin.common.model.TaskLabelPager;

import java.util.ArrayList;

/**
 * The task centre's labels: the enabled ones, 5 to a page, go to the handler as what=4; a failed
 * answer as what=2.
 */
final class LastMonthLabelSuccessListener implements Response.Listener<LastMonthTaskLabelJson> {
	final TaskCenterFragment fragment;

	LastMonthLabelSuccessListener(TaskCenterFragment fragment) {
		this.fragment = fragment;
	}

	public final void onResponse(LastMonthTaskLabelJson json) {
		Message message = fragment.mHandler.obtainMessage();
		// A null response or a nonzero code goes out as what=2 with the no-data text.
		if (json != null && json.getCode() == 0) {
			ArrayList<TaskLabelPager> pagers = new ArrayList<TaskLabelPager>();
			for (TaskLabel label : JSON.parseArray(json.getData(), TaskLabel.class)) {
				if (label.isEnable()) {
					// A new page starts when there is none yet or the last one holds 5, so 12
					// enabled labels give pages of 5, 5 and 2; disabled labels take no slot.
					if (pagers.isEmpty() || pagers.get(pagers.size() - 1).getTaskLabels().size() == 5) {
						TaskLabelPager pager = new TaskLabelPager();
						pager.setTaskLabels(new ArrayList<TaskLabel>());
						pagers.add(pager);
					}
					pagers.get(pagers.size() - 1).getTaskLabels().add(label);
				}
			}
			// With no enabled labels, the page list is empty but still sent as what=4.
			message.obj = pagers;
			message.what = 4;
		} else {
			message.obj = fragment.getResources().getString(R.string.task_list_data_null);
			message.what = 2;
		}
		fragment.mHandler.sendMessage(message);
	}
}
