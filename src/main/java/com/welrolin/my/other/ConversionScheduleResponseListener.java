/*
 * Sorts the parsed conversion schedule reply into the activity handler's codes. A missing object
 * gives 4 with a connection-failure text, status "error" gives 5 with the server's message, and
 * status "ok" gives 6 carrying the ExScheduleDataJson.
 */
package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.GetExScheduleJson;

final class ConversionScheduleResponseListener implements
		Response.Listener {
	final ConversionFlowActivity activity;

	ConversionScheduleResponseListener(
			ConversionFlowActivity activity) {
		this.activity = activity;
	}

	public final void onResponse(Object response) {
		GetExScheduleJson json = (GetExScheduleJson) response;
		if (json == null) {
			Message message = this.activity.handler.obtainMessage();
			message.obj = activity.getResources().getString(R.string.server_connection_failed);
			message.what = 4;
			this.activity.handler.sendMessage(message);
			return;
		}
		if (json.getIsOk().equals("error")) {
			Message message = this.activity.handler.obtainMessage();
			message.obj = json.getMessage();
			message.what = 5;
			this.activity.handler.sendMessage(message);
			return;
		}
		// Any other status sends nothing, so neither a toast nor the schedule screen appears.
		if (json.getIsOk().equals("ok")) {
			ExScheduleDataJson data = json.getData();
			Message message = this.activity.handler.obtainMessage();
			message.obj = data;
			message.what = 6;
			this.activity.handler.sendMessage(message);
		}
	}
}
