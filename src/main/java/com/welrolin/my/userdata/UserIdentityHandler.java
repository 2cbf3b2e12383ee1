/*
 * Dispatches the identity screen's result codes in the same way as JobApproveHandler. Codes 1 and
 * 3 toast success and request the account info again, and 7 toasts, sets RESULT_OK and finishes.
 * Code 2 toasts its text or alter_fail when it is blank, and 4, 5, 6 and 8 toast msg.obj only when
 * it is present. Codes 256 and 768 load a picked image for the upper views, and 512 and 1024 for
 * the lower views.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class UserIdentityHandler implements Handler.Callback {
    final UserIdentityActivity identityActivity;

    UserIdentityHandler(UserIdentityActivity activity) {
        this.identityActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.getInstance().showToast(this.identityActivity, R.string.alter_succeed);
                UserIdentityActivity.requestAccountInfo(this.identityActivity);
                break;
            case 2:
                ToastUtil toastUtil = ToastUtil.getInstance();
                UserIdentityActivity userIdentityActivity = this.identityActivity;
                // msg.obj is read before the blank check, so code 2 needs a non-null payload.
                String toastText = msg.obj.toString();
                toastUtil.showToast(userIdentityActivity, CommonString.isBlank(toastText) ? this.identityActivity.getResources().getString(R.string.alter_fail) : msg.obj.toString());
                break;
            case 3:
                ToastUtil.getInstance().showToast(this.identityActivity, R.string.alter_succeed);
                UserIdentityActivity.requestAccountInfo(this.identityActivity);
                break;
            case 4:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.identityActivity, msg.obj.toString());
                    break;
                }
                break;
            case 5:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.identityActivity, msg.obj.toString());
                    break;
                }
                break;
            case 6:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.identityActivity, msg.obj.toString());
                    break;
                }
                break;
            case 7:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.identityActivity, msg.obj.toString());
                }
                this.identityActivity.setResult(Activity.RESULT_OK);
                this.identityActivity.finish();
                break;
            case 8:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.identityActivity, msg.obj.toString());
                    break;
                }
                break;
            case 256:
            case 768:
                // loadPickedImage receives the image view and all three title views, so no
                // separate showOnly call is made here. Its return value replaces frontFile even
                // when it is null.
                this.identityActivity.frontFile = UserIdentityActivity.loadPickedImage(this.identityActivity, msg, this.identityActivity.upImageView, this.identityActivity.upMainTitleView, this.identityActivity.upTitleView1, this.identityActivity.upTitleView2);
                break;
            case 512:
            case 1024:
                // The lower side makes the same call with the lower views and stores the result in
                // backFile.
                this.identityActivity.backFile = UserIdentityActivity.loadPickedImage(this.identityActivity, msg, this.identityActivity.downImageView, this.identityActivity.downMainTitleView, this.identityActivity.downTitleView1, this.identityActivity.downTitleView2);
                break;
        }
        // Returning true keeps Handler from also running its own handleMessage.
        return true;
    }
}
