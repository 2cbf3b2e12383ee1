/*
 * Cancel button of the update dialog: it closes the dialog and sets the shared static flag
 * Constant.isCanUpdate to true.
 */
package com.welrolin.about;

import android.content.DialogInterface;

import com.welrolin.common.Constant;

final class CancelUpdateListener implements DialogInterface.OnClickListener {
	
	final AboutAppActivity activity;
	
	CancelUpdateListener(AboutAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Constant.isCanUpdate = true;
	}
	
}
