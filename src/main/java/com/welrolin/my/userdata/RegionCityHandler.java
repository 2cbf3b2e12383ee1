/*
 * Handles the city selection screen's result codes. Code 1 toasts success and puts two extras into
 * the activity's starting intent: the user info read back from disk under "MyFragment", and
 * msg.arg1 as showDialog. It then sets RESULT_OK with that intent and finishes. Codes 2, 4 and 5
 * first write the activity's userInfo back to disk and then toast. Code 2 falls back to alter_fail
 * when its text is blank, while 4 and 5 toast only when a text is present; other codes are
 * ignored.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class RegionCityHandler implements Handler.Callback {
    final UserRegionCityActivity citySelectActivity;

    RegionCityHandler(UserRegionCityActivity activity) {
        this.citySelectActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.getInstance().showToast(this.citySelectActivity, R.string.alter_succeed);
                Intent intent = this.citySelectActivity.getIntent();
                intent.putExtra("info", UserUtil.getUserInfoFromDisk(this.citySelectActivity, "MyFragment"));
                // msg.arg1 is copied to showDialog as it is; this handler never reads it.
                intent.putExtra("showDialog", msg.arg1);
                this.citySelectActivity.setResult(Activity.RESULT_OK, intent);
                this.citySelectActivity.finish();
                break;
            case 2:
                UserUtil.saveUserInforToDisk(this.citySelectActivity.userInfo, this.citySelectActivity.getApplicationContext(), "MyFragment");
                ToastUtil toastUtil = ToastUtil.getInstance();
                UserRegionCityActivity userRegionCityActivity = this.citySelectActivity;
                String toastText = msg.obj.toString();
                toastUtil.showToast(userRegionCityActivity, CommonString.isBlank(toastText) ? this.citySelectActivity.getResources().getString(R.string.alter_fail) : msg.obj.toString());
                break;
            case 4:
                UserUtil.saveUserInforToDisk(this.citySelectActivity.userInfo, this.citySelectActivity.getApplicationContext(), "MyFragment");
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.citySelectActivity, msg.obj.toString());
                    break;
                }
                break;
            case 5:
                UserUtil.saveUserInforToDisk(this.citySelectActivity.userInfo, this.citySelectActivity.getApplicationContext(), "MyFragment");
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.citySelectActivity, msg.obj.toString());
                    break;
                }
                break;
        }
        // Returning true marks every message, including unknown codes, as handled, so Handler's
        // own handleMessage does not run.
        return true;
    }
}
