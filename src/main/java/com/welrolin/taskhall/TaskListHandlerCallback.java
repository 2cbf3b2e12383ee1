/*
 * Runs on the fragment's handler and applies what the task centre's listeners post: label pages
 * and task list pages, with their success or failure. It picks the list and adapter of the open
 * tab, shows either the list or noDataView, and ends the running load.
 */
package com.welrolin.taskhall;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrolin.R;
import com.welrolin.common.adapter.TaskCenterLabelAdapter;
import com.welrolin.common.adapter.TaskListDepthAdapter;
import com.welrolin.common.adapter.TaskListRedPackageAdapter;
import com.welrolin.common.model.TaskLabelPager;
import com.welrolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler callback of the task centre. what=4 shows the labels and selects the first, which loads
 * its task list. what=3 is a loaded page of the open tab, 1 and 2 are failures; arg2 is the load
 * kind: 0 binds the tab's list afresh, 1 (next page) adds to it. The tab's empty list shows
 * noDataView.
 */
final class TaskListHandlerCallback implements Handler.Callback {
	final TaskCenterFragment fragment;

	TaskListHandlerCallback(TaskCenterFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean handleMessage(Message message) {
		// Messages arriving after the fragment has left its activity are dropped.
		if (fragment.getActivity() == null) {
			return false;
		}
		if (message.what == 4) {
			ViewPager gallery = (ViewPager) fragment.getView().findViewById(R.id.gallery);
			TaskCenterLabelAdapter<TaskCenterFragment> labelAdapter = new TaskCenterLabelAdapter<TaskCenterFragment>();
			labelAdapter.setFragment(fragment);
			labelAdapter.setTaskLabelPagers((ArrayList<TaskLabelPager>) message.obj);
			gallery.setAdapter(labelAdapter);
			labelAdapter.onClickFirstItem();
			return true;
		}
		// Failures carry their text in obj and show it as a toast; what=3 pages sent by keepPage
		// carry none.
		if (message.obj != null && fragment.isAdded()) {
			ToastUtil.getInstance().showToast(fragment.getActivity(), message.obj.toString());
		}
		List<?> list;
		RecyclerView.Adapter<?> adapter;
		if (fragment.currentTab == fragment.redTab) {
			// A fresh adapter over the same list is made for every arg2 0 message, failures
			// included.
			if (message.arg2 == 0) {
				fragment.redPackageAdapter = new TaskListRedPackageAdapter(fragment.redPackageList,
						fragment.getActivity(), fragment.recyclerView);
			}
			list = fragment.redPackageList;
			adapter = fragment.redPackageAdapter;
		} else if (fragment.currentTab == fragment.depthTab) {
			if (message.arg2 == 0) {
				fragment.depthAdapter = new TaskListDepthAdapter(fragment.depthTaskList, fragment.getActivity(),
						fragment.recyclerView);
			}
			list = fragment.depthTaskList;
			adapter = fragment.depthAdapter;
		} else {
			// The task tab reuses taskAdapter, which this callback never creates.
			list = fragment.tasks;
			adapter = fragment.taskAdapter;
		}
		fragment.swipeRefresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		// Setting the adapter rebinds the list from the top; otherwise the existing adapter only
		// redraws the grown list.
		if (message.arg2 == 0) {
			fragment.recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			// loadingPage advances only after a successful next page, so a failed one is requested
			// again with the same index.
			if (message.what == 3) {
				fragment.loadingPage += 1;
			}
		}
		if (fragment.swipeRefresh.isRefreshing()) {
			fragment.swipeRefresh.setRefreshing(false);
		}
		// Clearing loading lets TaskListScrollListener start the next request.
		fragment.loading = false;
		return true;
	}
}
