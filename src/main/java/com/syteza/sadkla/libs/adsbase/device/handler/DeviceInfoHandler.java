/*
 * Reports storage details from StorageUtil: the path, total and available sizes, and whether
 * storage is mounted and usable. The host must supply a Context, since the available-size and
 * availability checks take it; without one the reply is code 3. All values are read before the
 * response is built. An exception while reading them or writing the JSON yields null.
 */
package com.syteza.sadkla.libs.adsbase.device.handler;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.JsonAdResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.system.StorageUtil;

import org.json.JSONObject;

/**
 * 获取存储信息：存储路径/总存储空间/可用存储空间/是否挂载/是否可用
 */
public final class DeviceInfoHandler extends JsonAdResponder {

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
                    String storagePath = StorageUtil.getStoragePath();
                    long totalSpace = StorageUtil.getTotalSize();
                    long availSpace = StorageUtil.getAvailableSize(ctx);

                    boolean storageMounted = StorageUtil.isMounted();
                    boolean storageAvailable = StorageUtil.isAvailable(ctx);

                    resp = buildCodeJson(0);

                    JSONObject data = new JSONObject();

                    // The path is the only field left out when absent. The sizes and both flags
                    // are written on every successful call.
                    if (storagePath != null) {
                        data.put("", storagePath);
                    }

                    data.put("", totalSpace);
                    data.put("", availSpace);
                    data.put("", storageMounted);
                    data.put("", storageAvailable);

                    // The storage fields sit in a nested object under the code response, not at
                    // its top level.
                    resp.put("", data);
                }
            }

        } catch (Throwable e) {
            resp = null;
        }

        return resp;
    }
}
