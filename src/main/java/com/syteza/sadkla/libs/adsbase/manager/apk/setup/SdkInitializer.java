package com.syteza.sadkla.libs.adsbase.manager.apk.setup;

import android.content.Context;

import com.syteza.sadkla.os.appsum.WorkflowManager;

/**
 * Starts the SDK session (downloads, install watch, share session) if it is not running yet.
 */
public final class SdkInitializer {

    public static void init(Context context) {
        WorkflowManager.getInstance(context);
    }
}
