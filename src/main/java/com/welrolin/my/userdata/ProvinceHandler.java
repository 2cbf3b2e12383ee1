/*
 * Drives the province selection screen from posted messages. Code -1 carries the province list
 * from ProvinceRegionListListener and builds a fresh RegionAdapter for the list view. Code 1
 * returns the user info read back from disk to the caller and finishes. Codes 2, 4 and 5 write the
 * activity's userInfo back to disk and toast, and codes 0 and 256 only toast. Unlike the other
 * handlers here it returns false, so Handler still runs its own handleMessage after each message.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.adapter.RegionAdapter;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;

import java.util.ArrayList;

final class ProvinceHandler implements Handler.Callback {
    final UserRegionProvinceActivity provinceActivity;

    ProvinceHandler(UserRegionProvinceActivity activity) {
        this.provinceActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // The raw cast expects msg.obj to be an ArrayList. ProvinceRegionListListener
                // sends the list from queryAllProvice.
                this.provinceActivity.regions = (ArrayList) msg.obj;
                // A new adapter is built for each list, so the view shows the list from the latest
                // message.
                this.provinceActivity.regionAdapter = new RegionAdapter(this.provinceActivity.regions, this.provinceActivity);
                this.provinceActivity.regionListView.setAdapter(this.provinceActivity.regionAdapter);
                this.provinceActivity.regionAdapter.notifyDataSetChanged();
                break;
            case 0:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.provinceActivity, msg.obj.toString());
                    break;
                }
                break;
            case 1:
                ToastUtil.getInstance().showToast(this.provinceActivity, R.string.alter_succeed);
                Intent intent_success = this.provinceActivity.getIntent();
                // The result reuses the intent that started this activity, adding the user info
                // loaded from disk and msg.arg1 as showDialog.
                intent_success.putExtra("info", UserUtil.getUserInfoFromDisk(this.provinceActivity.getApplicationContext(), "MyFragment"));
                intent_success.putExtra("showDialog", msg.arg1);
                this.provinceActivity.setResult(Activity.RESULT_OK, intent_success);
                this.provinceActivity.finish();
                break;
            case 2:
                // Failure codes 2, 4 and 5 all store the activity's own userInfo again under
                // "MyFragment". Only code 2 uses the fixed alter_fail text.
                UserUtil.saveUserInforToDisk(this.provinceActivity.userInfo, this.provinceActivity.getApplicationContext(), "MyFragment");
                ToastUtil.getInstance().showToast(this.provinceActivity, R.string.alter_fail);
                break;
            case 4:
                UserUtil.saveUserInforToDisk(this.provinceActivity.userInfo, this.provinceActivity.getApplicationContext(), "MyFragment");
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.provinceActivity, msg.obj.toString());
                    break;
                }
                break;
            case 5:
                UserUtil.saveUserInforToDisk(this.provinceActivity.userInfo, this.provinceActivity.getApplicationContext(), "MyFragment");
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.provinceActivity, msg.obj.toString());
                    break;
                }
                break;
            case 256:
                // Code 256 comes from ProvinceRegionErrorListener with the network-failure text.
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.provinceActivity, msg.obj.toString());
                    break;
                }
                break;
        }
        return false;
    }
}
