/*
 * Reports what is known about one app: whether it is installed, its version, and any cached
 * download URL, checksum and size. The app is named by package name, by app id or by both.
 * Installation data comes from PackageUtils, and download data comes from ApkInfoCache, which is
 * refreshed before each lookup.
 */
package com.syteza.sadkla.libs.adsbase.actions;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.manager.apk.ApkInfo;
import com.syteza.sadkla.libs.adsbase.manager.apk.ApkInfoCache;
import com.syteza.sadkla.libs.system.PackageUtils;
import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.core.util.StringUtils;

import org.json.JSONObject;

/**
 * <p>
 * Get app info Action.
 *
 */
public final class AppInfoHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject jsonObject) {
        JSONObject resultJson = null;
        try {
            // Unlike the other handlers, a missing host or context gives code 3 here rather than
            // null.
            if (adHost == null) {
                return buildCodeJson(3);
            }
            Context context = adHost.getContext();
            if (context == null) {
                return buildCodeJson(3);
            }
            String pkg = JsonUtils.getString(jsonObject, "", "");
            // A numeric id of 0 falls back to the string form of the field.
            String appId = String.valueOf(JsonUtils.getInt(jsonObject, "", 0));
            if ("0".equals(appId)) {
                appId = JsonUtils.getString(jsonObject, "", "");
            }
            // Either a package name or a non-zero app id is enough; both missing gives code 2.
            if (StringUtils.isEmpty(pkg) &&
                    (StringUtils.isEmpty(appId) || "0".equals(appId))) {
                return buildCodeJson(2);
            }
            resultJson = buildCodeJson(0);

            JSONObject obj = new JSONObject();
            obj.put("", pkg);

            // get verCode & verName
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context, pkg);
            if (packageInfo != null) {
                obj.put("", packageInfo.versionCode);
                obj.put("", packageInfo.versionName);
                obj.put("", 1);
            } else {
                obj.put("", 0);
            }

            // get apkUrl, md5
            ApkInfoCache.refresh(context);
            // The cache is looked up by package name first, and only on a miss is it refreshed
            // again and searched by app id.
            ApkInfo apkInfo = ApkInfoCache.get(pkg);
            if (apkInfo == null) {
                ApkInfoCache.refresh(context);
                apkInfo = ApkInfoCache.getById(appId);
            }
            if (apkInfo != null) {
                obj.put("", apkInfo.apkUrl);
                obj.put("", apkInfo.md5);
                obj.put("", apkInfo.fileSize);
            }
            obj.put("", appId);
            resultJson.put("", obj);
        } catch (Throwable e) {
            // A failure after the status was built discards the whole response as null.
            resultJson = null;
        }
        return resultJson;
    }

}
