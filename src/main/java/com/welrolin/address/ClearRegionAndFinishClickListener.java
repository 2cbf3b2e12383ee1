/*
 * Dialog button handler that removes the cached province and city region selections from the
 * app-wide store, then closes the address-edit activity.
 */
package com.welrolin.address;

import android.content.DialogInterface;

import com.welrolin.common.MyApp;

final class ClearRegionAndFinishClickListener implements DialogInterface.OnClickListener {

    final AddressEditActivity activity; //Activity

    ClearRegionAndFinishClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // These are the same keys that ConfirmRegionClickListener writes.
        MyApp.getInstance().remove("province"); //移除省级区域缓存
        MyApp.getInstance().remove("city"); //移除市级区域缓存
        activity.finish(); //退出当前页面
    }

}
