/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding; both public methods
 * pass their mode to one shared routine, which builds a new Cipher on each call.
 */
package com.syteza.sadkla.libs.core.storage;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-byte key and IV; null on failure.
 */
public final class AesCipher {

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // Any failure, such as an invalid key or IV length or bad padding on decrypt, is
            // swallowed and yields null.
            return cipher.doFinal(data);
        } catch (Throwable e) {
        }
        return null;
    }
}
