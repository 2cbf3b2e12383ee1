package com.welrolin.taskhall;

import android.support.v7.widget.RecyclerView;

import com.welrolin.common.model.TaskLabel;
import com.welrolin.common.utils.CommonString;

/**
 * Loads the next page of the task centre's open tab on a downward scroll within 4 items of the
 * end, while no request is running. The task list pages by the selected label.
 */
final class TaskListScrollListener extends RecyclerView.OnScrollListener {
	final TaskCenterFragment fragment;

	TaskListScrollListener(TaskCenterFragment fragment) {
		this.fragment = fragment;
	}

	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (fragment.layoutManager != null
				&& fragment.layoutManager.findLastVisibleItemPosition() >= fragment.layoutManager.getItemCount() - 4
				&& dy > 0 && !fragment.loading) {
			if (fragment.currentTab == fragment.taskHallTab) {
				if (fragment.selectedLabelView != null) {
					fragment.loading = true;
					String maxTime = fragment.app.getMaxTime();
					TaskLabel label = (TaskLabel) fragment.selectedLabelView.getTag();
					TaskCenterFragment.loadMoreTaskList(fragment, fragment.loadingPage,
							CommonString.isBlank(maxTime) ? "0" : maxTime, label.getTaskSortId());
				}
			} else if (fragment.currentTab == fragment.redTab) {
				fragment.loading = true;
				fragment.loadRedPackageTasks(fragment.loadingPage, 1);
			} else if (fragment.currentTab == fragment.depthTab) {
				fragment.loading = true;
				fragment.loadDepthTasks(fragment.loadingPage, 1);
			}
		}
	}
}
