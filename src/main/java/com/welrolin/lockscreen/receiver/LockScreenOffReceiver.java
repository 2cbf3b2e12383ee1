/*
 * On screen-off, refreshes MyApp.isNetConnect and cycles a keyguard lock, but only when the user's
 * isLockScreen preference is on, no call is flagged and no lock screen is running. It does not
 * start LockScreenActivity itself; LockScreenOnReceiver does that when the screen comes back on.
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

public class LockScreenOffReceiver extends BroadcastReceiver {

    private SharedPreferences prefs;

    private KeyguardManager keyguardManager = null;

    private KeyguardManager.KeyguardLock keyguardLock = null;

    private Intent lockIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        String userId = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
        prefs = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), userId);
        boolean lockScreen = prefs.getBoolean("isLockScreen", false);

        // PhoneStatReceiver raises incomingFlag during a call, so a screen that turns off mid-call
        // leaves the keyguard alone; the alarm flag is not checked here.
        if (!MyApp.incomingFlag && lockScreen) {
            if (!MyApp.isLockScreenRun) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    MyApp.isNetConnect = NetConnectJudgeUtil.isNetworkAvailable(context);
                    keyguardManager = (KeyguardManager) context
                            .getSystemService(Context.KEYGUARD_SERVICE);
                    int currVersion = Build.VERSION.SDK_INT;

                    keyguardLock = keyguardManager.newKeyguardLock("WelroLin");
                    // API 20 and below get a disable first; every version then calls
                    // reenableKeyguard on the same lock.
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                        keyguardLock.disableKeyguard();
                    }
                    keyguardLock.reenableKeyguard();
                }
            }
        }
    }


}
