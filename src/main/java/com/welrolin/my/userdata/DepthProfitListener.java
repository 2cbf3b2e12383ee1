/*
 * Turns a depth-profit reply into rows in the activity's depthList and posts the integral-wall
 * total. A "swipe" load replaces the rows and resets the counter to 1, then posts 16. A "more"
 * load appends the rows, adds 1 to the counter and posts 17. An "error" status, or an empty or
 * null list, posts 18.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.DepthDetialDataJson;
import com.welrolin.common.https.json.DepthDetialJson;
import com.welrolin.common.model.Depth;

import java.math.BigDecimal;
import java.util.ArrayList;

final class DepthProfitListener implements Response.Listener<DepthDetialJson> {

	final MyProfitActivity activity;
	final String loadType;
	
	DepthProfitListener(MyProfitActivity activity, String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public final void onResponse(DepthDetialJson response) {
		if (response.getIsOk().equals("error")) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 18;
			activity.handler.sendMessage(msg);
		} else if (response.getIsOk().equals("ok")) {
			DepthDetialDataJson data = response.getData();
			ArrayList<Depth> profitList = data.getProfitList();
			
			if(profitList!=null && !profitList.isEmpty()) {
				Message msg = activity.handler.obtainMessage();
				// The handler reads this total as a Double and shows it with two decimals.
				msg.obj = data.getIntegralWallProfit(); 
				if (loadType.equals("swipe")) {
					if (profitList != null && !profitList.isEmpty()) {
						activity.depthList.clear();
						for (Depth entry : profitList) {
							activity.depthList.add(entry);
						}
						// The counter resets only when rows arrived, so an empty reply leaves the
						// current page position unchanged.
						activity.multiplier=BigDecimal.ONE;
					}
					msg.what = 16;
					
				} else if (loadType.equals("more")) {
					if (profitList != null && !profitList.isEmpty()) {
						for (Depth entry : profitList) {
							activity.depthList.add(entry);
						}
						// Example: after pages 1 and 2 the counter is 2, so the next scroll
						// request asks for page 3.
						activity.multiplier=activity.multiplier.add(BigDecimal.ONE);
					}
					msg.what = 17;
				}
					activity.handler.sendMessage(msg);
			}else {
				// Here msg.obj is null, so case 18 shows no toast and only ends the refresh.
				Message msg = activity.handler.obtainMessage();
				msg.what = 18;
				activity.handler.sendMessage(msg);
			}
			
		}
	}
}
