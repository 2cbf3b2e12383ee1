package com.syteza.sadkla.libs.util.codec;

import java.io.UnsupportedEncodingException;

/**
 * Passes text through UTF-8 (invalid characters become U+FFFD), so stored text is valid UTF-8.
 */
public final class TextCodec {

    public static String encode(String s) throws UnsupportedEncodingException {
        if (s == null) {
            return null;
        }
        return new String(s.getBytes("UTF-8"), "UTF-8");
    }
}
