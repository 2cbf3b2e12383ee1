/*
 * Handler callback for what code 1, the code ClearMessagesThread sends after deleting stored data.
 * It empties the in-memory list for the current type, refreshes that adapter and swaps the list
 * for the empty view.
 */
package com.welrolin.my.system;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//Handler的回调函数，清空消息或链列表后刷新界面
final class SystemMessageCallback implements Handler.Callback {
	final SystemMessageActivity activity;

	SystemMessageCallback(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (activity.currentType.equals("message")) {
					activity.messages.clear();
					activity.messageAdapter.notifyDataSetChanged();
					if (activity.messages.isEmpty()) {
						activity.nullDataView.setVisibility(View.VISIBLE);
						activity.messageList.setVisibility(View.GONE);
					}
				} else if (activity.currentType.equals("url")) {
					activity.notices.clear();
					activity.noticeAdapter.notifyDataSetChanged();
					if (activity.notices.isEmpty()) {
						activity.nullDataView.setVisibility(View.VISIBLE);
						activity.messageList.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
		}

		// Returns true for every message, unknown codes included, so none falls through to the
		// Handler's own handleMessage.
		return true;
	}
}
