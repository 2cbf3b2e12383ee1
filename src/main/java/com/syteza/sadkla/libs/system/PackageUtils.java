/*
 * Looks up installed packages through the PackageManager; the installed check is just a non-null
 * lookup.
 */
package com.syteza.sadkla.libs.system;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Installed-package lookups.
 */
public final class PackageUtils {

    /** PackageInfo of an installed package, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            // Flag 0 asks for basic package data only; a missing package throws
            // NameNotFoundException, which is caught below and turned into null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }
}
