/*
 * Handles the cancel button of the ad-business call dialog built in AboutAppActivity.onClick by
 * dismissing the dialog and nothing else.
 */
package com.welrolin.about;

import android.content.DialogInterface;

/**
 * 广告业务咨询取消
 */
final class AdCancelListener implements DialogInterface.OnClickListener {
	/** 所属的Activity */
	final AboutAppActivity activity;

	AdCancelListener(AboutAppActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
