/*
 * Handles message 2457, which carries a task list for LockScreenActivity: a non-empty list is
 * cached as JSON under taskList and may start PreloadImagesTask on the app's executor.
 */
package com.welrolin.lockscreen.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.welrolin.common.MyApp;
import com.welrolin.common.utils.NetConnectJudgeUtil;
import com.welrolin.lockscreen.model.LockTask;

import java.util.List;

final class TaskListMessageCallback
implements Handler.Callback
{
	final LockScreenActivity activity;
	TaskListMessageCallback(LockScreenActivity activity)
{
		this.activity = activity;
}

	@Override
	public final boolean handleMessage(Message message)
	{
		switch (message.what)
			{
		case 2457:
			if (message.obj != null) {
				// The cast assumes obj is a List of LockTask.
				List<LockTask> taskList = (List<LockTask>)message.obj;
				if ((taskList != null) && (taskList.size() > 0)){
					String taskListStr = JSON.toJSONString(taskList);
					this.activity.preferencesEditor.putString("taskList", taskListStr);
					this.activity.preferencesEditor.commit();
					// Preloading runs on any network when isMobileFlowDown is true, its default;
					// otherwise it runs only when getNetWorkType returns 4.
					boolean isMobileFlowDown = this.activity.preferences.getBoolean("isMobileFlowDown", true);
					if(isMobileFlowDown){
						MyApp.getInstanceThread().execute(this.activity.new PreloadImagesTask());
						break;
					}
					int nettype = NetConnectJudgeUtil.getNetWorkType(this.activity.getApplicationContext());
					if (4 == nettype){
						MyApp.getInstanceThread().execute(this.activity.new PreloadImagesTask());
					}
					break;
				}
				// An empty list keeps an existing cache; the key is removed only when the stored
				// value is already empty.
				String tasksString = this.activity.preferences.getString("taskList", "");
				if ((tasksString != null) && (tasksString.length() != 0)){
					break;
				}
				this.activity.preferencesEditor.remove("taskList");
				this.activity.preferencesEditor.commit();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
