/*
 * Dispatches the job-approval screen's result codes. Most codes from 1 to 8 are posted by this
 * package's network listeners. Codes 1 and 3 toast success and fetch the account info again, 7
 * ends the screen with RESULT_OK, and the rest toast a text from msg.obj. Codes 256 and 768 load
 * an image into the upper card view and 512 and 1024 into the lower one, storing the file in
 * positiveFile or negativeFile.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class JobApproveHandler implements Handler.Callback {
    final UserJobApproveActivity jobApproveActivity;

    JobApproveHandler(UserJobApproveActivity activity) {
        this.jobApproveActivity = activity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.getInstance().showToast(this.jobApproveActivity, R.string.alter_succeed);
                UserJobApproveActivity.fetchAccountInfo(this.jobApproveActivity);
                break;
            case 2:
                ToastUtil toastUtil = ToastUtil.getInstance();
                UserJobApproveActivity userJobApproveActivity = this.jobApproveActivity;
                String toastText = msg.obj.toString();
                // A blank text falls back to the alter_fail string. JobApproveSendErrorListener
                // sends this code with the connection-failure text.
                toastUtil.showToast(userJobApproveActivity, CommonString.isBlank(toastText) ? this.jobApproveActivity.getResources().getString(R.string.alter_fail) : msg.obj.toString());
                break;
            case 3:
                ToastUtil.getInstance().showToast(this.jobApproveActivity, R.string.alter_succeed);
                UserJobApproveActivity.fetchAccountInfo(this.jobApproveActivity);
                break;
            case 4:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.jobApproveActivity, msg.obj.toString());
                    break;
                }
                break;
            case 5:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.jobApproveActivity, msg.obj.toString());
                    break;
                }
                break;
            case 6:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.jobApproveActivity, msg.obj.toString());
                    break;
                }
                break;
            case 7:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.jobApproveActivity, msg.obj.toString());
                }
                // Code 7 follows a successful account-info save in JobApproveAccountInfoListener,
                // and the caller gets RESULT_OK with no extra data.
                this.jobApproveActivity.setResult(Activity.RESULT_OK);
                this.jobApproveActivity.finish();
                break;
            case 8:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(this.jobApproveActivity, msg.obj.toString());
                    break;
                }
                break;
            case 256:
            case 768:
                // positiveFile is overwritten even when loadCardImage returns null, so a failed
                // load clears any file picked earlier. showOnly is called only for a non-null
                // file, with the image view first and then the three title views.
                this.jobApproveActivity.positiveFile = UserJobApproveActivity.loadCardImage(this.jobApproveActivity, msg, this.jobApproveActivity.upImage);
                if (this.jobApproveActivity.positiveFile != null) {
                    UserJobApproveActivity.showOnly(this.jobApproveActivity.upImage, this.jobApproveActivity.upMainTitleImage, this.jobApproveActivity.upTitle1, this.jobApproveActivity.upTitle2);
                    break;
                }
                break;
            case 512:
            case 1024:
                // Same as the upper card, but with downImage, negativeFile and the lower title
                // views.
                this.jobApproveActivity.negativeFile = UserJobApproveActivity.loadCardImage(this.jobApproveActivity, msg, this.jobApproveActivity.downImage);
                if (this.jobApproveActivity.negativeFile != null) {
                    UserJobApproveActivity.showOnly(this.jobApproveActivity.downImage, this.jobApproveActivity.downMainTitleImage, this.jobApproveActivity.downTitle1, this.jobApproveActivity.downTitle2);
                    break;
                }
                break;
        }
        // Returning true tells Handler the message is handled, so its own handleMessage is not
        // called.
        return true;
    }
}
