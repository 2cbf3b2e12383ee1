/*
 * Returns the MD5 digest of a string as lowercase hex, or the decimal String.hashCode when MD5 is
 * unavailable.
 */
package com.lanterel.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    public static String hexDigest(final String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                int unsignedByte = bytes[i] & 0xFF;
                String hex = Integer.toHexString(unsignedByte);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a",
                // which keeps 32 characters for 16 bytes.
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
                i += 1;
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return String.valueOf(input.hashCode());
    }
}
