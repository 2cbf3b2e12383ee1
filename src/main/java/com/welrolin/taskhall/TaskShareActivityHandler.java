/*
 * Handles status messages for TaskShareActivity. what=17 and 49 show a toast, what=33 shows a
 * toast and returns to the main activity, what=3 cancels a notification, and what=2 acts on a
 * share result held in arg1. Every message is reported as handled.
 */
package com.welrolin.taskhall;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.ToastUtil;

final class TaskShareActivityHandler implements Handler.Callback {
	final TaskShareActivity activity;

	TaskShareActivityHandler(TaskShareActivity activity) {
		this.activity = activity;
	}

	public final boolean handleMessage(Message message) {
		NotificationManager notificationManager;
		switch (message.what) {
		default:
			break;
		case 17:
			if (message.obj != null) {
				ToastUtil.getInstance().showToast(activity,
						message.obj.toString());
			}
			break;
		case 33:
			if (message.obj != null) {
				ToastUtil.getInstance().showToast(activity,
						message.obj.toString());
				// Only a what=33 message that carries text leaves the screen; the skipMainType
				// extra names this screen to the main activity.
				Intent intent = ActivityUtils
						.getToMainActivity(activity);
				intent.putExtra("skipMainType", "TaskShareActivity");
				activity.startActivity(intent);
				
				activity.finish();
			}
			break;
		case 49:
			if (message.obj != null) {
				ToastUtil.getInstance().showToast(activity,
						message.obj.toString());
			}
			break;
		case 3:
			// obj carries the NotificationManager and arg1 the id of the notification to cancel.
			notificationManager = (NotificationManager) message.obj;
			if (notificationManager != null) {
				notificationManager.cancel(message.arg1);
			}
			break;
		case 2:
			// arg1 1 goes on to accept and share the task, and 2 and 3 show the share-failed and
			// share-cancelled toasts.
			switch (message.arg1) {
			case 1:
				activity.acceptAndShareTask();
				break;
			case 2:
				ToastUtil.getInstance().showToast(activity,
						R.string.share_fail);
				break;
			case 3:
				ToastUtil.getInstance().showToast(activity,
						R.string.share_cancel);
				break;

			}
		}

		return true;
	}
}
