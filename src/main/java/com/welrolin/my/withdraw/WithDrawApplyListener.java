/*
 * Maps the parsed withdraw reply onto handler codes for WithDrawHandlerCallback. Null becomes 3,
 * an isOk of "ok" becomes 1 carrying the ExScheduleDataJson, and anything else becomes 2 carrying
 * the server message.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.GetExScheduleJson;

final class WithDrawApplyListener implements Response.Listener {
	final WithDrawActivity activity;

	WithDrawApplyListener(WithDrawActivity withdrawactivity) {
		activity = withdrawactivity;
	}

	/**
	 * The dialog is cancelled before branching so every outcome closes it. Code 2 makes the
	 * callback finish the screen, while code 1 opens the schedule screen with the attached data.
	 */
	public final void onResponse(Object response) {
		GetExScheduleJson getexschedulejson = (GetExScheduleJson) response;
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.cancel();
		}
		if (getexschedulejson == null) {
			Message message = activity.handler.obtainMessage();
			message.obj = activity.getResources().getString(
					R.string.server_connection_failed);
			message.what = 3;
			activity.handler.sendMessage(message);
		} else if (getexschedulejson.getIsOk().equals("ok")) {
			ExScheduleDataJson exscheduledatajson = getexschedulejson.getData();
			Message message1 = activity.handler.obtainMessage();
			message1.obj = exscheduledatajson;
			message1.what = 1;
			activity.handler.sendMessage(message1);
		} else {
			Message message2 = activity.handler.obtainMessage();
			message2.obj = getexschedulejson.getMessage();
			message2.what = 2;
			activity.handler.sendMessage(message2);
		}
	}

}
