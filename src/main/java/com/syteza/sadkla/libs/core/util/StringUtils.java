package com.syteza.sadkla.libs.core.util;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    /** True for null or a string of length 0. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Trims the string; null or blank gives null. */
    public static String normalize(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        return t.length() == 0 ? null : t;
    }

    /** The string itself, or "" for null. */
    public static String toPlainString(String s) {
        return s == null ? "" : s;
    }
}
