/*
 * Turns the status codes posted by the conversion schedule listeners into UI work on
 * ConversionFlowActivity. Codes 4 and 5 only show msg.obj as a toast. Code 6 opens the exchange
 * schedule screen with the returned data and then commits the pending balance.
 */
package com.welrolin.my.other;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class ConversionMessageHandler implements Handler.Callback {
	final ConversionFlowActivity activity;

	ConversionMessageHandler(ConversionFlowActivity activity) {
		this.activity = activity;
	}

	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			if (msg.obj != null)
				ToastUtil.getInstance().showToast(this.activity,
						msg.obj.toString());
			break;
		case 5:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(this.activity,
						msg.obj.toString());
			}
			break;
		case 6:
			if (msg.obj != null) {
				Intent intent = new Intent(this.activity,
						ExchangeScheduleActivity.class);
				intent.putExtra("data",
						(ExScheduleDataJson) msg.obj);
				this.activity.startActivity(intent);
				// remainingBalance was computed when the product was chosen, and only here, after
				// a successful reply, is it written into userInfo. It is then shown in balanceView
				// and saved to disk under "MyFragment".
				activity.userInfo
						.setAccountMoney(String.valueOf(activity.remainingBalance));
				activity.balanceView
						.setText("账户余额:"
								+ CommonString.getTowDouble(Double.valueOf(Double
										.parseDouble(activity.userInfo.getAccountMoney()))));
				UserUtil.saveUserInforToDisk(activity.userInfo,
						this.activity, "MyFragment");
			}
			break;
		default:
			break;
		}

		// Returning true marks every code, unknown ones included, as handled.
		return true;
	}
}
