/*
 * Shows a short Toast with the DATA string extra of each broadcast it receives. SendOkCPAService
 * sends these broadcasts with action BROADCAST_ACTIVITY_TOMAST, and an intent without the extra is
 * ignored.
 */
package com.welrolin.homepage.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class TomastReceiver extends BroadcastReceiver {

	public static final String BROADCAST_ACTIVITY_TOMAST = "show_tomast";
	public static final String DATA = "show_tomast_data";
	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra(DATA);
		if(data != null){
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
		}
	}

}
