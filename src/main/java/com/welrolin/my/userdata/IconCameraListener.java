package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes a new avatar with the camera on the identity and job screens: the shot is written to
 * avatar.jpg in external storage and comes back as request 2, which crops that same file.
 */
final class IconCameraListener implements View.OnClickListener {
    final Activity activity;

    IconCameraListener(UserIdentityActivity activity) {
        this.activity = activity;
    }

    IconCameraListener(UserJobApproveActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar.jpg")));
        this.activity.startActivityForResult(intent, 2);
        // Each screen keeps the avatar dialog under its own field.
        if (this.activity instanceof UserIdentityActivity) {
            ((UserIdentityActivity) this.activity).identityDialog.dismiss();
        } else {
            ((UserJobApproveActivity) this.activity).iconDialog.dismiss();
        }
    }
}
