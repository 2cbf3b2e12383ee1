/*
 * Supplies the log messages used when a value is rejected for being too large or negative, and
 * decrypts them on every call instead of caching them.
 */
package com.syteza.sadkla.libs.sdk;

import com.syteza.sadkla.libs.core.crypto.Crypto;

/**
 * 错误信息.
 */
public final class ErrorMessages {
    /**
     * 数值超出上限时记录的信息.
     */
    public static String getTooLargeMessage() {
        return Crypto.decrypt("FlvejsyVAY1ko4nWvdHvS0YpgrvwjvpzEqc4SGQQoI4pe4CKESUkTA==", "android", "androida".getBytes());
    }
    
    /**
     * 数值为负时记录的信息.
     */
    public static String getNegativeMessage() {
        // This decrypts the same input as getTooLargeMessage, so both methods return the same
        // text.
        return Crypto.decrypt("FlvejsyVAY1ko4nWvdHvS0YpgrvwjvpzEqc4SGQQoI4pe4CKESUkTA==", "android", "androida".getBytes());
    }
}
