/*
 * Volley success callback for loading the receipt address list, either appending or starting over.
 * After closing the loading dialog it sends code 1 with a server-connection-failed text for a null
 * body. It sends code 4 with the whole AddressJson when the status is "ok", and code 3 with the
 * server message otherwise. When clearExisting is set, the shared static list is emptied before
 * the code-4 message is queued.
 */
package com.welrolin.address;

import android.app.Activity;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.view.LoadingDialog;

final class ReceiptAddressResponseListener implements Response.Listener<AddressJson> {

	
    /*================================================================================*/
	/* 成员变量                                                                         */
    /*================================================================================*/
	
	//加载条
	final LoadingDialog dialog;
	
	//Activity
	final Activity activity;
	
	//是否清空
	final boolean clearExisting;
	

	/*================================================================================*/
	/* 构造函数                                                                         */
    /*================================================================================*/
	ReceiptAddressResponseListener(LoadingDialog dialog, Activity activity, boolean clearExisting) {

    	this.dialog = dialog;
    	this.activity = activity;
    	this.clearExisting = clearExisting;
    }
	

	@Override
    public final void onResponse(AddressJson addressJson) {
    	if (dialog.isShowing()) {
			dialog.cancel();
		}
    	
    	if (addressJson == null) {
			Message msg = ReceiptAddressActivity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 1;
			ReceiptAddressActivity.handler.sendMessage(msg);
			
		} else {
			if (addressJson.getIsOk().equals("ok")) {
				Message msg = ReceiptAddressActivity.handler.obtainMessage();
				// The whole response object is sent, and ReceiptAddressHandlerCallback casts it
				// back to AddressJson to read its data.
				msg.obj = addressJson;
				// Volley delivers responses on the main thread by default, so this clear runs
				// before the handler processes the queued message.
				if (clearExisting) {
					ReceiptAddressActivity.addresses.clear();
				}
				msg.what = 4;
				ReceiptAddressActivity.handler.sendMessage(msg);
			} else {
				Message msg = ReceiptAddressActivity.handler.obtainMessage();
				msg.obj = addressJson.getMessage();
				msg.what = 3;
				ReceiptAddressActivity.handler.sendMessage(msg);
			}
		}
    }

}
