package com.syteza.sadkla.libs.adsbase.store;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A modal dialog with a spinning progress bar.
 */
final class WaitDialog extends Dialog {

    WaitDialog(Activity activity) {
        super(activity);
        setCancelable(true);
        setContentView(new ProgressBar(activity));
    }
}
