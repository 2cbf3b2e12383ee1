/*
 * Sorts a parsed version response into handler messages. Status "error" posts what 2 with the
 * server message; "ok" posts what 1 with the whole response, then saves the data version number
 * and the data-renew flag. A response without data, or with any other status, is dropped.
 */
package com.welrolin.about;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.LatestVersionJson;

final class VersionResponseListener implements
		Response.Listener {
	final AboutAppActivity activity;

	VersionResponseListener(AboutAppActivity aboutAppActivity) {
		activity = aboutAppActivity;
	}

	@Override
	public final void onResponse(Object response) {
		LatestVersionJson ver = (LatestVersionJson) response;
		if (ver.getData() != null) {

			if (ver.getIsOk().equals("error")) {
				Message msg = activity.handler
						.obtainMessage();
				msg.obj = ver.getMessage();
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else if (ver.getIsOk().equals("ok")) {
				Message msg = activity.handler
						.obtainMessage();
				msg.obj = ver;
				msg.what = 1;
				activity.handler.sendMessage(msg);
				// Saved after the message is sent; if a value is missing, only the save is
				// skipped. Key _sp_data_version is the one AboutAppActivity reads for
				// dataVersionNo on the next check.
				try {
					MyApp.getInstance()
							.putString(
									"_sp_data_version",
									ver.getData()
											.getDataVersion()
											.getVersionNo());
					MyApp.getInstance().putBoolean(
							"_sp_data_need_update",
							ver.getData()
									.getDataRenew());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
