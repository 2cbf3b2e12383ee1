/*
 * Creates both app tables when the database file does not exist yet. The name and version come
 * from the caller; MyApp passes "crazy_db" and 1.
 */
package com.welrolin.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库: 地区表region_table(DatabaseService)和意见反馈表callback_table(CallBackDao)
 */
public class SqliteOpen extends SQLiteOpenHelper {

	public SqliteOpen(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onCreate run against a file that already has either table without
		// failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS region_table ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER, parentId TEXT, "
				+ "regionId TEXT, regionCode TEXT, regionName TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS callback_table ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, message_id TEXT, question TEXT, "
				+ "answer TEXT, user TEXT, type INTEGER DEFAULT 0)");
	}

	/**
	 * Does nothing, so raising the version number leaves the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
