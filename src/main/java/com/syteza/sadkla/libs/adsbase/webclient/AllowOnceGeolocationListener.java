/*
 * Dialog button handler that lets the captured origin use geolocation for the current request
 * only, then closes the dialog. The callback and origin come from the permission prompt that
 * created the dialog.
 */
package com.syteza.sadkla.libs.adsbase.webclient;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class AllowOnceGeolocationListener implements DialogInterface.OnClickListener {

    final GeolocationPermissions.Callback callback;
    final ChromeClientBase owner;
    final String origin;

    AllowOnceGeolocationListener(
            final ChromeClientBase owner, final GeolocationPermissions.Callback callback,
            final String origin) {
        this.owner = owner;
        this.callback = callback;
        this.origin = origin;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
     * int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            // allow is true and retain is false, so the grant isn't remembered and the origin's
            // next request prompts again.
            callback.invoke(origin, true, false);
            System.currentTimeMillis();
            // Reached only when invoke succeeds; otherwise the exception is swallowed and the
            // dialog stays open.
            dialog.cancel();
        } catch (Throwable t) {
        }
    }

}
