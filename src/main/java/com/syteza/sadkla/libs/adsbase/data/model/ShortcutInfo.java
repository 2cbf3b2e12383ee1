/*
 * A plain holder for a shortcut's package, id, title, type, URL, icon and extra data; only the
 * type has a default value.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

/**
 * 快捷方式信息.
 */
public final class ShortcutInfo {
    /**
     * 快捷方式所属包名.
     */
    public String shortcutPackage;

    /**
     * 快捷方式ID.
     */
    public String shortcutId;

    /**
     * 快捷方式标题.
     */
    public String shortcutTitle;

    /**
     * 快捷方式类型. 默认为网页快捷方式
     */
    public String shortcutType = "网页快捷方式";

    /**
     * 快捷方式URL.
     */
    public String shortcutUrl;

    /**
     * 快捷方式icon.
     */
    public String shortcutIcon;

    /**
     * 额外信息.
     */
    public String shortcutExtra;

    /**
     * Null and empty titles both count as missing, but a title of only spaces counts as present.
     */
    public final boolean hasTitle() {
        return (shortcutTitle != null) && (shortcutTitle.length() > 0);
    }
}
