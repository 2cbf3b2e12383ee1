/*
 * Volley error callback for the address save request. It cancels the loading dialog if it is still
 * showing. It then posts a network-error text to the edit activity's handler as code 2, the same
 * code and text the edit request's error path uses.
 */
package com.welrolin.address;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class SaveAddressErrorListener implements Response.ErrorListener {

	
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
    SaveAddressErrorListener(AddressEditActivity activity, LoadingDialog dialog) {

    	this.activity = activity;
    	this.dialog = dialog;
    }
	

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		
		Message msg = activity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.task_list_net_error);
		// The VolleyError itself is dropped, so the handler cannot tell a timeout from any other
		// failure.
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}

}
