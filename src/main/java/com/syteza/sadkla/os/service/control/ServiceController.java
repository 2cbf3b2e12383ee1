/*
 * Listens for app installs through one receiver held in a static field, guarded by the class lock.
 * start creates and registers the receiver, and stop unregisters it and clears the field so that
 * start can register again. Between the two calls, each install's package name goes to
 * StateListenerRegistry.
 */
package com.syteza.sadkla.os.service.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syteza.sadkla.libs.adsbase.core.download.state.observer.StateListenerRegistry;

/**
 * Starts and stops the SDK's install watch: a receiver for PACKAGE_ADDED that passes each newly
 * installed package to StateListenerRegistry.
 */
public final class ServiceController {

    private static BroadcastReceiver receiver;

    public static synchronized void start(Context context) {
        // A second start while a receiver is registered does nothing, so no install is reported
        // twice.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A broadcast without a data Uri carries no package name and is skipped.
                if (intent.getData() != null) {
                    // For the data Uri "package:com.example.app", getSchemeSpecificPart yields
                    // "com.example.app".
                    StateListenerRegistry.getInstance().dispatchPackageAdded(intent.getData().getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Registering on the application context ties the receiver to the process rather than to
        // whatever context the caller passed in, and stop unregisters through the same context.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static synchronized void stop(Context context) {
        if (receiver == null) {
            return;
        }
        // unregisterReceiver throws if the receiver is not registered; the throw is caught so the
        // field is still cleared and start can run again.
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Throwable e) {
        }
        receiver = null;
    }
}
