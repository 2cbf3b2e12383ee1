package com.syteza.sadkla.libs.core.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 hex digests of strings and files.
 */
public final class HashUtil {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex characters; null for null input or on failure.
     */
    public static String hash(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(s.getBytes("UTF-8")));
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * True when the file's MD5 equals the given hex digest (case ignored).
     */
    public static boolean matches(File file, String md5) {
        if (md5 == null) {
            return false;
        }
        String actual = hashFile(file);
        return actual != null && md5.trim().equalsIgnoreCase(actual);
    }

    /**
     * MD5 of the file's content as 32 lower-case hex characters; null when it cannot be read.
     */
    public static String hashFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
