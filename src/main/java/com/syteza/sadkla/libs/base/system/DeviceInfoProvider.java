package com.syteza.sadkla.libs.base.system;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device identifiers and properties. Identifiers the app may not read give null.
 */
public final class DeviceInfoProvider {

    /** IMEI/MEID; null without READ_PHONE_STATE or when the system refuses it. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        return null;
    }

    /** Hardware serial number (Build.SERIAL). */
    public static String getSerial(Context context) {
        try {
            return Build.SERIAL;
        } catch (Throwable e) {
        }
        return null;
    }

    /** The serial read from the system property ro.serialno. */
    public static String getAlternateSerial(Context context) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, "ro.serialno", "");
        } catch (Throwable e) {
        }
        return null;
    }

    /** Manufacturer, brand and model. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + Build.BRAND + Build.MODEL;
    }

    /** OS release, SDK level and build fingerprint. */
    public static String getSystemInfo() {
        return Build.VERSION.RELEASE + Build.VERSION.SDK_INT + Build.FINGERPRINT;
    }

    /** Board, hardware and device names. */
    public static String getHardwareInfo() {
        return Build.BOARD + Build.HARDWARE + Build.DEVICE;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
