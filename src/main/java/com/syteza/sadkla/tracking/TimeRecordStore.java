/*
 * Keeps one timestamp per pair of type and app key in a single SQLite table, behind one
 * process-wide helper that is built on the application context. Writes replace the row for a pair
 * instead of adding a second one. A null app key is stored and looked up as an empty string, so
 * null and "" name the same row. All three operations share the instance lock.
 */
package com.syteza.sadkla.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * SQLite table of TimeRecords, one per type and app key.
 */
final class TimeRecordStore extends SQLiteOpenHelper {

    private static TimeRecordStore instance;

    private TimeRecordStore(Context context) {
        super(context, "sdk_stats_time.db", null, 1);
    }

    static synchronized TimeRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new TimeRecordStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t (type INTEGER, app_key TEXT, time INTEGER, PRIMARY KEY (type, app_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads only the time column. The record it returns keeps the appKey exactly as passed, null
     * included, even though the row holds "". It returns null when no row matches.
     */
    synchronized TimeRecord find(int type, String appKey) {
        Cursor c = getReadableDatabase().query("t", new String[] {"time"}, "type = ? AND app_key = ?",
                new String[] {String.valueOf(type), appKey == null ? "" : appKey}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            TimeRecord r = new TimeRecord();
            r.type = type;
            r.appKey = appKey;
            r.time = c.getLong(0);
            return r;
        } finally {
            c.close();
        }
    }

    /**
     * CONFLICT_REPLACE on the (type, app_key) primary key overwrites an existing row. Saving type
     * 2 for key "a" twice leaves a single row holding the later time. insertWithOnConflict returns
     * -1 on failure, which becomes false here.
     */
    synchronized boolean save(TimeRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("app_key", record.appKey == null ? "" : record.appKey);
        values.put("time", record.time);
        return getWritableDatabase().insertWithOnConflict("t", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * The non-short-circuit &= keeps saving after a failure and returns false if any save failed.
     * An empty list returns true. Every element must be a TimeRecord, or the cast throws.
     */
    synchronized boolean saveAll(List records) {
        boolean ok = true;
        for (Object record : records) {
            ok &= save((TimeRecord) record);
        }
        return ok;
    }
}
