package com.syteza.sadkla.libs.base.system;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteza.sadkla.libs.sdk.cipher.XorCipher;

/**
 * SharedPreferences whose values are stored encrypted (XorCipher) with a per-field key.
 */
public final class PrefsStore {

    public static String getString(Context context, String file, String field, String key, String def) {
        try {
            SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            String stored = sp.getString(field, null);
            if (stored != null) {
                String value = XorCipher.decrypt(stored, key);
                if (value != null) {
                    return value;
                }
            }
        } catch (Throwable e) {
        }
        return def;
    }

    public static boolean putString(Context context, String file, String field, String value, String key) {
        try {
            String stored = XorCipher.encrypt(value, key);
            if (stored != null) {
                return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(field, stored).commit();
            }
        } catch (Throwable e) {
        }
        return false;
    }
}
