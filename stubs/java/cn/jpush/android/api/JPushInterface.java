// A stand-in for the JPush push service (JPushInterface), not rebuilt: the registration id is made
// once per install and kept in the app's preferences; a delivered message reaches the app as the
// broadcast the push service would send.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String TAG = "JPushInterface";

    static boolean debugMode;
    static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();
    static CustomPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /** Registers this install: the id is made on the first call and kept from then on. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            send(context, intent);
        }
        if (debugMode) {
            Log.d(TAG, "registration id " + id);
        }
    }

    /** The id of this install, or "" before init() registered it. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    public static synchronized void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static synchronized void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /**
     * Delivers one push to the app, as the push service does: a custom message
     * (ACTION_MESSAGE_RECEIVED, with EXTRA_TITLE and EXTRA_MESSAGE) or a notification
     * (ACTION_NOTIFICATION_RECEIVED / ACTION_NOTIFICATION_OPENED, with EXTRA_NOTIFICATION_TITLE and
     * EXTRA_ALERT); extras is the push's JSON of extra fields (EXTRA_EXTRA).
     */
    public static void deliver(Context context, String action, String title, String message, String extras) {
        Intent intent = new Intent(action);
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MESSAGE, message);
        } else {
            intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
            intent.putExtra(EXTRA_ALERT, message);
        }
        intent.putExtra(EXTRA_EXTRA, extras);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
