/*
 * Turns a failed task-list request for MyTaskActivity into a what=1 handler message carrying the
 * network-failure text, with arg1 set to 1 when the request was a reset and 0 otherwise.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class MyTaskErrorListener implements Response.ErrorListener
{
	final MyTaskActivity activity;
	final boolean reset;

	MyTaskErrorListener( MyTaskActivity activity, boolean reset ) {
		
		this.activity = activity;
		this.reset = reset;
	}

	public final void onErrorResponse( VolleyError verror ) {
		Message message = activity.handler.obtainMessage();
		message.obj = activity.getResources().getString( R.string.network_connection_failed );
		message.what = 1;
		if ( reset )
			message.arg1 = 1;
		else
			message.arg1 = 0;
		activity.handler.sendMessage( message );
	}
}
