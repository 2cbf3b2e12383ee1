/*
 * Confirm-button handler for clearing system messages. It starts ClearMessagesThread to delete
 * stored data off the UI thread, then at once dismisses the dialog and shows the empty view
 * without waiting for the thread.
 */
package com.welrolin.my.system;

import android.content.DialogInterface;
import android.view.View;

/**
 * 按钮的点击回调函数
 */
final class ClearMessagesListener implements DialogInterface.OnClickListener
{
	final SystemMessageActivity activity;

	ClearMessagesListener(SystemMessageActivity activity)
	{
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton)
	{
		new ClearMessagesThread(ClearMessagesListener.this).start();
		dialogInterface.dismiss();
		activity.nullDataView.setVisibility(View.VISIBLE);
		activity.messageList.setVisibility(View.GONE);
	}
}
