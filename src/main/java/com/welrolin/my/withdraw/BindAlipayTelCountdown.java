/*
 * Runnable that drives the send code countdown on the activity's handler, reposting itself every
 * intervalMillis and showing the remaining seconds on the button.
 */
package com.welrolin.my.withdraw;

import android.graphics.Color;

import com.welrolin.R;

final class BindAlipayTelCountdown implements Runnable {

	BindAlipayTelCountdown(BindAlipayTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {

			activity.handler.postDelayed(this, activity.intervalMillis);

			// The label shows the value before the decrement; starting from 3 it shows 3, 2 and 1,
			// and the check below ends the countdown right after 1 is shown.
			activity.sendAuthCodeView.setText("        " + Integer.toString(activity.countdownSeconds--) + "S         ");
			if (activity.countdownSeconds == 0) {

				activity.sendAuthCodeView.setBackgroundResource(R.drawable.btn_convert_select);

				activity.sendAuthCodeView.setTextColor(Color.WHITE);// 白色
				activity.sendAuthCodeView.setOnClickListener(activity);
				activity.sendAuthCodeView.setText(activity.getResources().getString(R.string.get_auth_code));

				activity.handler.removeCallbacks(activity.countdownRunnable);

				activity.onCountdownFinished();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final BindAlipayTelActivity activity;
}
