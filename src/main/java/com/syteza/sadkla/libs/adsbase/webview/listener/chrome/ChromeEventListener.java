package com.syteza.sadkla.libs.adsbase.webview.listener.chrome;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.webview2.WebContent;
import com.syteza.sadkla.libs.adsbase.webview2.WebUrlListener;

/**
 * What an ad web view needs from its container: flags, the page listener, the task executor and
 * the ad host the page's script calls reach.
 */
public final class ChromeEventListener {
    public int flags;
    public TaskExecutor executor;
    public WebUrlListener urlListener;
    public WebContent webContent;
    public String tag;
    public String extra;
    public AdHost host;
}
