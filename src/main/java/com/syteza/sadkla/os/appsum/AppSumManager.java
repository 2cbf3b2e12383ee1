package com.syteza.sadkla.os.appsum;

import android.content.Context;
import android.content.Intent;

import com.syteza.sadkla.libs.adsbase.manager.AdManager;
import com.syteza.sadkla.libs.base.system.DeviceInfoProvider;
import com.syteza.sadkla.libs.system.PackageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The offer wall: loads the list of apps from the server and downloads / opens an app.
 *
 * The list comes from GET {server}/sdk/appsum/list?page=N, where {server} is the system property
 * "welrolin.server" (e.g. http://127.0.0.1:8123). Reply:
 * {"code":0,"apps":[{"appId":1,"appName":"…","iconUrl":"…","downloadUrl":"…","packageName":"…",
 * "introduction":"…","description":"…","points":300}]}; a code other than 0 is an error code.
 * The last list loaded is kept until clearCache(); resetRequest() starts again from page 1.
 */
public final class AppSumManager {

    private static final String SERVER_PROPERTY = "welrolin.server";
    private static final String LIST_PATH = "/sdk/appsum/list";
    private static final String INSTALL_PATH = "/sdk/appsum/install";

    private static AppSumManager instance;

    private static AppInfoList cache;
    private static int page = 1;

    private final Context appContext;

    private AppSumManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized AppSumManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSumManager(context);
        }
        WorkflowManager.getInstance(context);
        return instance;
    }

    /** The last list loaded, or null. */
    public static synchronized AppInfoList getCachedList() {
        return cache;
    }

    /** The listener told of download and install events. */
    public static void setDownloadListener(AdDownloadListener listener) {
        WorkflowManager.listener = listener;
    }

    /** Drops the kept list, so the next load asks the server. */
    public static synchronized void clearCache() {
        cache = null;
    }

    /** The next request asks for the first page. */
    public static synchronized void resetRequest() {
        page = 1;
    }

    /** Loads the list (the kept one, or the next page from the server) and tells the listener. */
    void loadAppSumData(AppSumLoadListener listener) {
        AppInfoList list;
        int requestPage;
        synchronized (AppSumManager.class) {
            list = cache;
            requestPage = page;
        }
        if (list == null) {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null || server.length() == 0) {
                listener.onLoadAppSumDataFailed();
                return;
            }
            if (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            JSONObject reply;
            try {
                reply = new JSONObject(get(server + LIST_PATH + "?page=" + requestPage));
            } catch (Throwable e) {
                listener.onLoadAppSumDataFailed();
                return;
            }
            int code = reply.optInt("code", -1);
            if (code != 0) {
                listener.onLoadAppSumDataFailedWithErrorCode(code);
                return;
            }
            list = new AppInfoList();
            JSONArray apps = reply.optJSONArray("apps");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject item = apps.optJSONObject(i);
                if (item != null) {
                    list.add(AppInfo.fromJson(item));
                }
            }
            synchronized (AppSumManager.class) {
                cache = list;
                page = requestPage + 1;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            AppInfo info = list.getItem(i);
            info.installState = isInstalledOrDownloaded(info) ? 1 : 0;
        }
        listener.onLoadAppSumDataSuccess(appContext, list);
    }

    /**
     * Opens the app when it is installed; otherwise downloads its APK (and installs it when done).
     * Download events reach the listener set with setDownloadListener.
     */
    public void downloadApp(AppInfo info) {
        if (info == null) {
            return;
        }
        if (PackageUtils.isPackageInstalled(appContext, info.getPackageName())) {
            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(info.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
            return;
        }
        DownloadStateDispatcher.getInstance().track(info);
        AdManager.getInstance(appContext).prefetch(info.getDownloadUrl());
    }

    /**
     * Reports the install of an offer-wall app: POST {server}/sdk/appsum/install (appId,
     * packageName, device), reply {"code":0,"points":N}. Returns the points earned, 0 when the
     * server refuses (e.g. already rewarded) or can't be reached.
     */
    static int reportInstall(Context context, AppInfo info) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return 0;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        try {
            String body = "appId=" + info.getAppId()
                    + "&packageName=" + URLEncoder.encode(String.valueOf(info.getPackageName()), "UTF-8")
                    + "&device=" + URLEncoder.encode(String.valueOf(DeviceInfoProvider.getAndroidId(context)), "UTF-8");
            JSONObject reply = new JSONObject(post(server + INSTALL_PATH, body));
            return reply.optInt("code", -1) == 0 ? reply.optInt("points") : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    private boolean isInstalledOrDownloaded(AppInfo info) {
        if (PackageUtils.isPackageInstalled(appContext, info.getPackageName())) {
            return true;
        }
        if (info.getDownloadUrl() == null) {
            return false;
        }
        File apk = AdManager.getInstance(appContext).getCacheFile(info.getDownloadUrl(), null);
        return apk != null && apk.exists();
    }

    private static String get(String url) throws Exception {
        return post(url, null);
    }

    /** A GET (body null) or form POST; the reply's text. */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
