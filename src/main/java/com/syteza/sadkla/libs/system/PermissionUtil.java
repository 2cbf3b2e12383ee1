package com.syteza.sadkla.libs.system;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.syteza.sadkla.AActivity;

/**
 * Permission and component checks for the host app.
 */
public final class PermissionUtil {

    /** True when the app holds the named permission. */
    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
        }
        return false;
    }

    /** True when the app may write to external storage. */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * True when an ad can be shown in its own activity: the host activity is there and the app
     * declares the SDK's ad activity in its manifest.
     */
    public static boolean hasPermission(Context context, Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, AActivity.class), 0);
            return true;
        } catch (Throwable e) {
        }
        return false;
    }
}
