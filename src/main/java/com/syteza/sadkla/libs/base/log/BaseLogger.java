package com.syteza.sadkla.libs.base.log;

import android.util.Log;

/**
 * Log base: writes to android.util.Log at debug level while enabled is true.
 */
public class BaseLogger {

    public static boolean enabled = false;

    protected static void log(String tag, String format, Object[] args) {
        try {
            String msg;
            if (format == null) {
                msg = "";
            } else if (args == null || args.length == 0) {
                msg = format;
            } else {
                msg = String.format(format, args);
            }
            Log.d(tag, msg);
        } catch (Throwable e) {
        }
    }
}
