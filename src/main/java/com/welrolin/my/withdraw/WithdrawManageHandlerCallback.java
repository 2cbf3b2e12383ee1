/*
 * Applies payInfo results to WithdrawManageActivity's views on the main thread. Codes 1 and 3
 * toast the attached text when present, and code 2 shows either the bound account or the unbound
 * state.
 */
package com.welrolin.my.withdraw;

import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.model.PayInfoJson;
import com.welrolin.common.utils.ToastUtil;

final class WithdrawManageHandlerCallback implements Handler.Callback {
	final WithdrawManageActivity activity;

	WithdrawManageHandlerCallback(WithdrawManageActivity withdrawmanageactivity) {
		activity = withdrawmanageactivity;
	}

	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		case 2:// 成功
			if (msg.obj != null) {
				PayInfoJson.DataEntity payInfo = (PayInfoJson.DataEntity) msg.obj;
				// A null or empty account counts as unbound: the tip, the account line and the
				// action label switch to the not-bound, placeholder and add texts. Otherwise they
				// show the account with the bound tip and the update label.
				if (payInfo.getAlipayAccount() != null && payInfo.getAlipayAccount().length() > 0) {
					activity.alipayAccountText.setText(payInfo.getAlipayAccount());
					activity.alipayTipText.setText(activity.getResources().getString(R.string.bind_alipay_account_ok));
					activity.updateText.setText(activity.getResources().getString(R.string.update_alipay_name));
				} else {
					activity.alipayTipText.setText(activity.getResources().getString(R.string.bind_alipay_account_no));
					activity.alipayAccountText.setText(activity.getResources().getString(R.string.alipay_account));
					activity.updateText.setText(activity.getResources().getString(R.string.add_alipay_account));
				}
			}
			break;
		case 3:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		}
		return true;
	}

}
