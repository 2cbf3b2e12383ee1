package com.syteza.sadkla.libs.adsbase.webclient;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener;

/**
 * Chrome client of the ad web views: asks the user before a page gets the location, and passes
 * custom views and video posters to the system defaults.
 */
class ChromeClientBase extends WebChromeClient {

    final ChromeEventListener listener;

    ChromeClientBase(ChromeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    /** Keeps the page's application cache within its quota (overridden by subclasses). */
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(quota);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            if (listener != null && listener.host != null && listener.host.getActivity() != null) {
                new AlertDialog.Builder(listener.host.getActivity())
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, new AllowGeolocationListener(this, callback, origin))
                        .setNeutralButton(android.R.string.yes, new AllowOnceGeolocationListener(this, callback, origin))
                        .setNegativeButton(android.R.string.no, new DenyGeolocationListener(this, callback, origin))
                        .show();
                return;
            }
        } catch (Throwable e) {
        }
        // Without an activity to ask in, the page gets no location.
        callback.invoke(origin, false, false);
    }
}
