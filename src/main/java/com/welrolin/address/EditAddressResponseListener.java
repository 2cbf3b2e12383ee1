/*
 * Volley success callback for the address edit request that maps the server reply onto handler
 * message codes for the activity. It closes the loading dialog first. It sends code 1 with a
 * network-error text when the body is null, and code 4 with a saved-successfully text when the
 * status field equals "ok". Any other status sends code 3 carrying the server's own message.
 */
package com.welrolin.address;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.view.LoadingDialog;

final class EditAddressResponseListener implements Response.Listener<AddressJson> {

	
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
    EditAddressResponseListener(AddressEditActivity activity, LoadingDialog dialog) {

    	this.activity = activity;
    	this.dialog = dialog;
    }
	

	@Override
    public final void onResponse(AddressJson addressJson) {
    	if (dialog.isShowing()) {
			dialog.cancel();
		}
    	
    	if (addressJson == null) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.task_list_net_error);
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			// The comparison is case-sensitive, so a status such as "OK" takes the failure branch.
			if (addressJson.getIsOk().equals("ok")) {
				Message msg = activity.handler.obtainMessage();
				msg.obj = activity.getResources().getString(R.string.save_address_succeed);
				msg.what = 4;
				activity.handler.sendMessage(msg);
				
			} else {
				Message msg = activity.handler.obtainMessage();
				// Server-supplied text is passed on as is, unlike the fixed resource strings used
				// for codes 1 and 4.
				msg.obj = addressJson.getMessage();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
		}
    }

}
