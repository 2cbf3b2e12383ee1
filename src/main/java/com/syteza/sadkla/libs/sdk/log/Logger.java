/*
 * Logs through BaseLogger.log under one fixed tag, which is decrypted once when the class loads.
 * Every method checks BaseLogger.enabled first, so nothing is passed on when logging is off. The
 * levels differ only in name: each forwards the same tag, format and arguments to the same log
 * call.
 */
package com.syteza.sadkla.libs.sdk.log;

import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.base.log.BaseLogger;

/**
 * LOG基类.
 */
public final class Logger extends BaseLogger {
    private static String tag = Crypto.decrypt("0zMJOk/JlqeEJm2NWgmvLw==", "android", "androida".getBytes());
    
    public static void verbose() {
        // Passes a null format and no arguments. SdkPrefs calls this form from its catch blocks,
        // so those failures are logged with no message text of their own.
        if (BaseLogger.enabled) log(tag, null, new Object[0]);
    }
    
    public static void verbose(String format) {
        // The forms that take only a format pass an empty argument array rather than null, so log
        // always receives a non-null argument array.
        if (BaseLogger.enabled) log(tag, format, new Object[0]);
    }
    
    public static void verbose(String format, Object...args) {
        if (BaseLogger.enabled) log(tag, format, args);
    }
    
    public static void debug(String format) {
        if (BaseLogger.enabled) log(tag, format, new Object[0]);
    }
    
    public static void debug(String format, Object...args) {
        if (BaseLogger.enabled) log(tag, format, args);
    }
    
    public static void info(String format) {
        if (BaseLogger.enabled) log(tag, format, new Object[0]);
    }
    
    public static void info(String format, Object...args) {
        if (BaseLogger.enabled) log(tag, format, args);
    }
    
    public static void warn(String format) {
        if (BaseLogger.enabled) log(tag, format, new Object[0]);
    }
    
    public static void warn(String format, Object...args) {
        if (BaseLogger.enabled) log(tag, format, args);
    }
    
    public static void error(String format) {
        if (BaseLogger.enabled) log(tag, format, new Object[0]);
    }
}
