/*
 * Handles the parsed schedule reply on the exchange record screen. After closing the loading
 * dialog, it posts code 3 for a missing reply, 6 with the server message for status "error", and 5
 * for "ok".
 */
package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.view.LoadingDialog;

final class ExchangeRecordScheduleResponseListener implements Response.Listener {
	final LoadingDialog dialog;
    final ExchangeRecordActivity activity;
    
    ExchangeRecordScheduleResponseListener(ExchangeRecordActivity activity, LoadingDialog loadingDialog){
    	this.activity = activity;
    	this.dialog = loadingDialog;
    }
    
	public final void onResponse(Object response) {
		GetExScheduleJson json = (GetExScheduleJson) response;
		if (this.dialog.isShowing()) {
			this.dialog.cancel();
		}
		if (json == null) {
			Message message = this.activity.handler.obtainMessage();
			message.obj = activity.getResources().getString(R.string.server_connection_failed);
			message.what = 3;
			this.activity.handler.sendMessage(message);
		} else {
			if (json.getIsOk().equals("error")) {
				Message message = this.activity.handler
						.obtainMessage();
				message.obj = json.getMessage();
				message.what = 6;
				this.activity.handler.sendMessage(message);
			} else if (json.getIsOk().equals("ok")) {
				// scheduleData is stored before code 5 is sent, because the handler reads it from
				// the activity to start ExchangeScheduleActivity. The message itself carries only
				// the server text.
				this.activity.scheduleData = json.getData();
				Message message = this.activity.handler
						.obtainMessage();
				message.obj = json.getMessage();
				message.what = 5;
				this.activity.handler.sendMessage(message);
			}
		}
	}
}
