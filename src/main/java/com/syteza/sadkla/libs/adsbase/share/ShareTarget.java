/*
 * One entry of the share grid: an icon, a label, and a kind that ShareDispatcher uses as the
 * WeChat scene. buildTargets adds a target only when bit 0 of the request's channels is set, so
 * the list holds at most one entry.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.graphics.Bitmap;

import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.system.BitmapDecoder;

import java.util.ArrayList;
import java.util.List;

final class ShareTarget {
    Bitmap icon;
    String label;
    int    kind;

    static List buildTargets(ShareRequest request) {
        List list;
        // Any failure, including icon decoding, gives null instead of a partial list.
        try {
            list = new ArrayList();
            // For example, channels 1 or 3 add the target, while channels 0 or 2 do not.
            if ((request.channels & 1) == 1) {
                list.add(new ShareTarget("",
                        BitmapDecoder.decode(Crypto.decrypt("",
                                "android", "androida".getBytes()))));
            }
        } catch (Throwable ex) {
            list = null;
        }
        return list;
    }

    private ShareTarget(String label, Bitmap icon) {
        this.label = label;
        // Kind 1 is the scene that ShareDispatcher checks for timeline support.
        kind = 1;
        this.icon = icon;
    }
}
