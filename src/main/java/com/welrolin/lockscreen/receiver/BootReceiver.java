/*
 * Reacts to broadcasts by starting StarLockService or, when the enabled field is true, launching
 * LockScreenActivity for the boot-completed and user-present actions. The user's preferences are
 * loaded first on each broadcast. showLockScreen checks the shared MyApp.isLockScreenRun flag, so
 * a lock screen that is already running is not started again.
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
import com.welrolin.lockscreen.service.StarLockService;

public class BootReceiver extends BroadcastReceiver {

	private SharedPreferences prefs;
	/**
	 * Read by both onReceive and showLockScreen; a boolean field starts as false, and while it is
	 * false each broadcast takes the branch that starts StarLockService.
	 */
	boolean enabled;
	/**钥匙管理器*/
	private KeyguardManager keyguardManager = null;
	/**屏幕锁包含键盘个人解锁*/
	private KeyguardManager.KeyguardLock keyguardLock = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		String userId = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
		prefs = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), userId);


			if (enabled) {
				if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
					showLockScreen(context);
				}
				if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
					showLockScreen(context);
				}
			} else {
				context.startService(new Intent(MyApp.getInstance(),
						StarLockService.class));
			}
		}

	/**
	 * 锁屏的方法
	 * @param context
     */
	private void showLockScreen(Context context){
		if (enabled && (!MyApp.isLockScreenRun)) {
			MyApp.isNetConnect = NetConnectJudgeUtil.isNetworkAvailable(context);
			keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			int currVersion = Build.VERSION.SDK_INT;

			keyguardLock = keyguardManager.newKeyguardLock("WelroLin");
			// On API 20 and below the keyguard is first disabled through this lock;
			// reenableKeyguard then restores it, and on newer versions only the reenable call
			// runs.
			if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
				keyguardLock.disableKeyguard();
			}
			keyguardLock.reenableKeyguard();

			Intent lockIntent = new Intent(context,
					LockScreenActivity.class);
			// NEW_TASK is required to start an activity from a receiver context; combined with it,
			// CLEAR_TASK clears any existing task before the lock screen starts.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(lockIntent);
		}
	}

}
