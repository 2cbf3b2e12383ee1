/*
 * Closes the dialog on a button press; the which argument is ignored, so every button this
 * listener is set on behaves the same.
 */
package com.welrolin.taskhall;

import android.content.DialogInterface;

final class TaskHallFragmentDialogCloseListener implements
		DialogInterface.OnClickListener {
	final TaskHallFragment fragment;

	TaskHallFragmentDialogCloseListener(TaskHallFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
