package com.syteza.sadkla.libs.adsbase.service.content;

import android.content.Context;
import android.text.TextUtils;

import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;

/**
 * Builds the HTML pages ads are shown in.
 */
public final class TemplateRenderer {

    /** A page of the given width (px) holding the content, in an element with the given id. */
    public static String render(Context context, String content, String id, int width) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=" + (width > 0 ? String.valueOf(width) : "device-width") + "\">"
                + "</head><body style=\"margin:0\"><div id=\"" + TextUtils.htmlEncode(id == null ? "" : id) + "\">"
                + (content == null ? "" : content) + "</div></body></html>";
    }

    /** A page showing the ad's image and title, linked to its click URL. */
    public static String render(Context context, AdInfo ad) {
        String title = ad.title == null ? "" : TextUtils.htmlEncode(ad.title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"margin:0\">"
                + "<a href=\"" + TextUtils.htmlEncode(ad.clickUrl == null ? "" : ad.clickUrl) + "\">"
                + "<img src=\"" + TextUtils.htmlEncode(ad.iconUrl == null ? "" : ad.iconUrl) + "\" alt=\"" + title + "\" style=\"width:100%\">"
                + "<div>" + title + "</div></a></body></html>";
    }
}
