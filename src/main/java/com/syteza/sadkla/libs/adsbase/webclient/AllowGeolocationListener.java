/*
 * Dialog button handler that grants the captured origin geolocation access, asks the WebView to
 * remember the grant, and then closes the dialog. The callback and origin come from the permission
 * prompt that created the dialog.
 */
package com.syteza.sadkla.libs.adsbase.webclient;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class AllowGeolocationListener implements DialogInterface.OnClickListener {

    final GeolocationPermissions.Callback callback;
    final ChromeClientBase owner;
    final String origin;

    AllowGeolocationListener(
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
            // invoke takes the origin, whether to allow, and whether to retain the decision. With
            // both flags true, later requests from this origin are allowed without asking.
            callback.invoke(origin, true, true);
            System.currentTimeMillis();
            // The dialog is closed only if invoke did not throw.
            dialog.cancel();
        } catch (Throwable t) {
        }
    }

}
