package com.welrolin.my.userdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes a new avatar with the camera: the shot is written to avatar.jpg in external storage and
 * comes back as request 2, which crops that same file.
 */
final class CameraButtonListener implements View.OnClickListener {

	final UserDataActivity activity;

	CameraButtonListener(UserDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "avatar.jpg")));
		activity.startActivityForResult(intent, 2);
		activity.iconDialog.dismiss();
	}

}
