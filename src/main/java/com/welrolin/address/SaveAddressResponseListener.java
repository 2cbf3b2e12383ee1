/*
 * Volley success callback for the address save request that maps the server reply onto handler
 * codes. It closes the loading dialog first. It sends code 1 with a network-error text for a null
 * body, and code 4 with a saved-successfully text when the status equals "ok". Any other status
 * sends code 3 with the server's message.
 */
package com.welrolin.address;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.view.LoadingDialog;

final class SaveAddressResponseListener implements Response.Listener<AddressJson> {

	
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
    SaveAddressResponseListener(AddressEditActivity activity, LoadingDialog dialog) {

    	this.activity = activity;
    	this.dialog = dialog;
    }
	

	@Override
    public final void onResponse(AddressJson addressJson) {
    	if (dialog.isShowing()) {
			dialog.cancel();
		}
    	
    	// These codes and texts match EditAddressResponseListener, and both post to the same
    	// AddressEditActivity handler field.
    	if (addressJson == null) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.task_list_net_error);
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			// This is a case-sensitive match on the status field, so anything else, including
			// "OK", is treated as a server-side refusal.
			if (addressJson.getIsOk().equals("ok")) {
				Message msg = activity.handler.obtainMessage();
				msg.obj = activity.getResources().getString(R.string.save_address_succeed);
				msg.what = 4;
				activity.handler.sendMessage(msg);
				
			} else {
				Message msg = activity.handler.obtainMessage();
				// The server's own message becomes the shown text, unlike the fixed strings used
				// for codes 1 and 4.
				msg.obj = addressJson.getMessage();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
		}
    }

}
