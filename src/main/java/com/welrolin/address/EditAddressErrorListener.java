/*
 * Volley error callback for the address edit request. It cancels the loading dialog if it is still
 * showing. It then posts a network-error text to the activity's handler as code 2, so the visible
 * reaction happens wherever that handler runs.
 */
package com.welrolin.address;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class EditAddressErrorListener implements Response.ErrorListener {

	
    /*================================================================================*/
	/* 成员变量                                                                         */
    /*================================================================================*/
	
	//Activity
	final AddressEditActivity activity;
	
	//加载条
	final LoadingDialog dialog;
	

	/*================================================================================*/
	/* 构造函数                                                                         */
    /*================================================================================*/
    EditAddressErrorListener(AddressEditActivity activity, LoadingDialog dialog) {

    	this.activity = activity;
    	this.dialog = dialog;
    }
	

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The isShowing check avoids cancelling a dialog that is already closed.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		
		// obtainMessage returns a pooled Message already targeted at this handler; code 2 is the
		// same code SaveAddressErrorListener sends for a failed request.
		Message msg = activity.handler.obtainMessage();
		// Details in the VolleyError are not forwarded, so the user only sees this fixed resource
		// string.
		msg.obj = activity.getResources().getString(R.string.task_list_net_error);
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}

}
