/*
 * Lets a group of activities close together. Each instance registers a receiver for one fixed
 * broadcast action when created and unregisters it when destroyed. Calling closeRegister sends
 * that broadcast, and every registered instance, the sender included, finishes itself.
 */
package com.welrolin.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 描述：绑定base activity
 * 
 */
public class BindToBaseActivity extends BaseActivity {
    private ActivityDismissReceiver activityDismissReceiver;
    /**
     * Action string shared by sender and receivers; it has to match on both sides.
     */
    public static final String BROADCAST_ACTIVITY_DISSMISS = "broadcast_activity_dissmiss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregsiterBroadcast();
    }

    /**
     * The receiver is kept in a field because unregsiterBroadcast needs the same instance in
     * onDestroy; subclasses that override this must still set it.
     */
    protected void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTIVITY_DISSMISS);
        activityDismissReceiver = new ActivityDismissReceiver();
        this.registerReceiver(activityDismissReceiver, intentFilter);
    }

    protected void unregsiterBroadcast() {
        this.unregisterReceiver(activityDismissReceiver);
    }

    public void closeRegister() {
        Intent i = new Intent();
        i.setAction(BROADCAST_ACTIVITY_DISSMISS);
        sendBroadcast(i);
    }

    private final class ActivityDismissReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Finishes the enclosing activity whatever the intent carries.
            finish();
        }
    }
}
