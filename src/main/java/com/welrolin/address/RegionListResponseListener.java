/*
 * Volley success callback for the region list download in the province picker. It dismisses the
 * loading dialog, then posts code 4 with a server-connection-failed text if the body is null. On
 * an "ok" reply it writes the received regions into the local database and re-reads the province
 * list into activity.regionList. It posts that list as code -1, which
 * RegionProvinceHandlerCallback binds to the list view. Any other status posts code 0 with the
 * server message.
 */
package com.welrolin.address;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.RegionListJson;
import com.welrolin.common.model.Region;
import com.welrolin.common.view.LoadingDialog;

import java.util.ArrayList;

final class RegionListResponseListener implements Response.Listener<RegionListJson> {

	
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
    RegionListResponseListener(AddressRegionProvinceActivity activity, LoadingDialog dialog) {

    	this.activity = activity;
    	this.dialog = dialog;
    }
	

	@Override
    public final void onResponse(RegionListJson regionListJson) {
		//销毁加载框
		dialog.dismiss();

        if (regionListJson == null) {
        	if (dialog.isShowing()) {
        		dialog.cancel();
    		}
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.server_connection_failed);
            msg.what = 4;
            activity.handler.sendMessage(msg);
            
        } else {
            if (regionListJson.getIsOk().equals("ok")) {
                ArrayList<Region> regionList = regionListJson.getData();
                // The database is filled before the province query so the query sees the newly
                // stored rows.
                activity.databaseService.addRegionData(regionList);
                
                // Provinces are read back from the database rather than taken from the downloaded
                // list, so the screen shows only what queryAllProvinces selects from stored data.
                activity.regionList = AddressRegionProvinceActivity.queryAllProvinces(activity);
                
                Message msg = activity.handler.obtainMessage();
                msg.what = -1;
                // The same list object is stored on the activity and sent; the handler assigns it
                // back to regionList on receipt.
                msg.obj = activity.regionList;
                activity.handler.sendMessage(msg);
                
            } else {
                //失败
                Message msg = activity.handler.obtainMessage();
                msg.obj = regionListJson.getMessage();
                msg.what = 0;
                // For code 0 the handler shows this text as a toast only if it is non-null.
                activity.handler.sendMessage(msg);
            }
        }
    }

}
