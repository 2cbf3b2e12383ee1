package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

/**
 * Opens the experience task store and marks no task as running (at start-up).
 */
final class CacheInitializer {

    static void init(Context context) {
        try {
            ExpDao.getInstance(context);
            ExpDao.resetRunningStatus();
        } catch (Throwable e) {
        }
    }
}
