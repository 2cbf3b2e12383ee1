package com.syteza.sadkla.libs.adsbase.webclient;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * Dialog button handler that denies geolocation for one origin. The decision is not retained.
 */
final class DenyGeolocationListener implements DialogInterface.OnClickListener {

    final GeolocationPermissions.Callback callback;
    final ChromeClientBase owner;
    final String origin;

    DenyGeolocationListener(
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
            // Denies access (second argument false) and does not remember the choice (third
            // argument false).
            callback.invoke(origin, false, false);
            System.currentTimeMillis();
            dialog.cancel();
        } catch (Throwable t) {
        }
    }

}
