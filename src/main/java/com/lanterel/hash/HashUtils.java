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
            int j = bytes.length;
            int i = 0;
            while (i < j) {
                int k = bytes[i] & 0xFF;
                String str = Integer.toHexString(k);
                if (str.length() == 1) {
                    builder.append('0');
                }
                builder.append(str);
                i += 1;
            }
            String result = builder.toString();
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return String.valueOf(input.hashCode());
    }
}
