/*
 * Button listener that dismisses the dialog it belongs to whenever a button is pressed, whatever
 * the which value.
 */
package com.welrolin.taskhall;

import android.content.DialogInterface;

final class TaskHallFragmentDialogDismissListener implements
		DialogInterface.OnClickListener {
	final TaskHallFragment fragment;

	TaskHallFragmentDialogDismissListener(TaskHallFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();

	}
}
