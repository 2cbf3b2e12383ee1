// A stand-in for the Umeng analytics library (MobclickAgent), not rebuilt: it records the calls in
// memory and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Every recorded call, oldest first, as "name:argument". */
    static final List<String> calls = new ArrayList<String>();
    /** Recorded events with their attributes, oldest first. */
    static final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

    static boolean activityDurationTrack = true;
    static boolean debugMode;

    private static synchronized void record(String name, Object argument) {
        calls.add(name + ":" + argument);
    }

    public static void openActivityDurationTrack(boolean enabled) {
        activityDurationTrack = enabled;
        record("openActivityDurationTrack", enabled);
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        record("setDebugMode", enabled);
    }

    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig", context.getClass().getName());
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName());
    }

    public static void onPageStart(String page) {
        record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Map<String, String> event = new HashMap<String, String>();
        if (attributes != null) {
            event.putAll(attributes);
        }
        event.put("eventId", eventId);
        synchronized (MobclickAgent.class) {
            events.add(event);
        }
        record("onEvent", eventId);
    }
}
