/*
 * Turns a lock-task profit reply into rows in the activity's lockList and posts the lock-task
 * total. A "swipe" load clears the list, copies the rows, resets the counter to 1 and posts 19. A
 * "more" load appends the rows, adds 1 to the counter and posts 20. An "error" status, or an empty
 * or null list, posts 21.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.LockDetialDataJson;
import com.welrolin.common.https.json.LockDetialJson;
import com.welrolin.common.model.Lock;

import java.math.BigDecimal;
import java.util.ArrayList;

final class LockProfitListener implements Response.Listener<LockDetialJson> {

	final MyProfitActivity activity;
	final String loadType;
	
	LockProfitListener(MyProfitActivity activity, String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public final void onResponse(LockDetialJson response) {
		if (response.getIsOk().equals("error")) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			// Case 21 in the handler shows this text as a toast and clears the refreshing flag.
			msg.what = 21;
			activity.handler.sendMessage(msg);
		} else if (response.getIsOk().equals("ok")) {
			LockDetialDataJson data = response.getData();
			ArrayList<Lock> lockTaskProfitList = data.getProfitList();
			
			if(lockTaskProfitList!=null && !lockTaskProfitList.isEmpty()) {
				Message msg = activity.handler.obtainMessage();
				// The total goes into msg.obj for the handler, which casts it to Double in cases
				// 19 and 20.
				msg.obj = data.getLockTaskProfit(); 
				if (loadType.equals("swipe")) {
					if (lockTaskProfitList != null && !lockTaskProfitList.isEmpty()) {
						// Clearing before copying means a pull-to-refresh never leaves rows from
						// older pages in the list.
						activity.lockList.clear();
						for (Lock entry : lockTaskProfitList) {
							activity.lockList.add(entry);
						}
						activity.multiplier=BigDecimal.ONE;
					}
					msg.what = 19;
					
				} else if (loadType.equals("more")) {
					if (lockTaskProfitList != null && !lockTaskProfitList.isEmpty()) {
						for (Lock entry : lockTaskProfitList) {
							activity.lockList.add(entry);
						}
						// Example: the counter goes from 3 to 4 once page 4's rows have been
						// appended.
						activity.multiplier=activity.multiplier.add(BigDecimal.ONE);
					}
					msg.what = 20;
				}
					activity.handler.sendMessage(msg);
			}else {
				// An empty list sends 21 with no text, so the user sees the spinner stop but gets
				// no toast.
				Message msg = activity.handler.obtainMessage();
				msg.what = 21;
				activity.handler.sendMessage(msg);
			}
			
		}
	}
}
