/*
 * Saves one key/value pair with an expiry into the shared CacheDatabase through putEntry. Host,
 * Context, key and value are checked in that order. A missing host or Context ends the call with
 * code 3, and a missing key or value with code 2. The expiry argument is scaled by 1000 before
 * storing. The reply is code 0 or 3 from putEntry's result, or null if anything throws.
 */
package com.syteza.sadkla.libs.adsbase.cache.handler;

import android.content.Context;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.storage.cache.CacheDatabase;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 保存缓存到本地数据库
 */
public final class CacheSaveHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject args) {
        JSONObject resp = null;

        try {
            if (adHost == null) {
                resp = buildCodeJson(3);

            } else {
                Context ctx = adHost.getContext();
                if (ctx == null) {
                    resp = buildCodeJson(3);

                } else {
                    String key = JsonUtils.getString(args, "", null);
                    if (key == null) {
                        resp = buildCodeJson(2);
                    } else {
                        String value = JsonUtils.getString(args, "", null);
                        if (value == null) {
                            resp = buildCodeJson(2);
                        } else {
                            long expirySecs = JsonUtils.getLong(args, "", 0L);
                            // Scaling by 1000 turns 30 into 30000. An absent expiry reads as 0 and
                            // stays 0, and any negative product is stored as -1.
                            expirySecs *= 1000;
                            if (expirySecs < 0) {
                                expirySecs = -1;
                            }

                            CacheDatabase cacheDb = CacheDatabase.getInstance(ctx);
                            // The database is obtained from the Context on each call, and only its
                            // boolean result is reported.
                            boolean success = cacheDb.putEntry(key, value, expirySecs);

                            if (success) {
                                resp = buildCodeJson(0);
                            } else {
                                resp = buildCodeJson(3);
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            resp = null;
        }

        return resp;
    }
}
