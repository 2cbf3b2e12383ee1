package com.syteza.sadkla.libs.adsbase.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syteza.sadkla.libs.adsbase.k.c.host.ResponseFormatter;
import com.syteza.sadkla.libs.adsbase.k.c.spec.AdSpec;
import com.syteza.sadkla.libs.adsbase.webclient.WebClients;
import com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener;
import com.syteza.sadkla.libs.adsbase.webview2.WebEngine;
import com.syteza.sadkla.libs.adsbase.webview2.WebNavigator;

/**
 * The ad web view. Its pages reach the SDK through the script object "SdkBridge":
 * {@code SdkBridge.call(group, action, query)} finds the handler with AdSpec.resolveAd(group,
 * action) and returns its JSON reply ({"c":code,...}; code 4 when no handler answers). Only a page
 * on the origin of the URL the SDK loaded gets an answer; a page navigated to elsewhere gets code 4.
 */
public final class ConfigurableAd extends WebView implements WebNavigator {

    private final ChromeEventListener listener;
    private final AdSpec adSpec;
    private boolean paused;
    private boolean loading;
    /** Origins of the URL the SDK loaded and of the page now shown; the bridge thread reads them. */
    private volatile String sdkOrigin;
    private volatile String pageOrigin;

    @SuppressLint("SetJavaScriptEnabled")
    public ConfigurableAd(Context context, ChromeEventListener listener, AdSpec adSpec) {
        super(context);
        this.listener = listener;
        this.adSpec = adSpec;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(WebClients.createChromeClient(listener));
        setWebViewClient(WebClients.createWebViewClient(new LoadStateListener(this, listener.urlListener)));
        addJavascriptInterface(new Bridge(), "SdkBridge");
        // Registered so that tasks can call back into the page (WebEngine.evaluate).
        WebEngine.getInstance().addListener(this);
    }

    final class Bridge {
        @JavascriptInterface
        public String call(int group, int action, String query) {
            try {
                if (adSpec != null && sdkOrigin != null && sdkOrigin.equals(pageOrigin)) {
                    ResponseFormatter formatter = adSpec.resolveAd(group, action);
                    if (formatter != null) {
                        return formatter.format(listener.host, listener.executor, query);
                    }
                }
            } catch (Throwable e) {
            }
            return "{\"c\":4}";
        }
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void setPageUrl(String url) {
        pageOrigin = origin(url);
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    @Override
    public void loadUrl(String url) {
        // Scripts that tasks send back into the page (WebEngine.evaluate) load no page.
        if (!url.startsWith("javascript:")) {
            sdkOrigin = origin(url);
        }
        super.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        sdkOrigin = origin(url);
        super.postUrl(url, postData);
    }

    @Override
    public void destroy() {
        WebEngine.getInstance().removeListener(this);
        super.destroy();
    }

    @Override
    public View getCurrentView() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
