/*
 * When the region-list request fails, dismisses the loading dialog and posts code 256 with the
 * network-failure text to the province activity's handler. ProvinceHandler turns code 256 into a
 * toast, and the VolleyError is not read.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class ProvinceRegionErrorListener implements Response.ErrorListener {
    final UserRegionProvinceActivity provinceActivity;
    final LoadingDialog loadingDialog;

    ProvinceRegionErrorListener(UserRegionProvinceActivity activity, LoadingDialog dialog) {
        this.provinceActivity = activity;
        this.loadingDialog = dialog;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        this.loadingDialog.dismiss();
        Message msg = this.provinceActivity.handler.obtainMessage();
        msg.obj = this.provinceActivity.getResources().getString(R.string.network_connection_failed);
        msg.what = 256;
        this.provinceActivity.handler.sendMessage(msg);
    }
}
