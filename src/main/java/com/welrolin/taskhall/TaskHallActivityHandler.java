/*
 * Applies task-list results to TaskHallActivity's views. what=3 is a success: the list is shown,
 * and arg1=1 builds a fresh layout manager and adapter over the shared tasks list, while arg1=0
 * only notifies the adapter and advances currentPage when arg2 is 1. what=1 and what=2 are
 * failures: a toast is shown, then the empty view if tasks has no items. Both paths stop the swipe
 * spinner and clear refreshing, which the scroll listener checks before loading more.
 */
package com.welrolin.taskhall;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.welrolin.common.adapter.TaskListRecyclerAdapter;
import com.welrolin.common.utils.ToastUtil;

final class TaskHallActivityHandler implements Handler.Callback {
	final TaskHallActivity activity;

	TaskHallActivityHandler(TaskHallActivity activity) {
		this.activity = activity;
	}

	public final boolean handleMessage(Message message) {
		// With a null activity the message is left unhandled by returning false.
		if (activity != null) {
			switch (message.what) {
			default:
				break;
			case 3:
				activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				if (message.obj != null) {
					ToastUtil.getInstance().showToast(activity,
							message.obj.toString());
				}
				if (message.arg1 == 1) {
					// 刷新
					activity.layoutManager = new LinearLayoutManager(activity);
					activity.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					activity.recyclerView
							.setLayoutManager(activity.layoutManager);
					activity.adapter = new TaskListRecyclerAdapter(
							activity.tasks, activity, activity.recyclerView);
					activity.recyclerView.setAdapter(activity.adapter);
					activity.recyclerView.setVerticalScrollBarEnabled(true);
				} else {
					switch (message.arg2) {
					case 0:
						// 头部刷新
						activity.adapter.notifyDataSetChanged();
						break;
					case 1:
						// 加载更多
						activity.adapter.notifyDataSetChanged();
						// Only a successful load-more moves currentPage forward; a failed one
						// leaves it unchanged, so the next scroll passes the same value.
						activity.currentPage += 1;
						break;
					}
				}
				if (activity.swipeRefreshLayout.isRefreshing()) {
					activity.swipeRefreshLayout.setRefreshing(false);
				}
				activity.refreshing = false;
				break;
			case 2:
			case 1:
				if (message.obj != null) {
					ToastUtil.getInstance().showToast(activity,
							message.obj.toString());
				}
				// An empty list after a failure swaps the list for the empty view, and a fresh
				// adapter is still attached.
				if (activity.tasks.isEmpty()) {
					activity.swipeRefreshLayout.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.layoutManager = new LinearLayoutManager(activity);
					activity.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					activity.recyclerView
							.setLayoutManager(activity.layoutManager);
					activity.adapter = new TaskListRecyclerAdapter(
							activity.tasks, activity, activity.recyclerView);
					activity.recyclerView.setAdapter(activity.adapter);
					activity.recyclerView.setVerticalScrollBarEnabled(true);
				} else {
					activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
					activity.emptyView.setVisibility(View.GONE);
					// When items remain, only a reset failure rebuilds the adapter over what tasks
					// now holds.
					if (message.arg1 == 1) {
						activity.layoutManager = new LinearLayoutManager(
								activity);
						activity.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						activity.recyclerView
								.setLayoutManager(activity.layoutManager);
						activity.adapter = new TaskListRecyclerAdapter(
								activity.tasks, activity, activity.recyclerView);
						activity.recyclerView.setAdapter(activity.adapter);
						activity.recyclerView.setVerticalScrollBarEnabled(true);
					}
				}
				if (activity.swipeRefreshLayout.isRefreshing()) {
					activity.swipeRefreshLayout.setRefreshing(false);
				}
				// Clearing refreshing lets the next downward scroll near the end trigger another
				// load.
				activity.refreshing = false;
			}

			return true;
		}
		return false;
	}
}
