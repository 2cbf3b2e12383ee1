/*
 * Declares three lifecycle hooks; the gesture listener in this package calls onPause2 and
 * onDestroy2.
 */
package com.syteza.sadkla.libs.adsbase.banner;

public interface AdLifecycle {
    void onStart();

    void onPause2();

    void onDestroy2();
}
