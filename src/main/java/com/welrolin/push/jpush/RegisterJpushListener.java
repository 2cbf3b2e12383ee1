/*
 * Handles the backend's reply to the JPush registration POST: a null reply shows a server-failure
 * toast, and an "error" reply with opType "1" clears the stored user data.
 */
package com.welrolin.push.jpush;

import android.content.Context;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.JpushJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;

final class RegisterJpushListener implements Response.Listener<JpushJson> {
	private final Context context;
	private final String opType;

	RegisterJpushListener(Context context, String opType) {
		this.context = context;
		this.opType = opType;
	}

	@Override
	public final void onResponse(JpushJson data) {
		if (data == null) {
			ToastUtil.getInstance().showToast(context,
					R.string.server_connection_failed);
			return;
		}
		// opType is matched as the strings "1" and "2"; every other case, including any "ok"
		// reply, leaves local data as it is.
		if (data.getIsOk().equals("error")) {
			// opType为"2"时不删除本地数据
			if (opType.equals("2")) {

			} else if (opType.equals("1")) {
				// opType为"1"时删除本地用户数据
				UserUtil.removeData(context);
			}
		} else {
			if (data.getIsOk().equals("ok")) {
				if (opType.equals("2")) {
					 

				} else if (opType.equals("1")) {
					 
				}
			}
		}
	}
}
