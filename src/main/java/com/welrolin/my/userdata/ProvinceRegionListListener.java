/*
 * Handles the region-list reply for the province screen. An "ok" reply stores the received regions
 * in the activity's database, reads all provinces back, and posts that list as code -1 so
 * ProvinceHandler binds it to the list view. A null reply posts code 4 with the connection-failure
 * text, and any other isOk value posts code 0 with the server message.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.RegionListJson;
import com.welrolin.common.model.Region;
import com.welrolin.common.view.LoadingDialog;

import java.util.ArrayList;

final class ProvinceRegionListListener implements Response.Listener {
    final UserRegionProvinceActivity provinceActivity;
    final LoadingDialog loadingDialog;

    ProvinceRegionListListener(UserRegionProvinceActivity activity, LoadingDialog dialog) {
        this.provinceActivity = activity;
        this.loadingDialog = dialog;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        RegionListJson regionListJson = (RegionListJson) response;
        this.loadingDialog.dismiss();
        if (regionListJson == null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.cancel();
            }
            Message msg1 = this.provinceActivity.handler.obtainMessage();
            msg1.obj = this.provinceActivity.getResources().getString(R.string.server_connection_failed);
            msg1.what = 4;
            this.provinceActivity.handler.sendMessage(msg1);
        } else if (regionListJson.getIsOk().equals("ok")) {
            ArrayList<Region> regionArr = regionListJson.getData();
            // The posted list comes from queryAllProvice after the insert, not straight from the
            // reply data.
            this.provinceActivity.database.addRegionData(regionArr);
            this.provinceActivity.regions = this.provinceActivity.database.queryAllProvice();
            Message msg = this.provinceActivity.handler.obtainMessage();
            msg.what = -1;
            // The same list is stored on the activity here and again by ProvinceHandler when it
            // handles code -1.
            msg.obj = this.provinceActivity.regions;
            this.provinceActivity.handler.sendMessage(msg);
        } else {
            Message msg2 = this.provinceActivity.handler.obtainMessage();
            msg2.obj = regionListJson.getMessage();
            msg2.what = 0;
            this.provinceActivity.handler.sendMessage(msg2);
        }
    }
}
