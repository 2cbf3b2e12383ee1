/*
 * Returns the app's cache directory path together with total and available sizes from StorageInfo.
 * A host with a Context is needed for the cache directory; otherwise code 3 is returned. The sizes
 * themselves are read without the Context. Errors from the file system or from JSON writes give a
 * null response.
 */
package com.syteza.sadkla.libs.adsbase.device.handler;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.JsonAdResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.system.StorageInfo;

import org.json.JSONObject;

/**
 * 获取应用缓存路径及总存储空间/可用存储空间
 */
public final class StorageInfoHandler extends JsonAdResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor) {
        JSONObject resp = null;

        try {
            if (adHost == null) {
                resp = buildCodeJson(3);

            } else {
                Context ctx = adHost.getContext();
                if (ctx == null) {
                    resp = buildCodeJson(3);

                } else {
                    // getCacheDir is read on each call, so the path reflects the Context the host
                    // holds at that moment.
                    String storagePath = ctx.getCacheDir().getAbsolutePath();

                    long totalSpace = StorageInfo.getTotalSize();
                    long availSpace = StorageInfo.getAvailableSize();

                    resp = buildCodeJson(0);

                    JSONObject data = new JSONObject();

                    if (storagePath != null) {
                        data.put("", storagePath);
                    }

                    data.put("", totalSpace);
                    data.put("", availSpace);

                    resp.put("", data);
                }
            }

        } catch (Throwable e) {
            resp = null;
        }

        return resp;
    }
}
