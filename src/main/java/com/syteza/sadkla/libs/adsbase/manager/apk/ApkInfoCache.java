/*
 * Keeps a snapshot of the offer wall's app list as ApkInfo entries, built by refresh and searched
 * by package name or app id. refresh fills a new list and only then swaps it in, and every method
 * is synchronized on the class, so a lookup sees the old list or the new one whole. MD5 and size
 * are filled only for apps whose APK file is already in AdManager's cache.
 */
package com.syteza.sadkla.libs.adsbase.manager.apk;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.manager.AdManager;
import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.os.appsum.AppInfo;
import com.syteza.sadkla.os.appsum.AppInfoList;
import com.syteza.sadkla.os.appsum.AppSumManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * APK facts of the apps on the offer wall's current list, by package or app id.
 */
public final class ApkInfoCache {

    /**
     * Starts empty, so lookups before the first refresh return null.
     */
    private static List<ApkInfo> entries = new ArrayList<ApkInfo>();

    /** Rebuilds the entries from the offer wall's list and the downloaded APKs. */
    public static synchronized void refresh(Context context) {
        List<ApkInfo> fresh = new ArrayList<ApkInfo>();
        AppInfoList list = AppSumManager.getCachedList();
        // A null cached list gives an empty snapshot, which clears the earlier entries.
        for (int i = 0; list != null && i < list.size(); i++) {
            AppInfo app = list.getItem(i);
            ApkInfo info = new ApkInfo();
            info.appId = String.valueOf(app.getAppId());
            info.packageName = app.getPackageName();
            info.apkUrl = app.getDownloadUrl();
            if (info.apkUrl != null) {
                // The same cache file AdManager downloads into; when it is missing, md5 stays null
                // and fileSize stays 0.
                File apk = AdManager.getInstance(context).getCacheFile(info.apkUrl, null);
                if (apk != null && apk.exists()) {
                    info.md5 = HashUtil.hashFile(apk);
                    info.fileSize = apk.length();
                }
            }
            fresh.add(info);
        }
        entries = fresh;
    }

    public static synchronized ApkInfo get(String packageName) {
        for (ApkInfo info : entries) {
            // The first match wins when two entries share a package, and a null argument matches
            // nothing, not even entries whose package is null.
            if (packageName != null && packageName.equals(info.packageName)) {
                return info;
            }
        }
        return null;
    }

    public static synchronized ApkInfo getById(String appId) {
        for (ApkInfo info : entries) {
            if (appId != null && appId.equals(info.appId)) {
                return info;
            }
        }
        return null;
    }
}
