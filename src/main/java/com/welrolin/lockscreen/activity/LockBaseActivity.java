/*
 * Base for lock screen activities. Between onCreate and onDestroy, each instance keeps a receiver
 * registered for one custom broadcast action, and that receiver finishes the instance. As a
 * result, sendDismissBroadcast closes every live instance registered for that action, the sender
 * included.
 */
package com.welrolin.lockscreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.welrolin.common.BaseActivity;

/**
 * Activity 基类
 * 
 */
public class LockBaseActivity extends BaseActivity {
	
	private DismissReceiver dismissReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册关闭广播接收者
		IntentFilter dismissIntentFilter = new IntentFilter();
		dismissIntentFilter.addAction("lock_broadcast_activity_dissmiss");
		dismissReceiver = new DismissReceiver();
		registerReceiver(dismissReceiver, dismissIntentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消广播
		unregisterReceiver(dismissReceiver);
	}
	
	/**
	 * 发送关闭lock activity的广播
	 */
	public final void sendDismissBroadcast() {
		Intent intent = new Intent();
		intent.setAction("lock_broadcast_activity_dissmiss");
		sendBroadcast(intent);
	}
	
	/**
	 * 收到广播时关闭当前lock Activity
	 */
	private final class DismissReceiver extends BroadcastReceiver {
		
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			LockBaseActivity.this.finish();
		}
		
	}

}
