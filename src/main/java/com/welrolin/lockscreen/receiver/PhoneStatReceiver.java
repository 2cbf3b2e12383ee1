/*
 * Keeps MyApp.incomingFlag in step with the phone's call state, so the screen receivers stay out
 * of the way during calls and the lock screen comes back when a call ends. An outgoing-call
 * broadcast clears the flag. Every other broadcast reads the current state from TelephonyManager
 * rather than from the intent: ringing and off-hook raise the flag and ask the lock screen to
 * close, while idle clears it and launches LockScreenActivity again if the user's preference
 * allows.
 */
package com.welrolin.lockscreen.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.NetConnectJudgeUtil;
import com.welrolin.lockscreen.activity.LockScreenActivity;

public class PhoneStatReceiver extends BroadcastReceiver {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    private KeyguardManager keyguardManager = null;

    private KeyguardManager.KeyguardLock keyguardLock = null;

    private Intent lockIntent = null;

    private static String lastIncomingNumber = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the outgoing-call one falls through to the call-state check below.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
            //拨出状态
            MyApp.incomingFlag = false;
            String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");

        } else {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The state is read from TelephonyManager when the broadcast arrives, so the outcome
            // depends on the device's current state, not on extras in the intent.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    MyApp.incomingFlag = true;
                    lastIncomingNumber = intent.getStringExtra("incoming_number");
                    Intent i = new Intent();
                    // When ringing, the close request goes out without checking isLockScreenRun,
                    // so it is sent even when no lock screen is running.
                    i.setAction("lock_broadcast_activity_dissmiss");
                    context.sendBroadcast(i);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Off-hook raises the flag for outgoing calls too: an outgoing call clears it,
                    // off-hook sets it, and hanging up then reaches the idle branch, which
                    // launches the lock screen again.
                    boolean oldIncomingFlag = MyApp.incomingFlag;
                    MyApp.incomingFlag = true;
                    if (MyApp.isLockScreenRun) {
                        Intent dismissIntent = new Intent();
                        dismissIntent.setAction("lock_broadcast_activity_dissmiss");
                        context.sendBroadcast(dismissIntent);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // The lock screen is relaunched on IDLE only if a call set incomingFlag.
                    // incomingFlag is cleared here, so the screen receivers work again once the
                    // call ends.
                    if (MyApp.incomingFlag) {
                        // Cleared before the preference check, so the flag is reset even when this
                        // user has the lock screen turned off.
                        MyApp.incomingFlag = false;
                        String userId = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
                        prefs = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), userId);
                        prefsEditor = prefs.edit();
                        boolean lockScreen = prefs.getBoolean("isLockScreen", false);

                        if (lockScreen) {
                            MyApp.isNetConnect = NetConnectJudgeUtil.isNetworkAvailable(context);
                            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                            int currVersion = Build.VERSION.SDK_INT;

                            keyguardLock = keyguardManager.newKeyguardLock("WelroLin");
                            // Same keyguard sequence as the other receivers: disable only on API
                            // 20 and below, then reenable on every version before the activity
                            // starts.
                            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                                keyguardLock.disableKeyguard();
                            }
                            keyguardLock.reenableKeyguard();

                            lockIntent = new Intent(context, LockScreenActivity.class);
                            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(lockIntent);
                        }
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
