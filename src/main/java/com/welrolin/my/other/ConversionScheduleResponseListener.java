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
			ConversionFlowActivity paramActivity) {
		this.activity = paramActivity;
	}

	/**
	 * Results become handler messages: 4 for no response, 5 for a server "error" carrying its
	 * message, 6 for "ok" carrying the schedule data.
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
		// getIsOk() must not be null; any value other than "error" or "ok" sends nothing.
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
