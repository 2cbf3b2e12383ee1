/*
 * Carries out the outcome of a lock-screen gesture on LockScreenActivity's handler: message 0 ends
 * the lock screen and claims the right-side reward, while message 1 ends it, claims the left-side
 * reward and opens LockScreenShareActivity with the current task. Both clear MyApp.isLockScreenRun
 * and report a reward only when the network is available and a current task exists; every message
 * is marked handled.
 */
package com.welrolin.lockscreen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.common.MyApp;
import com.welrolin.common.utils.NetConnectJudgeUtil;

final class LockScreenResultCallback
  implements Handler.Callback
{
  final LockScreenActivity activity;

  LockScreenResultCallback(LockScreenActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.activity.finish();
      this.activity.sendDismissBroadcast();
      MyApp.isLockScreenRun = false;
      if ((NetConnectJudgeUtil.isNetworkAvailable(MyApp.getInstance()))&&(this.activity.currentTask!=null)){
        // The reward id list is sent as plain text: its toString, for example [3, 7], loses its
        // brackets to become 3, 7.
        String rewordIdsStr = this.activity.rewardIds.toString().replace("[", "").replace("]", "");
        String rightRewordName = this.activity.rightRewardText.getText().toString();
        this.activity.postReward(this.activity.rightRewardId, rightRewordName, this.activity.currentTask.getAdId()+"", rewordIdsStr);
      }
      break;
    case 1:
      this.activity.finish();
      MyApp.isLockScreenRun = false;
      if ((NetConnectJudgeUtil.isNetworkAvailable(MyApp.getInstance()))&&(this.activity.currentTask!=null)){
    	String rewordIdsStr = this.activity.rewardIds.toString().replace("[", "").replace("]", "");
   	    String leftRewordName = this.activity.leftRewardText.getText().toString();
        this.activity.postReward(this.activity.leftRewardId, leftRewordName, this.activity.currentTask.getAdId()+"", rewordIdsStr);
      }
      // The share screen opens even without a task; the intent then has no extras and that screen
      // falls back to its default URL and title.
      Intent intent = new Intent(this.activity,LockScreenShareActivity.class);
      if (this.activity.currentTask!=null) {
        intent.putExtra("lockTaskId",this.activity.currentTask.getAdId()+"");
    	// Only the first image URL is passed, so the task needs at least one.
    	intent.putExtra("imageUrl",this.activity.currentTask.getImageUrls()[0]);
        intent.putExtra("title",this.activity.currentTask.getAdName());
        intent.putExtra("shareUrl",this.activity.currentTask.getShareUrl());
        intent.putExtra("contentUrl",this.activity.currentTask.getContentUrl());
        intent.putExtra("isShareEnable",this.activity.currentTask.getShareEnable());	
      }
      this.activity.startActivity(intent);
      break;
    default:
      break;
    }
    return true;
  }
}
