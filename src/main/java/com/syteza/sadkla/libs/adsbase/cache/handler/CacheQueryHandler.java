/*
 * Looks up one key in the shared CacheDatabase and returns its value inside a nested data object.
 * Host and Context are required (code 3 otherwise), and so is the key (code 2 otherwise). Once the
 * key is present the response is code 0, with a flag in data telling a hit from a miss.
 */
package com.syteza.sadkla.libs.adsbase.cache.handler;

import android.content.Context;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.storage.cache.CacheDatabase;
import com.syteza.sadkla.libs.adsbase.storage.cache.CacheEntry;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 查询本地缓存
 */
public final class CacheQueryHandler extends ParsedJsonResponder {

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
                        // Code 0 is set before the lookup, so a missing entry still counts as a
                        // successful query; the miss is signalled inside data instead.
                        resp = buildCodeJson(0);

                        JSONObject data = new JSONObject();
                        CacheDatabase cacheDb = CacheDatabase.getInstance(ctx);

                        CacheEntry cacheData = cacheDb.getEntry(key);
                        // On a miss the value is an empty string and the flag is 1. On a hit the
                        // stored value is returned with flag 0.
                        if (cacheData == null) {
                            data.put("", "");
                            data.put("", 1);

                        } else {
                            data.put("", cacheData.value);
                            data.put("", 0);
                        }

                        resp.put("", data);
                    }
                }
            }

        } catch (Throwable e) {
            // If getEntry or any put call throws, the partly built response is discarded and null
            // is returned.
            resp = null;
        }

        return resp;
    }
}
