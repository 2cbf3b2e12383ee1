/*
 * Handler callback for the phone binding screen: messages 1 to 3 toast their text, message 4 makes
 * the send code button unclickable and schedules the countdown, and message 5 makes it clickable
 * again, restores its look and toasts the error. It returns true for every message.
 */
package com.welrolin.my.withdraw;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class BindTelHandler implements Handler.Callback {

	BindTelHandler(BindTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;

		case 2:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;

		case 3:// 加载错误
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;

		case 4:// 验证码已发送
			// This blocks taps with setClickable and does not remove the listener; the countdown
			// sets the listener again when it reaches zero.
			activity.sendAuthCodeView.setClickable(false);
			activity.handler.postDelayed(activity.countdownRunnable, activity.intervalMillis);
			break;

		case 5:// 验证码发送失败
			if (msg.obj != null) {
				activity.sendAuthCodeView.setBackgroundResource(R.drawable.btn_convert_select);
				activity.sendAuthCodeView.setTextColor(Color.WHITE);// 白色
				activity.sendAuthCodeView.setClickable(true);
				activity.sendAuthCodeView.setText(activity.getResources().getString(R.string.get_auth_code));

				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		}
		return true;
	}

	final BindTelActivity activity;
}
