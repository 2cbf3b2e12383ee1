/*
 * Collects connectivity, three network permission checks and the screen size for the host's
 * Context into one nested data object. A missing host or Context gives code 3. Otherwise all
 * values are read first and then written, and the code 0 response is created only after data is
 * complete. Any exception during collection or JSON writing yields null.
 */
package com.syteza.sadkla.libs.adsbase.request.handler;

import android.content.Context;

import com.syteza.sadkla.libs.base.system.DeviceInfoProvider;
import com.syteza.sadkla.libs.core.util.NetworkUtil;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.JsonAdResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.system.PermissionUtil;

import org.json.JSONObject;

/**
 * 获取当前宿主Context的网络状态、网络相关权限及屏幕尺寸
 */
public final class NetworkInfoHandler extends JsonAdResponder {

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
                    boolean isNetworkConnected = NetworkUtil.isNetworkAvailable(ctx);
                    String networkName = NetworkUtil.getNetworkName(ctx);

                    // Each permission is checked by its full platform name, and each result is
                    // sent as 1 for granted and 0 otherwise.
                    boolean hasInternetPermission = PermissionUtil.hasPermission(ctx, "android.permission.INTERNET");
                    boolean hasNetworkStatePermission = PermissionUtil.hasPermission(ctx, "android.permission.ACCESS_NETWORK_STATE");
                    boolean hasWifiStatePermission = PermissionUtil.hasPermission(ctx, "android.permission.ACCESS_WIFI_STATE");

                    int screenWidth = DeviceInfoProvider.getScreenWidth(ctx);
                    int screenHeight = DeviceInfoProvider.getScreenHeight(ctx);

                    JSONObject data = new JSONObject();
                    // Booleans are sent as 1 or 0 rather than JSON true or false, unlike the
                    // storage flags in DeviceInfoHandler.
                    data.put("", isNetworkConnected ? 1 : 0);
                    // If getNetworkName returns null, Android's JSONObject.put removes the
                    // mapping, so the name is simply absent from data.
                    data.put("", networkName);
                    data.put("", hasInternetPermission ? 1 : 0);
                    data.put("", hasNetworkStatePermission ? 1 : 0);
                    data.put("", hasWifiStatePermission ? 1 : 0);
                    data.put("", screenWidth);
                    data.put("", screenHeight);

                    resp = buildCodeJson(0);
                    // The data object is attached only after every field has been written, so a
                    // failure partway never yields a code 0 response with partial data.
                    resp.put("", data);
                }
            }

        } catch (Throwable e) {
            resp = null;
        }

        return resp;
    }
}
