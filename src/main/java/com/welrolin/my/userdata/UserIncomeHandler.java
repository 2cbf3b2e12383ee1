/*
 * Handles the monthly-income screen's result codes. On code 1 it toasts success and finishes with
 * RESULT_OK and a new intent whose only extra is showDialog, taken from msg.arg1. On codes 2, 4
 * and 5 it calls saveMonthSalary with the activity's current monthSalary before toasting. Code 2
 * shows alter_fail when its text is blank, and 4 and 5 toast only a non-null text.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class UserIncomeHandler implements Handler.Callback {
    final UserIncomeActivity incomeActivity;

    UserIncomeHandler(UserIncomeActivity activity) {
        this.incomeActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.getInstance().showToast(this.incomeActivity, R.string.alter_succeed);
                // A fresh Intent is used, so unlike the region screens no user info is returned,
                // only showDialog.
                Intent extra_monthly = new Intent();
                extra_monthly.putExtra("showDialog", msg.arg1);
                this.incomeActivity.setResult(Activity.RESULT_OK, extra_monthly);
                this.incomeActivity.finish();
                break;
            case 2:
                UserIncomeActivity.saveMonthSalary(this.incomeActivity, this.incomeActivity.monthSalary);
                ToastUtil toastUtil = ToastUtil.getInstance();
                UserIncomeActivity userIncomeActivity = this.incomeActivity;
                String toastText = msg.obj.toString();
                toastUtil.showToast(userIncomeActivity, CommonString.isBlank(toastText) ? this.incomeActivity.getResources().getString(R.string.alter_fail) : msg.obj.toString());
                break;
            case 4:
                // The save runs before the null check, so it happens whether or not a toast
                // follows.
                UserIncomeActivity.saveMonthSalary(this.incomeActivity, this.incomeActivity.monthSalary);
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.incomeActivity, msg.obj.toString());
                    break;
                }
                break;
            case 5:
                UserIncomeActivity.saveMonthSalary(this.incomeActivity, this.incomeActivity.monthSalary);
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.incomeActivity, msg.obj.toString());
                    break;
                }
                break;
        }
        // Unknown codes fall through the switch and are still reported handled.
        return true;
    }
}
