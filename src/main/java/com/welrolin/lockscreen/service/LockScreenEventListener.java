/*
 * Handles HomeListener callbacks: both home and recent-apps presses clear MyApp.isLockScreenRun,
 * and a home press also broadcasts a dismiss action through the service's application context.
 */
package com.welrolin.lockscreen.service;

import android.content.Intent;

import com.welrolin.common.MyApp;
import com.welrolin.lockscreen.receiver.HomeListener;

/**
 * Home键回调接口实现：标记锁屏界面已不在运行
 *
 */
final class LockScreenEventListener implements HomeListener.HomeKeyListener {
	
	final StarLockService service;
	
	LockScreenEventListener(StarLockService lockService){
		service = lockService;
	}

	@Override
	public void onHomeKeyPressed() {
		// 按下Home键时标记锁屏未运行
		MyApp.isLockScreenRun=false;
		 // 发送关闭锁屏界面的广播
        Intent intent = new Intent();
        // The action string must match exactly what the receiving side registers for.
        intent.setAction("lock_broadcast_activity_dissmiss");
        service.getApplicationContext().sendBroadcast(intent);
	}

	@Override
	public void onRecentAppsPressed() {
		// 标记锁屏未运行
		MyApp.isLockScreenRun=false;
	}

}
