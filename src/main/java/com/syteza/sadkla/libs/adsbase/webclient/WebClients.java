/*
 * Static entry points that build the WebView clients for ad views, returning null instead of
 * throwing when creation fails. Which view client is built depends on the device SDK level
 * reported by DeviceInfoProvider.
 */
package com.syteza.sadkla.libs.adsbase.webclient;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener;
import com.syteza.sadkla.libs.adsbase.webview2.WebUrlListener;
import com.syteza.sadkla.libs.base.system.DeviceInfoProvider;

public final class WebClients {

    private static int getSdkVersion() {
        // Falls back to 1 if the lookup throws, which sends createWebViewClient down the
        // PageEventWebViewClient branch.
        int ret = 1;

        try {
            ret = DeviceInfoProvider.getSdkVersion();
        } catch (Throwable t) {
        }

        return ret;
    }

    public static WebChromeClient createChromeClient(
            final com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener listener) {
        WebChromeClient ret = null;

        try {
            ret = AppCacheChromeClient.create(listener);
        } catch (Throwable t) {
        }

        return ret;
    }

    public static WebViewClient createWebViewClient(final WebUrlListener listener) {
        WebViewClient ret = null;

        try {
            // API level 8 is where WebViewClient gained onReceivedSslError. For example, level 7
            // gives PageEventWebViewClient, and level 8 or above gives TrustingWebViewClient.
            if (getSdkVersion() >= 8) {
                ret = TrustingWebViewClient.create(listener);
            } else {
                ret = PageEventWebViewClient.create(listener);
            }
        } catch (Throwable t) {
        }

        return ret;
    }

}
