package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks the avatar from the gallery on the identity and job screens; the chosen image comes back
 * as request 1, which crops it.
 */
final class IconPhotoListener implements View.OnClickListener {
    final Activity activity;

    IconPhotoListener(UserIdentityActivity activity) {
        this.activity = activity;
    }

    IconPhotoListener(UserJobApproveActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.activity.startActivityForResult(intent, 1);
        // Each screen keeps the avatar dialog under its own field.
        if (this.activity instanceof UserIdentityActivity) {
            ((UserIdentityActivity) this.activity).identityDialog.dismiss();
        } else {
            ((UserJobApproveActivity) this.activity).iconDialog.dismiss();
        }
    }
}
