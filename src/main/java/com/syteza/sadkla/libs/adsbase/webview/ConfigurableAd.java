package com.syteza.sadkla.libs.adsbase.webview;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * action) and returns its JSON reply ({"c":code,...}; code 4 when no handler answers).
 */
public final class ConfigurableAd extends WebView implements WebNavigator {

    private final ChromeEventListener listener;
    private final AdSpec adSpec;
    private boolean paused;
    private boolean loading;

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
                if (adSpec != null) {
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
