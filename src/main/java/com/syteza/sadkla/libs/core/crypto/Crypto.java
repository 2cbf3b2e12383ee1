package com.syteza.sadkla.libs.core.crypto;

/**
 * Stand-in for the SDK's string cipher. The SDK hides its own strings as
 * {@code Crypto.decrypt("…", "android", "androida".getBytes())}; they are NOT decoded here:
 * every method hands its first argument back unchanged, so the hidden names stay opaque.
 */
public final class Crypto {

    public static String decrypt(String data, String password, byte[] salt) {
        return data;
    }

    public static String decode(String data, String password, byte[] salt) {
        return data;
    }

    public static String createKey(String data, String password, byte[] salt) {
        return data;
    }
}
