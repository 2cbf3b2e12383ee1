/*
 * Applies the outcome of a withdraw apply on the main thread. Code 1 saves the new balance,
 * updates the ensure button for a possible next apply and opens ExchangeScheduleActivity with the
 * reply data. Code 3 shows a connection error, and code 2 shows the server's text or apply_failed
 * and then finishes the screen.
 */
package com.welrolin.my.withdraw;

import android.content.Intent;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.my.other.ExchangeScheduleActivity;

final class WithDrawHandlerCallback implements android.os.Handler.Callback {
	final WithDrawActivity activity;

	WithDrawHandlerCallback(WithDrawActivity withdrawactivity) {
		activity = withdrawactivity;
	}

	public final boolean handleMessage(Message message) {
		activity.getResources();
		switch (message.what) {
		case 1: // '\001'
			// 申请成功
			ToastUtil.getInstance().showToast(activity, R.string.apply_succeed);
			activity.loadingDialog.dismiss();
			// Stores the balance computed when the amount was chosen, so the disk copy drops by
			// the applied amount before the next fetch; a second apply takes it from there.
			activity.userInfo.setAccountMoney(String.valueOf(activity.remainingBalance));
			UserUtil.saveUserInforToDisk(activity.userInfo, activity, "MyFragment");
			// Decides whether another apply of the same amount fits. With remainingBalance 20 and
			// needAmount 30, 20 < 30 puts the button in the insufficient state that onClick
			// checks; otherwise remainingBalance is lowered again for the next success.
			if (activity.remainingBalance < activity.needAmount) {
				activity.ensureButton.setText(R.string.balance_insufficient);
				activity.ensureButton.setBackgroundResource(R.drawable.no_click);
			} else {
				activity.remainingBalance = CommonString.sub(activity.remainingBalance, activity.needAmount);
			}
			Intent data = new Intent(activity, ExchangeScheduleActivity.class);
			// The cast holds because WithDrawApplyListener attaches getData() for code 1.
			data.putExtra("data", (ExScheduleDataJson) message.obj);
			activity.startActivity(data);
			break;

		case 3: // '\003'
			ToastUtil.getInstance().showToast(activity.getApplication(), R.string.server_connection_failed);
			activity.loadingDialog.dismiss();
			break;

		case 2: // '\002'
			if (message.obj != null) {
				String notice3 = message.obj.toString();
				ToastUtil.getInstance().showToast(activity.getApplication(), notice3);
			} else {
				ToastUtil.getInstance().showToast(activity.getApplication(), R.string.apply_failed);
			}
			activity.finish();
			activity.loadingDialog.dismiss();
			break;
		}
		return true;
	}

}
