// A stand-in for the Umeng analytics library (AnalyticsConfig), not rebuilt: it only keeps the
// setting; nothing is sent, so nothing is encrypted.
package com.umeng.analytics;

public class AnalyticsConfig {

    static boolean encrypt;

    public static void enableEncrypt(boolean enabled) {
        encrypt = enabled;
    }
}
