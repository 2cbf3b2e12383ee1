package com.syteza.sadkla.libs.adsbase.share;

import android.content.Context;

import com.syteza.sadkla.libs.text.StringUtils;
import com.syteza.sadkla.libs.storage.DiskStore;
import com.syteza.sadkla.libs.crypto.HashUtil;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.sdk.cipher.XorCipher;

public final class ShareCache {

    public static AdInfo loadCache(Context context, String url) {
        try {
            AdInfo info = new AdInfo();
            String key = HashUtil.hash(url);
            String data = DiskStore.get(context, key, null);
            if (StringUtils.isEmpty(data)) return null;
            String plain = XorCipher.decrypt(data, key);
            info.deserialize(plain);
            return info.isValid() ? info : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveCache(Context context, String url, AdInfo info) {
        try {
            String key = HashUtil.hash(url);
            String payload = info.serialize();
            String encoded = XorCipher.encrypt(payload, key);
            boolean saved = DiskStore.put(context, key, encoded, 6L * HOUR_MS);
            return saved;
        } catch (Exception e) {
            return false;
        }
    }

    private static final long HOUR_MS = 60L * 60L * 1000L;
}
