package com.syteza.sadkla.tracking;

import android.content.Context;

import com.syteza.sadkla.libs.sdk.config.SdkPrefs;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Usage statistics of one app key: queued event builders, and the parameters every event carries.
 */
public final class Tracker {

    public final String appKey;
    public final Context context;
    public final Queue eventQueue = new ConcurrentLinkedQueue();

    public Tracker(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /** Device model, platform, app key, and the app version and channel where known (no null values). */
    final void applyCommonParams(BaseEventBuilder builder) {
        builder.setDeviceModel();
        builder.setPlatform("android");
        builder.setAppId(appKey);
        String version = SdkPrefs.getVersionName(context);
        if (version != null) {
            builder.setVersion(version);
        }
        String channel = SdkPrefs.getChannel(context);
        if (channel != null) {
            builder.setChannelId(channel);
        }
    }
}
