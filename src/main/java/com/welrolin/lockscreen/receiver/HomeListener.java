/*
 * Turns the system-dialog-close broadcast into Home and recent-apps callbacks. A caller first sets
 * a HomeKeyListener, which also creates the inner receiver, then calls execute to register it and
 * close to unregister it. If no listener has been set, execute and close do nothing.
 */
package com.welrolin.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeListener {
	
		public Context context;
		public IntentFilter filter;
		public HomeKeyListener listener;
		public InnerRecevier receiver;
		
		public HomeListener(Context context){
			this.context = context;
			filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}

		  /**
		   * Declared as an inner class so it reads the enclosing listener field each time a
		   * broadcast arrives.
		   */
		  public final class InnerRecevier extends BroadcastReceiver {
		        final String SYSTEM_DIALOG_REASON_KEY = "reason";
		        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		        @Override
		        public  void onReceive(Context context, Intent intent) {
		            String action = intent.getAction();
		            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
		                // The reason extra tells the two cases apart; any other reason, or a
		                // missing one, is ignored.
		                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

		                if (reason != null && listener != null) {
		                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
		                        listener.onHomeKeyPressed();
		                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
		                        listener.onRecentAppsPressed();
		                    }
		                }
		            }
		        }
		    }
	/**
	 * Call this before execute, since execute registers whichever receiver this method created.
	 */
	public void setOnHomeKeyListener(HomeKeyListener listener) {
		this.listener = listener;
		receiver = new InnerRecevier();
	}

	// 注册广播
	public void execute() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	// 注销广播
	public void close() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so close should only follow execute.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	//Home按钮接口
	
	public interface HomeKeyListener{
		void onHomeKeyPressed();
		void onRecentAppsPressed();
	}
}
