/*
 * Dismisses the dialog it is attached to and nothing more; the SystemMessageActivity it holds is
 * not read in onClick.
 */
package com.welrolin.my.system;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final SystemMessageActivity activity;

	DialogDismissListener(SystemMessageActivity activity)
	{
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton)
	{
		dialogInterface.dismiss();
	}
}
