package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.GetExScheduleJson;

final class CostPayScheduleResponseListener implements Response.Listener {
	final CostPayActivity activity;

	CostPayScheduleResponseListener(CostPayActivity paramCostPayActivity) {
		this.activity = paramCostPayActivity;
	}

	/**
	 * Maps results to handler codes: 4 for no response, 5 for "error" with its message, 6 for "ok"
	 * with the data.
	 */
	public final void onResponse(Object response) {
		GetExScheduleJson json = (GetExScheduleJson) response;
		if (json == null) {
			Message localMessage = this.activity.handler.obtainMessage();
			localMessage.obj = activity.getResources().getString(R.string.server_connection_failed);
			localMessage.what = 4;
			this.activity.handler.sendMessage(localMessage);
			return;
		}
		// getIsOk() must not be null; unknown values send no message.
		if (json.getIsOk().equals("error")) {
			Message localMessage = this.activity.handler.obtainMessage();
			localMessage.obj = json.getMessage();
			localMessage.what = 5;
			this.activity.handler.sendMessage(localMessage);
			return;
		}
		if (json.getIsOk().equals("ok")) {
			ExScheduleDataJson data = json.getData();
			Message localMessage = this.activity.handler.obtainMessage();
			localMessage.obj = data;
			localMessage.what = 6;
			this.activity.handler.sendMessage(localMessage);
		}
	}
}
