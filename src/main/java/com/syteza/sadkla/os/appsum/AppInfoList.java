/*
 * Holds offer-wall apps in server order; only this package can add entries, so outside callers
 * read through size and getItem.
 */
package com.syteza.sadkla.os.appsum;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer wall's app list.
 */
public final class AppInfoList {

    private final List<AppInfo> items = new ArrayList<AppInfo>();

    void add(AppInfo info) {
        items.add(info);
    }

    public int size() {
        return items.size();
    }

    public AppInfo getItem(int index) {
        return items.get(index);
    }
}
