/*
 * Runs the UI side of TaskHallFragment's network results, chosen by what. what=3 is a loaded page
 * and what=1 or 2 a failed one; both rebind or refresh the RecyclerView over the shared tasks list
 * and clear the refreshing flag the scroll listener waits on. what=4 and 7 only show a toast.
 * what=5 starts a system-message load when the app lock allows it. what=6 and 8 show the first
 * unread stored message marked for a dialog. Messages that arrive after the fragment has no
 * activity are not handled.
 */
package com.welrolin.taskhall;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.TaskListRecyclerAdapter;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.ToastUtil;

import java.util.List;

final class TaskHallFragmentHandler implements Handler.Callback {
	final TaskHallFragment fragment;

	TaskHallFragmentHandler(TaskHallFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean handleMessage(Message message) {
		if (fragment.getActivity() != null) {
			switch (message.what) {
			default:
				break;
			case 3:
				fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
				fragment.noDataView.setVisibility(View.GONE);
				// Toasts need the fragment to be added, not only a non-null activity.
				if (message.obj != null && fragment.isAdded()) {
					ToastUtil.getInstance().showToast(fragment.getActivity(),
							message.obj.toString());
				}
				// arg1=1 marks a reset, so a new layout manager and adapter are built over
				// fragment.tasks instead of notifying the old adapter.
				if (message.arg1 == 1) {
					// 刷新
					fragment.layoutManager = new LinearLayoutManager(
							fragment.getActivity());
					fragment.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					fragment.recyclerView.setLayoutManager(fragment.layoutManager);
					fragment.taskAdapter = new TaskListRecyclerAdapter(fragment.tasks,
							fragment.getActivity(), fragment.recyclerView);
					fragment.recyclerView.setAdapter(fragment.taskAdapter);
					// 是否滚动显示滚动条
					fragment.recyclerView.setVerticalScrollBarEnabled(true);
				} else {
					switch (message.arg2) {
					case 0:
						// 头部刷新
						fragment.taskAdapter.notifyDataSetChanged();
						break;
					case 1:
						// 加载更多
						fragment.taskAdapter.notifyDataSetChanged();
						// pageIndex goes up by one only after a successful load-more (arg2=1), so
						// after a failed load-more the next scroll passes the same value.
						fragment.pageIndex += 1;
						break;
					}
				}

				if (fragment.swipeRefreshLayout.isRefreshing()) {
					fragment.swipeRefreshLayout.setRefreshing(false);
				}
				fragment.refreshing = false;
				break;
			case 2:
			case 1:
				if (message.obj != null && fragment.isAdded()) {
					ToastUtil.getInstance().showToast(fragment.getActivity(),
							message.obj.toString());
				}

				// With nothing to show, the list is hidden behind the no-data view but still gets
				// a fresh adapter.
				if (fragment.tasks.isEmpty()) {
					// ------未成功获取数据-------
					fragment.swipeRefreshLayout.setVisibility(View.GONE);
					fragment.noDataView.setVisibility(View.VISIBLE);
					fragment.layoutManager = new LinearLayoutManager(
							fragment.getActivity());
					fragment.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					fragment.recyclerView
							.setLayoutManager(fragment.layoutManager);
					fragment.taskAdapter = new TaskListRecyclerAdapter(
							fragment.tasks, fragment.getActivity(),
							fragment.recyclerView);
					fragment.recyclerView.setAdapter(fragment.taskAdapter);
					// 是否滚动显示滚动条
					fragment.recyclerView.setVerticalScrollBarEnabled(true);
				} else {
					fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
					// ------成功获取数据-------
					fragment.noDataView.setVisibility(View.GONE);
					// When items remain, only a reset failure rebinds the adapter; otherwise the
					// current list stays as it is.
					if (message.arg1 == 1) {
						// 刷新
						fragment.layoutManager = new LinearLayoutManager(
								fragment.getActivity());
						fragment.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						fragment.recyclerView
								.setLayoutManager(fragment.layoutManager);
						fragment.taskAdapter = new TaskListRecyclerAdapter(
								fragment.tasks, fragment.getActivity(),
								fragment.recyclerView);
						fragment.recyclerView.setAdapter(fragment.taskAdapter);
						fragment.recyclerView.setVerticalScrollBarEnabled(true);
					}

				}
				if (fragment.swipeRefreshLayout.isRefreshing()) {
					fragment.swipeRefreshLayout.setRefreshing(false);
				}
				fragment.refreshing = false;
				break;
			case 4:
				if (message.obj != null && fragment.isAdded()) {
					ToastUtil.getInstance().showToast(fragment.getActivity(),
							message.obj.toString());
				}

				break;
			case 5:
				if (message.obj != null && fragment.isAdded()) {
					ToastUtil.getInstance().showToast(fragment.getActivity(),
							message.obj.toString());
				}
				// The lock is true when no system-message load is running. Setting it to false
				// before loadSystemMessages stops a second what=5 from starting another load until
				// SystemMessageLoadListener or the server-error listener sets it back.
				if (MyApp.getInstance().getLockGetMessage()) {

					// ----------申请锁-------------
					MyApp.getInstance().setLockGetMessage(false);
					fragment.loadSystemMessages();
				}

				break;
			// what=6 (server code 41005) and what=8 (messages saved) both read stored messages for
			// the current user.
			case 6:
			case 8:
				if (fragment.isAdded()) {
					UserInfoData userInfo = UserUtil.getUserInfoFromDisk(
							fragment.getActivity(), "MyFragment");
					// The user id from the disk copy of user info is the key under which
					// MessageJsonSp reads messages.
					String userKey = String.valueOf(userInfo.getUserId());
					fragment.messageSp = MessageJsonSp.getInstance();
					fragment.messageSp.setContextAndUserId(
							fragment.getActivity(), userKey);
					List<MessageJson> messageJsons = fragment.messageSp
							.getAllMessage();
					for (MessageJson messageJson : messageJsons) {
						// 如果阅读过，并且是要弹框显示的就不显示
						if (messageJson.getIsReading() == null
								|| !messageJson.getIsReading()) {
							// 该消息需要弹框显示
							if (messageJson.getFront()) {
								// An unread message with front set is shown in a dialog and then
								// saved back as read, so it does not pop up again.
								fragment.messageJson = messageJson;
								// 显示消息提示框
								fragment.createMessageDialog().show();
								// 改变该信息为已经读
								fragment.messageJson.setIsReading(true);
								fragment.messageSp
										.setMessageJson(fragment.messageJson);
								// This break leaves only the for loop, so at most one dialog is
								// shown per message.
								break;
							}
						}

					}
				}
				break;
			case 7:
				if (message.obj != null && fragment.isAdded()) {
					ToastUtil.getInstance().showToast(fragment.getActivity(),
							message.obj.toString());
				}
				break;
			}

			return true;
		}
		return false;

	}
}
