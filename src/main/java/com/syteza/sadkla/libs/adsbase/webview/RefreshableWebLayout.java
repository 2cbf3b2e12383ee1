package com.syteza.sadkla.libs.adsbase.webview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syteza.sadkla.libs.adsbase.k.c.spec.AdSpec;
import com.syteza.sadkla.libs.adsbase.status.ScrollContainer;
import com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener;

/**
 * An ad web view under a pull-to-refresh header.
 */
public final class RefreshableWebLayout extends ScrollContainer {

    private final ConfigurableAd webView;

    public RefreshableWebLayout(Context context, ChromeEventListener listener, AdSpec adSpec, byte marker) {
        super(context);
        webView = new ConfigurableAd(context, listener, adSpec);
        addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConfigurableAd getRefreshableView() {
        return webView;
    }

    @Override
    protected View getContentView() {
        return webView;
    }
}
