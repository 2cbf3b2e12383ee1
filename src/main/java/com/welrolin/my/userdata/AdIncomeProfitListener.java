/*
 * Turns an ad-income reply into list data and a message for the profit screen. On "ok" with rows,
 * it refills (swipe) or extends (more) the activity's profitList and moves the page counter
 * multiplier. It then posts the total ad profit as message 7 or 8. An "error" status or an empty
 * or null list posts message 9, which the activity's handler turns into a toast and a stopped
 * spinner.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.ADIncomeDetialDateJson;
import com.welrolin.common.https.json.ADIncomeDetialJson;
import com.welrolin.common.model.Profit2;

import java.math.BigDecimal;
import java.util.ArrayList;

final class AdIncomeProfitListener implements Response.Listener<ADIncomeDetialJson> {

	final MyProfitActivity activity;
	final String loadType;
	
	AdIncomeProfitListener(MyProfitActivity activity, String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}
	@Override
	public final void onResponse(ADIncomeDetialJson response) {
		// A status that is neither "error" nor "ok" posts nothing, so the spinner and the
		// refreshing flag stay as they were.
		if (response.getIsOk().equals("error")) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 9;
			activity.handler.sendMessage(msg);
		} else if (response.getIsOk().equals("ok")) {
			ADIncomeDetialDateJson data = response.getData();
			ArrayList<Profit2> profitList = data.getProfitList();
			if(profitList!=null && !profitList.isEmpty()) {
				Message msg = activity.handler.obtainMessage();
				// The total goes into msg.obj, and the handler casts it to Double for cases 7 and
				// 8.
				msg.obj = data.getTotalAdTaskProfit(); 
				if (loadType.equals("swipe")) {
					if (profitList != null && !profitList.isEmpty()) {
						activity.profitList.clear();
						for (Profit2 entry : profitList) {
							activity.profitList.add(entry);
						}
						// A swipe reload restarts paging: multiplier 1 marks page 1 as loaded, so
						// the scroll listener asks for page 2 next.
						activity.multiplier=BigDecimal.ONE;
					}
					msg.what = 7;
					
				} else if (loadType.equals("more")) {
					if (profitList != null && !profitList.isEmpty()) {
						for (Profit2 entry : profitList) {
							activity.profitList.add(entry);
						}
						// Each appended page moves the counter by one, for example from 1 to 2
						// after page 2 arrives.
						activity.multiplier=activity.multiplier.add(BigDecimal.ONE);
					}
					msg.what = 8;
				}
				// If loadType is neither "swipe" nor "more", what stays 0 and the handler ignores
				// it in its default branch.
				activity.handler.sendMessage(msg);
			}else {
				// An empty page sends 9 with no text, so the handler stops the spinner without
				// showing a toast.
				Message msg = activity.handler.obtainMessage();
				msg.what = 9;
				activity.handler.sendMessage(msg);
			}
		}
	}
	
}
