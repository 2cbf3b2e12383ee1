/*
 * Stores a batch of key/value cache entries from a script call into the shared CacheDatabase with
 * one putEntries call. The host and its Context are checked first, then the argument array. Each
 * element that is a JSON object with both strings, and that yields a valid CacheEntry, is kept;
 * the rest are skipped without failing the batch. The reply is code 0 when the database reports
 * success, 2 for a missing or empty array, and 3 for no host, no Context or a failed write.
 * Anything that throws gives null.
 */
package com.syteza.sadkla.libs.adsbase.cache.handler;

import android.content.Context;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.storage.cache.CacheDatabase;
import com.syteza.sadkla.libs.adsbase.storage.cache.CacheEntry;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量保存缓存到本地数据库
 */
public final class CacheBatchSaveHandler extends ParsedJsonResponder {

    /**
     * Returns the JSON built by buildCodeJson. Any Throwable from parsing or from the database is
     * swallowed and becomes a null response.
     */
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
                    JSONArray cacheArray = JsonUtils.getJSONArray(args, "");
                    if (cacheArray == null) {
                        resp = buildCodeJson(2);
                    } else {
                        int size = cacheArray.length();
                        // An empty array is treated like a missing one, so an empty request never
                        // reaches the database.
                        if (size <= 0) {
                            resp = buildCodeJson(2);
                        } else {
                            List<CacheEntry> entries = new ArrayList<CacheEntry>();

                            // Bad elements are skipped one at a time. A batch where every element
                            // is skipped still reaches putEntries, with an empty list.
                            for (int i = 0; i < size; i += 1) {
                                JSONObject entryArgs = JsonUtils.getJSONObject(cacheArray, i);
                                if (entryArgs == null) {
                                    continue;
                                }

                                String key = JsonUtils.getString(entryArgs, "", null);
                                if (key == null) {
                                    continue;
                                }

                                String value = JsonUtils.getString(entryArgs, "", null);
                                if (value == null) {
                                    continue;
                                }

                                // 有效期取自外层参数，对所有条目相同
                                long expirySecs = JsonUtils.getLong(args, "", 0L);
                                // The number is multiplied by 1000, so 60 becomes 60000. Any
                                // negative result is clamped to -1, so -5 becomes -1, and 0 stays
                                // 0.
                                expirySecs *= 1000;
                                if (expirySecs < 0) {
                                    expirySecs = -1;
                                }

                                CacheEntry entry = new CacheEntry(key);
                                // CacheEntry decides validity from the key alone, in its
                                // constructor. Entries it rejects are dropped before their value
                                // and expiry are set.
                                if (!entry.valid) {
                                    continue;
                                }

                                entry.value = value;
                                entry.expiry = expirySecs;

                                entries.add(entry);
                            }

                            CacheDatabase cacheDb = CacheDatabase.getInstance(ctx);
                            boolean success = cacheDb.putEntries(entries);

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
