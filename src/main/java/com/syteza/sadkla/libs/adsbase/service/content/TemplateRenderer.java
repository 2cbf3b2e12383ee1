package com.syteza.sadkla.libs.adsbase.service.content;

import android.content.Context;
import android.text.TextUtils;

import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;

/**
 * Builds the HTML pages ads are shown in, and the ad data that page scripts ask for.
 */
public final class TemplateRenderer {

    /** A page of the given width (px) holding the content, in an element with the given id. */
    public static String render(Context context, String content, String id, int width) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=" + (width > 0 ? String.valueOf(width) : "device-width") + "\">"
                + "</head><body style=\"margin:0\"><div id=\"" + TextUtils.htmlEncode(id == null ? "" : id) + "\">"
                + (content == null ? "" : content) + "</div></body></html>";
    }

    /** The ad as JSON, as AdConfigHandler hands it back to the page. */
    public static String render(Context context, AdInfo ad) {
        return ad.toJson();
    }
}
