/*
 * Reacts to the lock-screen switch: each direction reports the state to the server, stores
 * isLockScreen in the user's preferences and sets the switch to match.
 */
package com.welrolin.lockscreen.activity;

import android.content.Intent;
import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.SwitchButton;
import com.welrolin.lockscreen.service.StarLockService;

final class LockScreenSwitchListener
  implements SwitchButton.OnStateChangedListener
{
  final LockScreenControlActivity activity;

  LockScreenSwitchListener(LockScreenControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void toggleToOn(View view)
  {
      // The server code is 0 for on; only this direction starts StarLockService and shows a toast.
      LockScreenControlActivity.updateLockScreenStatus(this.activity, 0);
      this.activity.editor.putBoolean("isLockScreen", true);
      this.activity.editor.commit();
      ToastUtil.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.locktask_succeed_open));
      Intent intent = new Intent(this.activity, StarLockService.class);
      this.activity.startService(intent);
      this.activity.lockScreenSwitch.setState(true);
  }

  @Override
  public final void toggleToOff(View view)
  {
      // Turning off sends 1 and changes only the server state, the preference and the switch.
      LockScreenControlActivity.updateLockScreenStatus(this.activity, 1);
      this.activity.editor.putBoolean("isLockScreen", false);
      this.activity.editor.commit();
      this.activity.lockScreenSwitch.setState(false);
  }
}
