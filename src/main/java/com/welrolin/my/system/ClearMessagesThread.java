/*
 * Background thread that deletes persisted items for the activity's current type: messages for
 * "message", notices for "url". It then sends what code 1 to the activity's handler so the
 * in-memory list can be cleared.
 */
package com.welrolin.my.system;

/**
 * 开启一个线程，来清楚消息或者链
 */
final class ClearMessagesThread extends Thread
{
	final ClearMessagesListener clearMessagesListener;

	ClearMessagesThread(ClearMessagesListener clearMessagesListener)
	{
        super();
        this.clearMessagesListener = clearMessagesListener;
    }

	@Override
	public final void run()
	{
		// Any other currentType deletes nothing and sends no message; a null currentType throws
		// here.
		if (clearMessagesListener.activity.currentType.equals("message"))
		{
			clearMessagesListener.activity.messageSp.removeAllMessage();//清空消息
			clearMessagesListener.activity.handler.sendEmptyMessage(1);
		}
		else if (clearMessagesListener.activity.currentType.equals("url"))
		{
			clearMessagesListener.activity.messageSp.removeAllNotice();//清空链
			clearMessagesListener.activity.handler.sendEmptyMessage(1);
		}
	}
}
