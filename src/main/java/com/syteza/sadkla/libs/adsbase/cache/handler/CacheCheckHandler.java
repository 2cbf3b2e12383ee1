/*
 * Registers a single cache key with the shared CacheDatabase for a script call. It needs a host
 * with a Context and a key string. A missing host or Context, or false from registerKey, gives
 * code 3; a missing key gives code 2; success gives code 0; any thrown error gives a null
 * response.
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
 * 按给定的缓存键操作本地缓存数据库
 */
public final class CacheCheckHandler extends ParsedJsonResponder {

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
                        CacheDatabase cacheDb = CacheDatabase.getInstance(ctx);
                        // Only the boolean result of registerKey is reported; nothing about the
                        // key's stored value goes back to the caller.
                        boolean success = cacheDb.registerKey(key);

                        if (success) {
                            resp = buildCodeJson(0);
                        } else {
                            resp = buildCodeJson(3);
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
