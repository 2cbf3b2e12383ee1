/*
 * Lazily creates one StorageClient for the whole process from the application context and a key
 * from Crypto.createKey, then returns it on every later call.
 */
package com.syteza.sadkla.os.storage.secure;

import android.content.Context;

import com.syteza.sadkla.libs.common.storage.StorageClient;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;

/**
 * Holds the shared {@link StorageClient} instance backing {@link SecureValues}.
 */
public final class CipherStore extends ClientFactory {

    private static StorageClient dp;

    /**
     * Synchronized so that concurrent first calls build only one client; if construction throws,
     * the error is swallowed, null is returned and the next call tries again.
     */
    public static synchronized StorageClient getStore(Context context) {
        try {
            if (null == dp) {
                dp = new StorageClient(
                        context.getApplicationContext()
                        , Crypto.createKey(
                        ""
                        , "android"
                        , "androida".getBytes()
                )
                        , 1
                );
            }
        } catch (Throwable ignored) {
        }
        return dp;
    }


}
