/*
 * Caches ad info per URL. The URL hash is both the storage key and the XOR cipher key, and entries
 * are stored as enciphered JSON with a six-hour lifetime.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.content.Context;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.adsbase.storage.cache.AdStore;
import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.sdk.cipher.XorCipher;

public final class ShareCache {

    /**
     * Returns null when nothing is stored, when deciphering or parsing throws, or when the parsed
     * info is not complete.
     */
    public static AdInfo loadCache(Context context, String url) {
        try {
            AdInfo info = new AdInfo();
            String key = HashUtil.hash(url);
            String data = AdStore.getStoredValue(context, key);
            if (StringUtils.isEmpty(data)) return null;
            String plain = XorCipher.decrypt(data, key);
            info.fromJson(plain);
            return info.isComplete() ? info : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False if serialising, enciphering or storing throws; otherwise whatever the store reports.
     */
    public static boolean saveCache(Context context, String url, AdInfo info) {
        try {
            String key = HashUtil.hash(url);
            String payload = info.toJson();
            String encoded = XorCipher.encrypt(payload, key);
            // Lifetime is 6 × 3,600,000 ms = 21,600,000 ms.
            return AdStore.putStoredValue(context, key, encoded, 6L * HOUR_MS);
        } catch (Exception e) {
            return false;
        }
    }

    private static final long HOUR_MS = 60L * 60L * 1000L;
}
