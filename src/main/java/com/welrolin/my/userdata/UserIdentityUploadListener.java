/*
 * Handles the reply to an image upload from the identity screen, after closing the loading dialog.
 * A missing reply sends code 8 with a connection-failed text, and an "error" status sends code 4
 * with the server message. An "ok" status shows the uploaded file in the screen's icon view and
 * sends code 3. Other statuses send nothing.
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

final class UserIdentityUploadListener implements Response.Listener<Object> {


	final UserIdentityActivity activity;
	final LoadingDialog dialog;
	final File file;

	 UserIdentityUploadListener(UserIdentityActivity activity,LoadingDialog dialog, File file) {
		this.activity = activity;
		this.dialog = dialog;
		this.file = file;
	}
	
	@Override
	public final void onResponse(Object response) {
		UploadHeaderJson json = (UploadHeaderJson) response;
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (json == null) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(
					R.string.server_connection_failed);
			msg.what = 8;
			activity.handler.sendMessage(msg);
			return;
		}
		if (json.getIsOk().equals("error")) {
			// handle business error existing in response
			Message msg = activity.handler.obtainMessage();
			msg.obj = json.getMessage();
			msg.what = 4;
			activity.handler.sendMessage(msg);
			return;
		}
		if (json.getIsOk().equals("ok")) {
			// The image is decoded from the local file just uploaded, not from the reply. It is
			// set on the view directly, which relies on Volley's main-thread delivery.
			final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			activity.iconView.setImageBitmap(bitmap);
			Message msg = activity.handler.obtainMessage();
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
	}

}
