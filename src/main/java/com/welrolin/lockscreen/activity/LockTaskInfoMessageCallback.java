/*
 * Turns task-info messages into screen updates on LockScreenControlActivity, keeping the last good
 * task info as JSON under lockTaskInfo. Message 33 carries a fresh LockTaskInfo, which is cached
 * and shown; messages 17 and 49 carry text, for which the cached info is shown and the text is
 * toasted. Every message returns true.
 */
package com.welrolin.lockscreen.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welrolin.lockscreen.model.LockTaskInfo;

final class LockTaskInfoMessageCallback implements Handler.Callback
{
	final LockScreenControlActivity activity;

	LockTaskInfoMessageCallback(LockScreenControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		String taskInfoStr=null;
		switch (message.what)
		{
		case 17:
			if (message.obj != null)
			{
				// With no cache the figures fall back to blank text and 0元 through
				// showLockTaskInfo; a null obj skips both the update and the toast.
				taskInfoStr = this.activity.sharedPreferences.getString("lockTaskInfo", "");
				if ((taskInfoStr != null) && (taskInfoStr.length() > 0))
				{
					LockTaskInfo info = JSON.toJavaObject(JSON.parseObject(taskInfoStr), LockTaskInfo.class);
					LockScreenControlActivity.showLockTaskInfo(this.activity, info.getContent(),
							String.valueOf(info.getDayIncome()), String.valueOf(info.getTotalIncome()));
				}
				else
				{
					LockScreenControlActivity.showLockTaskInfo(this.activity, "", "", "");
				}

				Toast.makeText(this.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 33:
			if (message.obj != null)
			{
				// fastjson writes the object as JSON here and parses it back in the other two
				// cases, so its fields must survive that round trip.
				LockTaskInfo info = (LockTaskInfo)message.obj;
				String infoStr = JSON.toJSONString(info);
				this.activity.editor.putString("lockTaskInfo", infoStr);
				this.activity.editor.commit();
				LockScreenControlActivity.showLockTaskInfo(this.activity, info.getContent(),
						String.valueOf(info.getDayIncome()), String.valueOf(info.getTotalIncome()));
				break;
			}
			// A null obj clears the display to blank text and 0元 without touching the cache.
			LockScreenControlActivity.showLockTaskInfo(this.activity, "", "", "");
			break;
		case 49:
			if (message.obj != null)
			{
				taskInfoStr = this.activity.sharedPreferences.getString("lockTaskInfo", "");
				if ((taskInfoStr != null) && (taskInfoStr.length() > 0))
				{
					LockTaskInfo info = JSON.toJavaObject(JSON.parseObject(taskInfoStr), LockTaskInfo.class);
					LockScreenControlActivity.showLockTaskInfo(this.activity, info.getContent(),
							String.valueOf(info.getDayIncome()), String.valueOf(info.getTotalIncome()));
				}
				else
				{
					LockScreenControlActivity.showLockTaskInfo(this.activity, "", "", "");
				}

				Toast.makeText(this.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
		return true;
	}
}
