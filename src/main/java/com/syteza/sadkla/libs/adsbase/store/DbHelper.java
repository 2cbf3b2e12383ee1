package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of experience tasks (one row per app, see ExpDao for the columns a to i).
 */
public final class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "exp";

    public DbHelper(Context context) {
        super(context, "sdk_exp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // a package, b app name, c wadid, d installed time, e last open time, f running status,
        // g experience time, h sign-in action, i tips when the experience time is not reached
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT UNIQUE, b TEXT, c TEXT, d TEXT, e TEXT, f INTEGER, g INTEGER, h INTEGER, i TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
