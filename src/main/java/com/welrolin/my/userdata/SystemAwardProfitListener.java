/*
 * Turns a system-award reply into rows in the activity's awardList and posts the system profit
 * total. A "swipe" load replaces the rows, resets the counter to 1 and posts 24. A "more" load
 * appends the rows, adds 1 to the counter and posts 22. An empty or null list posts 23. An "error"
 * status posts 21, which the handler treats like a lock-task failure: a toast and a stopped
 * refresh.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.model.SystemAward;
import com.welrolin.common.model.SystemAwardData;
import com.welrolin.common.model.SystemAwardJson;

import java.math.BigDecimal;
import java.util.ArrayList;

final class SystemAwardProfitListener implements Response.Listener<SystemAwardJson> {

	final MyProfitActivity activity;
	final String loadType;
	
	SystemAwardProfitListener(MyProfitActivity activity, String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public final void onResponse(SystemAwardJson response) {
		if (response.getIsOk().equals("error")) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 21;
			activity.handler.sendMessage(msg);
		} else if (response.getIsOk().equals("ok")) {
			SystemAwardData data = response.getData();
			ArrayList<SystemAward> awardProfitList = data.getProfitList();
			
			if(awardProfitList!=null && !awardProfitList.isEmpty()) {
				Message msg = activity.handler.obtainMessage();
				// The sysProfit value goes to the handler, which casts it to Double.
				msg.obj = data.getSysProfit(); 
				if (loadType.equals("swipe")) {
					if (awardProfitList != null && !awardProfitList.isEmpty()) {
						activity.awardList.clear();
						for (SystemAward entry : awardProfitList) {
							activity.awardList.add(entry);
						}
						// Resetting to 1 makes the next scroll load ask for page 2.
						activity.multiplier=BigDecimal.ONE;
					}
					msg.what = 24;
					
				} else if (loadType.equals("more")) {
					if (awardProfitList != null && !awardProfitList.isEmpty()) {
						for (SystemAward entry : awardProfitList) {
							activity.awardList.add(entry);
						}
						// Example: the counter goes from 2 to 3 after page 3 has been appended.
						activity.multiplier=activity.multiplier.add(BigDecimal.ONE);
					}
					msg.what = 22;
				}
					activity.handler.sendMessage(msg);
			}else {
				// Code 23 stops the spinner and clears refreshing without a toast, since no text
				// is attached.
				Message msg = activity.handler.obtainMessage();
				msg.what = 23;
				activity.handler.sendMessage(msg);
			}
			
		}
	}
}
