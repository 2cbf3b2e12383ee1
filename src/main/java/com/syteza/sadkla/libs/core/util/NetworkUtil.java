package com.syteza.sadkla.libs.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from ConnectivityManager.
 */
public final class NetworkUtil {

    private static NetworkInfo getActive(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
        }
        return null;
    }

    /** True when an active network exists and is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActive(context);
        return info != null && info.isConnected();
    }

    /** Type name of the active network ("WIFI", "MOBILE", ...), or null without one. */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActive(context);
        return info == null ? null : info.getTypeName();
    }
}
