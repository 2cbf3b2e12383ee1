package com.syteza.sadkla.libs.base.crypto;

/**
 * Writes hex strings with a 64-symbol alphabet: each 3 hex digits (12 bits) become 2 symbols.
 */
public final class Encoding {

    private static final String ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";

    public static String encode(String hex) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < hex.length()) {
            int end = Math.min(i + 3, hex.length());
            int bits = Integer.parseInt(hex.substring(i, end), 16);
            sb.append(toChar((bits >> 6) & 0x3f));
            sb.append(toChar(bits & 0x3f));
            i = end;
        }
        return sb.toString();
    }

    /** Symbol for a value 0..63. */
    public static char toChar(int value) {
        return ALPHABET.charAt(value & 0x3f);
    }

    /** Value 0..63 of a symbol; -1 for a character outside the alphabet. */
    public static int toValue(char c) {
        return ALPHABET.indexOf(c);
    }
}
