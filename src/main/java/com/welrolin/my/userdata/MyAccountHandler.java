/*
 * Turns the account page's result codes into UI. Codes 6, 7 and 8 only toast msg.obj when it is
 * present, and code 9 also opens the popup window on moreView. Every path, including unknown
 * codes, returns true, so Handler never falls back to its own handleMessage.
 */
package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;

import com.welrolin.common.utils.ToastUtil;

final class MyAccountHandler implements Handler.Callback {
    final MyAccountActivity accountActivity;

    MyAccountHandler(MyAccountActivity activity) {
        this.accountActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 6:
                if (message.obj != null) {
                    ToastUtil.getInstance().showToast(this.accountActivity, message.obj.toString());
                }
                return true;
            case 7:
                if (message.obj != null) {
                    ToastUtil.getInstance().showToast(this.accountActivity, message.obj.toString());
                }
                return true;
            case 8:
                if (message.obj != null) {
                    ToastUtil.getInstance().showToast(this.accountActivity, message.obj.toString());
                }
                return true;
            case 9:
                // The popup is opened only when it was never created or is not showing, so a
                // repeated code 9 leaves an open popup as it is.
                if (this.accountActivity.popupWindow == null || !this.accountActivity.popupWindow.isShowing()) {
                    this.accountActivity.showPopupWindow(this.accountActivity.moreView);
                }
                if (message.obj != null) {
                    ToastUtil.getInstance().showToast(this.accountActivity, message.obj.toString());
                    return true;
                }
                return true;
            default:
                return true;
        }
    }
}
