/*
 * Handles the lock task list reply. The time is stamped first; an ok reply forwards its task list
 * to rewardHandler as message 2457, the code TaskListMessageCallback handles, and any reply other
 * than ok or error drops the cached taskList.
 */
package com.welrolin.lockscreen.activity;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.common.MyApp;
import com.welrolin.lockscreen.model.LockTaskListJson;

final class LockTaskListResponseListener
  implements Response.Listener<LockTaskListJson>
{
  final LockScreenActivity activity;

  LockTaskListResponseListener(LockScreenActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResponse(LockTaskListJson response)
  {
      LockTaskListJson taskListJson = response;
      MyApp.time = LockScreenActivity.nowString();
      // An error reply leaves the cache as it is.
      if ((taskListJson != null) && (!taskListJson.getIsOk().equals("error")))
        if (taskListJson.getIsOk().equals("ok"))
        {
          Message msg = new Message();
          msg.what = 2457;
          msg.obj = taskListJson.getData();
          this.activity.rewardHandler.sendMessage(msg);
        }
        else
        {
          this.activity.preferencesEditor.remove("taskList");
          this.activity.preferencesEditor.commit();
        }
    }
}
