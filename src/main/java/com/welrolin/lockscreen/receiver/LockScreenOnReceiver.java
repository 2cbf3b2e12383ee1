/*
 * Starts LockScreenActivity when the screen turns on, but only if the user's isLockScreen
 * preference is on and the shared MyApp flags show no call, no ringing alarm and no lock screen
 * already running.
 */
package com.welrolin.lockscreen.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.lockscreen.activity.LockScreenActivity;

public class LockScreenOnReceiver extends BroadcastReceiver {

    private SharedPreferences prefs;


    private KeyguardManager keyguardManager = null;

    private KeyguardManager.KeyguardLock keyguardLock = null;

    private Intent lockIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        String userId = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
        prefs = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), userId);
        boolean lockScreen = prefs.getBoolean("isLockScreen", false);

        // Example: during an alarm, DeskclockReceive sets alarmClockFlag, so screen-on does
        // nothing until ALARM_DONE clears it.
        if (!MyApp.incomingFlag && !MyApp.alarmClockFlag && lockScreen) {
            if (!MyApp.isLockScreenRun) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    lockIntent = new Intent(context,
                            LockScreenActivity.class);
                    // Starting an activity from a receiver context needs NEW_TASK; CLEAR_TOP and
                    // CLEAR_TASK drop any earlier instance or task first.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(lockIntent);
                } 
            }
        }
    }


}
