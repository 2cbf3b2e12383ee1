/*
 * Watches the system clock app's alarm broadcasts so an alarm is not hidden behind the custom lock
 * screen. ALARM_ALERT raises MyApp.alarmClockFlag, which LockScreenOnReceiver checks so it stays
 * idle, and asks a running lock screen to close. ALARM_DONE clears the flag and, when the user's
 * isLockScreen preference is on, launches LockScreenActivity again.
 */
package com.welrolin.lockscreen.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.NetConnectJudgeUtil;
import com.welrolin.lockscreen.activity.LockScreenActivity;

/**
 *
 * 描述：闹钟锁屏广播类
 *
 */
public class DeskclockReceive extends BroadcastReceiver {

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    private KeyguardManager keyguardManager = null;

    private KeyguardManager.KeyguardLock keyguardLock = null;

    private Intent lockIntent = null;

    private static String cachedText = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The two actions are tested separately rather than with else, but an intent carries only
        // one action, so at most one branch runs.
        if (intent.getAction().equals("com.android.deskclock.ALARM_ALERT")) {
            MyApp.alarmClockFlag = true;
            // The dismiss broadcast is sent only when the shared flag says a lock screen is
            // running; with none running there is nothing to close.
            if (MyApp.isLockScreenRun) {
                Intent i = new Intent();
                i.setAction("lock_broadcast_activity_dissmiss");
                context.sendBroadcast(i);
            }
        }
        if (intent.getAction().equals("com.android.deskclock.ALARM_DONE")) {

            MyApp.alarmClockFlag = false;
            String userId = String.valueOf(UserUtil.getUserInfoFromDisk(context, "MyFragment").getUserId());
            prefs = MessageJsonSp.getInstance().getContextAndUserId(context, userId);
            prefsEditor = prefs.edit();
            // A missing key reads as false, so a user with no stored setting gets no lock screen
            // here.
            boolean lockScreen = prefs.getBoolean("isLockScreen", false);
            if (lockScreen) {
                MyApp.isNetConnect = NetConnectJudgeUtil.isNetworkAvailable(context);
                keyguardManager = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                int currVersion = Build.VERSION.SDK_INT;

                keyguardLock = keyguardManager.newKeyguardLock("WelroLin");
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    keyguardLock.disableKeyguard();
                }
                keyguardLock.reenableKeyguard();

                // Unlike the screen receivers, this path launches without checking
                // MyApp.isLockScreenRun; NEW_TASK with CLEAR_TASK replaces any existing task
                // instead of stacking a second one.
                lockIntent = new Intent(context,
                        LockScreenActivity.class);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(lockIntent);

            }
        }
    }

}
