/*
 * Handles the server's reply to an avatar upload on the job-approval screen by closing the loading
 * dialog and then posting the outcome to the activity's resultHandler. A null reply becomes code 8
 * with the connection-failure text. An "error" reply becomes code 4 with the server message. An
 * "ok" reply shows the local file in userIconView and then sends code 3.
 */
package com.welrolin.my.userdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.UploadHeaderJson;
import com.welrolin.common.view.LoadingDialog;

import java.io.File;

final class AvatarUploadListener implements Response.Listener {
    final UserJobApproveActivity jobApproveActivity;
    final LoadingDialog loadingDialog;
    final File imageFile;

    AvatarUploadListener(UserJobApproveActivity activity, LoadingDialog dialog, File file) {
        this.jobApproveActivity = activity;
        this.loadingDialog = dialog;
        this.imageFile = file;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        UploadHeaderJson responseJson = (UploadHeaderJson) response;
        // The dialog is closed before any branch runs, so a null reply also leaves it closed.
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        // If isOk is neither "error" nor "ok", none of these branches runs and the activity gets
        // no message.
        if (responseJson == null) {
            Message message = this.jobApproveActivity.resultHandler.obtainMessage();
            message.obj = this.jobApproveActivity.getResources().getString(R.string.server_connection_failed);
            message.what = 8;
            this.jobApproveActivity.resultHandler.sendMessage(message);
        } else if (responseJson.getIsOk().equals("error")) {
            Message message2 = this.jobApproveActivity.resultHandler.obtainMessage();
            message2.obj = responseJson.getMessage();
            message2.what = 4;
            this.jobApproveActivity.resultHandler.sendMessage(message2);
        } else if (responseJson.getIsOk().equals("ok")) {
            // The avatar view is filled by decoding the local file that was sent, not from
            // anything in the reply.
            Bitmap bitmap = BitmapFactory.decodeFile(this.imageFile.getPath());
            this.jobApproveActivity.userIconView.setImageBitmap(bitmap);
            // Code 3 makes JobApproveHandler toast success and fetch the account info again.
            Message message3 = this.jobApproveActivity.resultHandler.obtainMessage();
            message3.what = 3;
            this.jobApproveActivity.resultHandler.sendMessage(message3);
        }
    }
}
