/*
 * Handles the cancel button of the customer-service call dialog built in AboutAppActivity.onClick
 * by dismissing it; nothing is dialed.
 */
package com.welrolin.about;

import android.content.DialogInterface;

/**
 * 取消拨打客服电话
 */
final class CancelDialListener implements DialogInterface.OnClickListener {
	/** 所属的Activity */
	final AboutAppActivity activity;

	CancelDialListener(AboutAppActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
