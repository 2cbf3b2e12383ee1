/*
 * Reports when an image URL is requested, loaded as a bitmap or fails.
 */
package com.syteza.sadkla.libs.download.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onRequested(String url);
    void onLoaded(String url, Bitmap bitmap);
    void onError(String url);
}
