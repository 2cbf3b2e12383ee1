package com.welrolin.my.userdata;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks the avatar from the gallery; the chosen image comes back as request 1, which crops it.
 */
final class PhotoButtonListener implements View.OnClickListener {

	final UserDataActivity activity;

	PhotoButtonListener(UserDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 1);
		activity.iconDialog.dismiss();
	}

}
