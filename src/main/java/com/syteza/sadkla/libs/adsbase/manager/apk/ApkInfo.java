package com.syteza.sadkla.libs.adsbase.manager.apk;

/**
 * The APK of an offer-wall app: where it is downloaded from, and, once downloaded, its MD5 and
 * size.
 */
public final class ApkInfo {
    public String appId;
    public String packageName;
    public String apkUrl;
    public String md5;
    public long fileSize;
}
