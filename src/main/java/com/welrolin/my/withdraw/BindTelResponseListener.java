/*
 * Volley success callback for the phone binding request, and each path dismisses the loading
 * dialog. An "ok" status shows the bind success toast, then picks the next screen from the
 * third-party token check below.
 */
package com.welrolin.my.withdraw;

import android.app.Activity;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.CrashAccountJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class BindTelResponseListener implements Response.Listener<Object> {

	BindTelResponseListener(BindTelActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onResponse(Object response) {
		// A null response is handled like a failed request.
		if (response == null) {
			dialog.dismiss();
			ToastUtil.getInstance().showToast(activity, R.string.server_connection_failed);
			return;
		}
		CrashAccountJson cash = (CrashAccountJson) response;
		if (cash.getIsOk().equals("ok")) {
			dialog.dismiss();
			ToastUtil.getInstance().showToast(activity, R.string.bind_account_ok);

			// When the screen holds a non-empty third-party token equal to the stored user token,
			// the user goes to the main activity and the register flow is closed; otherwise the
			// caller gets RESULT_OK.
			if (!CommonString.isEmptypString(activity.thirdPartyToken) && activity.thirdPartyToken.equals(UserUtil.getToken(activity))) {
				ActivityUtils.skipToMainActivity(activity);

				// 关闭
				activity.closeRegister();

			} else { // 设置成功返回成功代码
				activity.setResult(Activity.RESULT_OK);

				activity.finish();
			}

		} else {
			// On failure the dialog is closed and the server message is shown.
			dialog.dismiss();
			ToastUtil.getInstance().showToast(activity, cash.getMessage());
		}
	}

	final LoadingDialog dialog;

	final BindTelActivity activity;
}
