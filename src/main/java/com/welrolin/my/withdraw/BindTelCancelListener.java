/*
 * Dialog button handler for the phone binding screen that returns the send code button to its idle
 * look, with white text, the normal background and the get auth code label, then dismisses the
 * dialog.
 */
package com.welrolin.my.withdraw;

import android.content.DialogInterface;
import android.graphics.Color;

import com.welrolin.R;

final class BindTelCancelListener implements DialogInterface.OnClickListener {

	BindTelCancelListener(BindTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sendAuthCodeView.setBackgroundResource(R.drawable.btn_convert_select);
		activity.sendAuthCodeView.setTextColor(Color.WHITE);// 白色
		activity.sendAuthCodeView.setText(activity.getResources().getString(R.string.get_auth_code));

		dialog.dismiss();
	}

	final BindTelActivity activity;
}
