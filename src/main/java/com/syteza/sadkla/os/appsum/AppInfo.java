package com.syteza.sadkla.os.appsum;

import org.json.JSONObject;

/**
 * One app of the offer wall, as the server lists it.
 */
public final class AppInfo {

    private int appId;
    private String appName;
    private String iconUrl;
    private String downloadUrl;
    private String packageName;
    private String introduction;
    private String description;
    private int points;
    int installState;

    /** Reads one entry of the server's "apps" array. */
    static AppInfo fromJson(JSONObject json) {
        AppInfo info = new AppInfo();
        info.appId = json.optInt("appId");
        info.appName = json.optString("appName", null);
        info.iconUrl = json.optString("iconUrl", null);
        info.downloadUrl = json.optString("downloadUrl", null);
        info.packageName = json.optString("packageName", null);
        info.introduction = json.optString("introduction", null);
        info.description = json.optString("description", null);
        info.points = json.optInt("points");
        return info;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** Address of the app's APK. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The task's steps. */
    public String getIntroduction() {
        return introduction;
    }

    /** The ad's slogan. */
    public String getDescription() {
        return description;
    }

    /** Points the task earns. */
    public int getPoints() {
        return points;
    }

    /** 1 when the app is installed or its APK is downloaded, else 0. */
    public int getInstallState() {
        return installState;
    }
}
