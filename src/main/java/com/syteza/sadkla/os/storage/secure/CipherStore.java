package com.syteza.sadkla.os.storage.secure;

import android.content.Context;

import com.syteza.sadkla.libs.core.prefs.DataPreferences;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;

/**
 * Holds the shared {@link DataPreferences} instance backing {@link SecureValues}.
 */
public final class CipherStore extends ClientFactory {

    private static DataPreferences dp;

    public static synchronized DataPreferences getStore(Context context) {
        try {
            if (null == dp) {
                dp = new DataPreferences(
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
