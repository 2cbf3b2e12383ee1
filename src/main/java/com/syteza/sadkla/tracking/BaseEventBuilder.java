/*
 * Collects event parameters in a key-to-string map through chained setters, then turns them into
 * an EventRecord stamped with the current time and the tracker's app key. Subclasses add their own
 * keys and set the record type after calling the base toEvent. The static factories create the two
 * concrete builders.
 */
package com.syteza.sadkla.tracking;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseEventBuilder {

    private static final String APP_ID_KEY = "a" + "p" + "pi" + "d";
    private static final String CHANNEL_ID_KEY = "c" + "i" + "d";

    /**
     * Keys are short codes, and values must be Strings because toEvent casts them.
     */
    protected HashMap params;

    /**
     * Entries are joined as key=value pairs separated by '&', and only the values are URI-encoded.
     * Order follows HashMap iteration, so it is not fixed. For {ac=open, val=5} the result is
     * "ac=open&val=5" or "val=5&ac=open".
     */
    EventRecord toEvent(final Tracker tracker) {
        final EventRecord ret = new EventRecord();
        ret.timestamp = System.currentTimeMillis();

        // serialize the parameters as a URL-encoded query string
        final Iterator iterator = params.entrySet().iterator();
        final StringBuilder strBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            final Map.Entry pair = (Map.Entry) iterator.next();
            if (strBuilder.length() > 0) {
                strBuilder.append('&');
            }
            strBuilder.append((String) pair.getKey()).append("=").append(Uri.encode((String) pair.getValue()));
        }
        ret.params = strBuilder.toString();
        ret.appKey = tracker.appKey;

        return ret;
    }

    public static SessionEventBuilder sessionBuilder() {
        return new SessionEventBuilder();
    }

    public static ActionEventBuilder actionBuilder() {
        return new ActionEventBuilder();
    }

    public BaseEventBuilder() {
        params = new HashMap();
    }

    protected final BaseEventBuilder setDeviceModel() {
        params.put("dv", android.os.Build.MODEL);
        return this;
    }

    final BaseEventBuilder setPlatform(final String platform) {
        params.put("pt", platform);
        return this;
    }

    final BaseEventBuilder setAppId(final String appid) {
        params.put(APP_ID_KEY, appid);
        return this;
    }

    final BaseEventBuilder setVersion(final String version) {
        params.put("ver", version);
        return this;
    }

    final BaseEventBuilder setChannelId(final String cid) {
        params.put(CHANNEL_ID_KEY, cid);
        return this;
    }
}
