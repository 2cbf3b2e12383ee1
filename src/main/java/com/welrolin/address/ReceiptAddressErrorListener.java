/*
 * Volley error callback for loading the receipt address list. It cancels the loading dialog if it
 * is still showing. It then posts a server-connection-failed text as code 2 to the static handler
 * of ReceiptAddressActivity, a code that ReceiptAddressHandlerCallback shows as a toast.
 */
package com.welrolin.address;

import android.app.Activity;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class ReceiptAddressErrorListener implements Response.ErrorListener {

	
    /*================================================================================*/
	/* 成员变量                                                                         */
    /*================================================================================*/
	
	//加载条
	final LoadingDialog dialog;
	
	//Activity
	final Activity activity;
	

	/*================================================================================*/
	/* 构造函数                                                                         */
    /*================================================================================*/
	ReceiptAddressErrorListener(LoadingDialog dialog, Activity activity) {

    	this.dialog = dialog;
    	this.activity = activity;
    }
	

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		
		// The handler is a static field, so it must already be set when any request completes,
		// whichever activity instance started the request.
		Message msg = ReceiptAddressActivity.handler.obtainMessage();
		msg.obj = activity.getResources().getString(R.string.server_connection_failed);
		msg.what = 2;
		ReceiptAddressActivity.handler.sendMessage(msg);
	}

}
