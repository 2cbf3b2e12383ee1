/*
 * Dismisses the dialog it is attached to and does nothing else; the SystemSetActivity it holds is
 * not read in onClick.
 */
package com.welrolin.my.system;

import android.content.DialogInterface;

/**
 * 退出登陆事件的点击点击事件
 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final SystemSetActivity activity;

	CancelDialogListener(SystemSetActivity activity)
	{
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton)
	{
		dialogInterface.dismiss();
	}
}
