/*
 * Turns each script-bridge call into a handler: resolveAd packs the group and action numbers into
 * one key and returns a new handler object for it, which the caller then asks to format the reply.
 * isEnabled gives true whatever screen state it is passed, so nothing here depends on the screen.
 */
package com.syteza.sadkla.libs.adsbase.k.c.spec;

import com.syteza.sadkla.libs.adsbase.action.dialog.DialogAction;
import com.syteza.sadkla.libs.adsbase.action.notice.CancelNotificationAction;
import com.syteza.sadkla.libs.adsbase.action.notice.ToastAction;
import com.syteza.sadkla.libs.adsbase.action.report.BuildInfoAction;
import com.syteza.sadkla.libs.adsbase.action.report.ModeAction;
import com.syteza.sadkla.libs.adsbase.action.report.StatusAction;
import com.syteza.sadkla.libs.adsbase.actions.AdRequestHandler;
import com.syteza.sadkla.libs.adsbase.actions.AppDownloadHandler;
import com.syteza.sadkla.libs.adsbase.actions.AppInfoHandler;
import com.syteza.sadkla.libs.adsbase.actions.CloseActivityHandler;
import com.syteza.sadkla.libs.adsbase.actions.EmptyHandler;
import com.syteza.sadkla.libs.adsbase.actions.InstalledAppsHandler;
import com.syteza.sadkla.libs.adsbase.cache.handler.CacheBatchSaveHandler;
import com.syteza.sadkla.libs.adsbase.cache.handler.CacheCheckHandler;
import com.syteza.sadkla.libs.adsbase.cache.handler.CacheQueryHandler;
import com.syteza.sadkla.libs.adsbase.cache.handler.CacheSaveHandler;
import com.syteza.sadkla.libs.adsbase.device.handler.DeviceInfoHandler;
import com.syteza.sadkla.libs.adsbase.device.handler.StorageInfoHandler;
import com.syteza.sadkla.libs.adsbase.k.c.host.ResponseFormatter;
import com.syteza.sadkla.libs.adsbase.request.handler.AdConfigHandler;
import com.syteza.sadkla.libs.adsbase.request.handler.AdLoadHandler;
import com.syteza.sadkla.libs.adsbase.request.handler.ConfigValueHandler;
import com.syteza.sadkla.libs.adsbase.request.handler.FallbackHandler;
import com.syteza.sadkla.libs.adsbase.request.handler.NetworkInfoHandler;

/**
 * The action table of the ad web view's script bridge: a page calls SdkBridge.call(group, action,
 * query) and the handler found here answers {"c":code,...}. An unknown group or action gets the
 * FallbackHandler (code 4).
 *
 * Groups and actions:
 * 1 app and ad: 1 AdRequest, 2 AppDownload, 3 AppInfo, 4 InstalledApps, 5 CloseActivity, 6 Empty;
 * 2 request: 1 AdConfig, 2 ConfigValue, 3 AdLoad, 4 NetworkInfo;
 * 3 device: 1 DeviceInfo, 2 StorageInfo;
 * 4 cache: 1 Save, 2 BatchSave, 3 Query, 4 Check;
 * 5 notice: 1 Dialog (share), 2 Toast, 3 CancelNotification;
 * 6 report: 1 BuildInfo, 2 Mode, 3 Status.
 */
public final class ActionSpec extends AdSpec {

    @Override
    public boolean isEnabled(int screenState) {
        // Every value, including ones no screen state uses, gives true.
        return true;
    }

    @Override
    public ResponseFormatter resolveAd(int group, int action) {
        // The key is group * 100 + action, so group 4, action 3 gives 403, the cache query. The
        // key stays unique only while action is between 0 and 99; group 1, action 103 also makes
        // 203 and lands on AdLoadHandler.
        switch (group * 100 + action) {
        // Each match builds a new handler, so instance fields are never shared between two calls.
        case 101: return new AdRequestHandler();
        case 102: return new AppDownloadHandler();
        case 103: return new AppInfoHandler();
        case 104: return new InstalledAppsHandler();
        case 105: return new CloseActivityHandler();
        case 106: return new EmptyHandler();
        case 201: return new AdConfigHandler();
        case 202: return new ConfigValueHandler();
        case 203: return new AdLoadHandler();
        case 204: return new NetworkInfoHandler();
        case 301: return new DeviceInfoHandler();
        case 302: return new StorageInfoHandler();
        case 401: return new CacheSaveHandler();
        case 402: return new CacheBatchSaveHandler();
        case 403: return new CacheQueryHandler();
        case 404: return new CacheCheckHandler();
        // Group 5 is built from the action package rather than a handler package, but it is
        // answered the same way as the other groups.
        case 501: return new DialogAction();
        case 502: return new ToastAction();
        case 503: return new CancelNotificationAction();
        case 601: return new BuildInfoAction();
        case 602: return new ModeAction();
        case 603: return new StatusAction();
        // Anything unmatched, such as group 0, a negative number or group 1 action 7, gets a
        // FallbackHandler rather than null, so the null check in ConfigurableAd never triggers
        // with this spec.
        default: return new FallbackHandler();
        }
    }
}
