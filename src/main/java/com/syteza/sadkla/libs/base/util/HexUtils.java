package com.syteza.sadkla.libs.base.util;

public final class HexUtils {

    /** Value of one hex digit ('0'-'9', 'a'-'f', 'A'-'F'); -1 for any other character. */
    public static int hexValue(char c) {
        return Character.digit(c, 16);
    }
}
