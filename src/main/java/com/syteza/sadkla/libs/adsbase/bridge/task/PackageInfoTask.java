package com.syteza.sadkla.libs.adsbase.bridge.task;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.manager.AdManager;
import com.syteza.sadkla.libs.adsbase.webview2.WebEngine;
import com.syteza.sadkla.libs.system.PackageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * For each app an ad page names (packageName, required version code, apkUrl): when it is not
 * installed, or older than required, its APK is downloaded (and installed when done). The page
 * then gets {@code callback(msgId, requestId, [{"p":package,"i":0|1}, ...])}, i = 1 for apps
 * already installed in the required version.
 */
public final class PackageInfoTask implements Runnable {

    private final Context context;
    private final List<Map<String, String>> apps;
    private final String callbackJs;
    private final long msgId;
    private final String requestId;

    public PackageInfoTask(Context context, AdHost host, List<Map<String, String>> apps, String callbackJs,
                           long msgId, String requestId) {
        this.context = context.getApplicationContext();
        this.apps = apps;
        this.callbackJs = callbackJs;
        this.msgId = msgId;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        JSONArray result = new JSONArray();
        for (Map<String, String> app : apps) {
            String pkg = app.get("packageName");
            String apkUrl = app.get("apkUrl");
            int required = 0;
            try {
                required = Integer.parseInt(app.get(""));
            } catch (Throwable e) {
            }
            PackageInfo info = PackageUtils.getPackageInfo(context, pkg);
            boolean installed = info != null && info.versionCode >= required;
            if (!installed && apkUrl != null && apkUrl.length() > 0) {
                AdManager.getInstance(context).prefetch(apkUrl);
            }
            try {
                JSONObject item = new JSONObject();
                item.put("p", pkg);
                item.put("i", installed ? 1 : 0);
                result.put(item);
            } catch (Throwable e) {
            }
        }
        if (callbackJs != null) {
            WebEngine.getInstance().evaluate(callbackJs + "(" + msgId + "," + JSONObject.quote(requestId) + "," + result + ")");
        }
    }
}
