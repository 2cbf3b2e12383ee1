/*
 * Volley error callback for downloading the region list in the province picker. It dismisses the
 * loading dialog without checking whether it is showing. It then posts a network-failure text to
 * the activity's handler as code 256, which RegionProvinceHandlerCallback shows as a toast.
 */
package com.welrolin.address;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class RegionListErrorListener implements Response.ErrorListener {

	
    /*================================================================================*/
	/* 成员变量                                                                         */
    /*================================================================================*/
	
	//Activity
	final AddressRegionProvinceActivity activity;
	
	//进度条
	final LoadingDialog dialog;
	

	/*================================================================================*/
	/* 构造函数                                                                         */
    /*================================================================================*/
    RegionListErrorListener(AddressRegionProvinceActivity activity, LoadingDialog dialog) {

    	this.activity = activity;
    	this.dialog = dialog;
    }
	

	@Override
	public final void onErrorResponse(VolleyError error) {
		//销毁加载框
		dialog.dismiss();

        // Code 256 is kept apart from code 4, which the response listener sends when the server
        // reply body is null.
        Message msg = activity.handler.obtainMessage();
        msg.obj = activity.getResources().getString(R.string.network_connection_failed);
        msg.what = 256;
        activity.handler.sendMessage(msg);
	}

}
