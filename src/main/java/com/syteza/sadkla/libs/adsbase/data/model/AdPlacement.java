package com.syteza.sadkla.libs.adsbase.data.model;

import com.syteza.sadkla.libs.adsbase.data.AdConfig;

/**
 * An ad request from a page: what to show, where, and for how long.
 */
public final class AdPlacement {
    public AdConfig config;
    /** Display time; -1 when not given. */
    public int index;
    public String label;
    public String type;
    public String category;
    public int timeoutMillis;
    public String group;
    public String format;
    public boolean visible;
    public boolean cacheable;
    public AdInfo info;
}
