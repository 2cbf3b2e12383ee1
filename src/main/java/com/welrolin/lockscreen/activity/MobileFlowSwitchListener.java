/*
 * Stores the mobile-data switch as isMobileFlowDown in the user's preferences and keeps the switch
 * in step; TaskListMessageCallback reads this flag, default true, to allow image preloading on any
 * network.
 */
package com.welrolin.lockscreen.activity;

import android.view.View;

import com.welrolin.common.view.SwitchButton;

final class MobileFlowSwitchListener
  implements SwitchButton.OnStateChangedListener
{
  final LockScreenControlActivity activity;

  MobileFlowSwitchListener(LockScreenControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void toggleToOff(View view)
  {
    this.activity.editor.putBoolean("isMobileFlowDown", false);
    this.activity.editor.commit();
    this.activity.shiftDataSwitch.setState(false);
  }

  @Override
  public final void toggleToOn(View view)
  {
    this.activity.editor.putBoolean("isMobileFlowDown", true);
    this.activity.editor.commit();
    this.activity.shiftDataSwitch.setState(true);
  }
}
