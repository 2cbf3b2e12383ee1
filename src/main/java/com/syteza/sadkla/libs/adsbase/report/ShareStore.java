package com.syteza.sadkla.libs.adsbase.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;

/**
 * Local store of ad events (shown, shared, ...): each save adds one row with the ad, the event
 * type and the time, kept until they are reported.
 */
public final class ShareStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "sdk_ad_events.db";
    private static final String TABLE = "ad_event";

    private static ShareStore instance;

    private ShareStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    private static synchronized ShareStore get(Context context) {
        if (instance == null) {
            instance = new ShareStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id TEXT, type INTEGER, data TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds one event row for the ad; false when the ad is null or the insert fails. */
    public static boolean save(Context context, AdInfo adInfo, int type) {
        if (context == null || adInfo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("ad_id", adInfo.getAdId());
        values.put("type", type);
        values.put("data", adInfo.toJson());
        values.put("time", System.currentTimeMillis());
        return get(context).getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /** Closes the database. */
    public static synchronized void release(Context context) {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
