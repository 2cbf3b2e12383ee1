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

    /** Device model, platform, app key, app version and channel. */
    final void applyCommonParams(BaseEventBuilder builder) {
        builder.setDeviceModel();
        builder.setPlatform("android");
        builder.setAppId(appKey);
        builder.setVersion(SdkPrefs.getVersionName(context));
        builder.setChannelId(SdkPrefs.getChannel(context));
    }
}
