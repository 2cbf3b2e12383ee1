/*
 * Handles the industry screen's result codes in the same way UserIncomeHandler handles income.
 * Code 1 toasts success, puts msg.arg1 into a new intent as showDialog, sets RESULT_OK with it and
 * finishes. Codes 2, 4 and 5 call saveIndustry with the activity's current industry value and then
 * toast. For code 2, alter_fail replaces a blank text, while 4 and 5 toast only when msg.obj is
 * present.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class UserIndustryHandler implements Handler.Callback {
    final UserIndustryActivity industryActivity;

    UserIndustryHandler(UserIndustryActivity activity) {
        this.industryActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.getInstance().showToast(this.industryActivity, R.string.alter_succeed);
                Intent extra_alter_succeed = new Intent();
                extra_alter_succeed.putExtra("showDialog", msg.arg1);
                this.industryActivity.setResult(Activity.RESULT_OK, extra_alter_succeed);
                this.industryActivity.finish();
                break;
            case 2:
                // The save call comes first in each failure case, so it runs whether or not a
                // toast is shown.
                UserIndustryActivity.saveIndustry(this.industryActivity, this.industryActivity.industry);
                ToastUtil toastUtil = ToastUtil.getInstance();
                UserIndustryActivity userIndustryActivity = this.industryActivity;
                String toastText = msg.obj.toString();
                toastUtil.showToast(userIndustryActivity, CommonString.isBlank(toastText) ? this.industryActivity.getResources().getString(R.string.alter_fail) : msg.obj.toString());
                break;
            case 4:
                UserIndustryActivity.saveIndustry(this.industryActivity, this.industryActivity.industry);
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.industryActivity, msg.obj.toString());
                    break;
                }
                break;
            case 5:
                UserIndustryActivity.saveIndustry(this.industryActivity, this.industryActivity.industry);
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.industryActivity, msg.obj.toString());
                    break;
                }
                break;
        }
        // Any other code is ignored but still reported as handled by returning true.
        return true;
    }
}
