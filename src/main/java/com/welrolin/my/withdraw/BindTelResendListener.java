/*
 * Dialog button handler that gives the send code button its sending look, asks the activity to
 * send a new SMS code and dismisses the dialog.
 */
package com.welrolin.my.withdraw;

import android.content.DialogInterface;

import com.welrolin.R;

final class BindTelResendListener implements DialogInterface.OnClickListener {

	BindTelResendListener(BindTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sendAuthCodeView.setTextColor(activity.getResources().getColor(R.color.white));
		activity.sendAuthCodeView.setBackgroundResource(R.drawable.send_codeing);
		activity.sendSms();
		dialog.dismiss();
	}

	final BindTelActivity activity;
}
