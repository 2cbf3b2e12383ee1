/*
 * SQLite store of ExpModel rows, keyed by the encoded package name in column a. getInstance must
 * run first because it creates the static DbHelper that every static method uses. Each operation
 * opens the database, works under the shared lock and closes the database in finally. Most
 * failures come back as false or null instead of being thrown.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.util.codec.TextCodec;
import com.syteza.sadkla.libs.sdk.cipher.XorCipher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class ExpDao {

	private static ExpDao instance = null;
	/**
	 * Stays null until getInstance runs the constructor.
	 */
	private static DbHelper dbHelper = null;

	private ExpDao(Context context) {
		if (context == null) {
			throw new NullPointerException("Context must not be null");
		}
		dbHelper = new DbHelper(context.getApplicationContext());
	}

	synchronized public static ExpDao getInstance(Context context) {
		if (instance == null) {
			instance = new ExpDao(context);
		}
		return instance;
	}

	/**
	 * Writes every field of the model. Any insert failure is reported as false, and ExpWriter then
	 * falls back to update.
	 */
	public static boolean insert(ExpModel model) {
		if (model == null)
			return false;

		if (StringUtils.isEmpty(model.pkgName))
			return false;

		long resultId = -1;
		// String literals are interned, so every method here synchronizes on the same monitor.
		synchronized ("lock") {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if (!isDatabaseOpen(db)) {
					return false;
				}
				ContentValues cv = new ContentValues();
				// Text columns pass through encodeField, while times are stored as decimal strings
				// that readModel parses back with Long.valueOf.
				cv.put("a", encodeField(model.pkgName));
				cv.put("c", encodeField(model.wadid));
				cv.put("b", encodeField(model.appName));
				cv.put("d", String.valueOf(model.installedTime));
				cv.put("e", String.valueOf(model.lastOpenTime));
				cv.put("f", model.runningStatus);
				cv.put("g", model.expTime);
				cv.put("i", encodeField(model.expNotEnoughTips));
				cv.put("h", model.signinAction);
				try {
					resultId = db.insertOrThrow(DbHelper.TABLE_NAME, null, cv);
				} catch (Throwable e) { 
				}
				if (resultId != -1) {
					return true;
				} else {
					return false;
				}

			} catch (Throwable e) {
				return false;
			} finally {
				closeDatabase(db);
			}
		}
	}

	public static boolean update(ExpModel model) {
		if (model == null)
			return false;
		if (StringUtils.isEmpty(model.pkgName))
			return false;

		synchronized ("lock") {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if (!isDatabaseOpen(db)) {
					return false;
				}
				ContentValues cv = new ContentValues();
				// Zero or empty values mean "leave the column unchanged". signinAction is written
				// only when it is 1, and runningStatus is always written.
				if (model.installedTime != 0) {
					cv.put("d", String.valueOf(model.installedTime));
				}
				if (model.lastOpenTime != 0) {
					cv.put("e", String.valueOf(model.lastOpenTime));
				}
				if (model.signinAction == 1) {
					cv.put("h", model.signinAction);
				}
				if (model.expTime != 0) {
					cv.put("g", model.expTime);
				}
				if (!StringUtils.isEmpty(model.expNotEnoughTips)) {
					cv.put("i", encodeField(model.expNotEnoughTips));
				}
				cv.put("f", model.runningStatus);
				// Matches the row by the encoded package name, the same form that insert stores.
				int affected = db
						.update(DbHelper.TABLE_NAME, cv, "a=?",
								new String[] { encodeField(model.pkgName) });
				if (affected != 0) {
					return true;
				} else {
					return false;
				}

			} catch (Throwable e) {
				return false;
			} finally {
				closeDatabase(db);
			}
		}
	}

	public static boolean contains(ExpModel model) {
		if (model == null) {
			return false;
		}
		return delete(model.pkgName);
	}

	/**
	 * Returns true only when at least one row was removed; only SQLException is caught here.
	 */
	public static boolean delete(String pkgName) {
		if (StringUtils.isEmpty(pkgName))
			return false;

		synchronized ("lock") {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if (!isDatabaseOpen(db)) {
					return false;
				}
				int affected = db.delete(DbHelper.TABLE_NAME, "a=?",
						new String[] { encodeField(pkgName) });
				if (affected != 0) {
					return true;
				} else {
					return false;
				}

			} catch (SQLException e) {
			} finally {
				closeDatabase(db);
			}
		}
		return false;
	}

	/**
	 * Returns false when the table was already empty.
	 */
	public static boolean deleteAll() {
		synchronized ("lock") {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if (!isDatabaseOpen(db)) {
					return false;
				}
				int affected = db.delete(DbHelper.TABLE_NAME, null, null);
				if (affected != 0) {
					return true;
				} else {
					return false;
				}

			} catch (SQLException e) {
			} finally {
				closeDatabase(db);
			}
		}
		return false;
	}

	/**
	 * Returns all stored models, or null when there are none or reading fails.
	 */
	public static List findAll() {

		synchronized ("lock") {
			List list = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				if (!isDatabaseOpen(db)) {
					return list;
				}
				String sql = "select * from " + DbHelper.TABLE_NAME;
				cursor = db.rawQuery(sql, null);
				if (cursor == null || cursor.getCount() == 0) {
					return list;
				}
				List models = new ArrayList();
				while (cursor.moveToNext()) {
					try {
						// readModel returns null instead of throwing, so an unreadable row adds a
						// null element to the list.
						models.add(readModel(cursor));
					} catch (Throwable e) { 
					}
				}
				list = models;
			} catch (Exception e) {

			} finally {
				closeCursor(cursor);
				closeDatabase(db);
			}
			return list;
		}
	}

	public static ExpModel findByPackage(String pkgName) {
		synchronized ("lock") {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				if (!isDatabaseOpen(db)) {
					return null;
				}
				cursor = db.query(DbHelper.TABLE_NAME, null, "a=?",
						new String[] { encodeField(pkgName) }, null, null,
						null, null);

				if (cursor == null || cursor.getCount() == 0) {
					return null;
				}
				// Only the first matching row is returned.
				while (cursor.moveToNext()) {
					return readModel(cursor);
				}
			} catch (Exception e) {
			} finally {
				closeCursor(cursor);
				closeDatabase(db);
			}

		}
		return null;
	}

	public static ExpModel findActiveModel() {
		synchronized ("lock") {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				if (!isDatabaseOpen(db)) {
					return null;
				}
				// A runningStatus of 1 marks the active row; resetRunningStatus sets every row
				// back to 0.
				cursor = db.query(DbHelper.TABLE_NAME, null, "f=?",
						new String[] { "1" }, null, null, null, null);

				if (cursor == null || cursor.getCount() == 0) {
					return null;
				}
				while (cursor.moveToNext()) {
					return readModel(cursor);
				}
			} catch (Exception e) {
			} finally {
				closeCursor(cursor);
				closeDatabase(db);
			}

		}
		return null;
	}

	/**
	 * Returns null if any column fails to read or parse, for example when a time string is null
	 * and Long.valueOf throws.
	 */
	private static ExpModel readModel(Cursor cursor) {
		ExpModel result = null;
		if (cursor != null) {
			try {
				ExpModel model = new ExpModel();
				model.pkgName = decodeField(cursor.getString(cursor
						.getColumnIndex("a")));
				model.wadid = decodeField(cursor.getString(cursor
						.getColumnIndex("c")));
				model.appName = decodeField(cursor.getString(cursor
						.getColumnIndex("b")));
				model.installedTime = Long.valueOf(cursor.getString(cursor
						.getColumnIndex("d")));
				model.lastOpenTime = Long.valueOf(cursor.getString(cursor
						.getColumnIndex("e")));
				model.runningStatus = cursor.getInt(cursor.getColumnIndex("f"));
				model.expTime = cursor.getLong(cursor.getColumnIndex("g"));
				model.expNotEnoughTips = decodeField(cursor.getString(cursor
						.getColumnIndex("i")));
				model.signinAction = cursor.getInt(cursor.getColumnIndex("h"));
				result = model;
			} catch (Throwable e) {
			}
		}
		return result;
	}

	/**
	 * Resets the running status of all items to 0.
	 */
	public static void resetRunningStatus() {
		synchronized ("lock") {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if (!isDatabaseOpen(db)) {
					return;
				}
				ContentValues cv = new ContentValues();
				cv.put("f", 0);
				db.update(DbHelper.TABLE_NAME, cv, null, null);

			} catch (Throwable e) {
			} finally {
				closeDatabase(db);
			}
		}

	}

	private static boolean isDatabaseOpen(SQLiteDatabase db) {
		if (db == null) {
			return false;
		} else {
			return db.isOpen();
		}
	}

	private static void closeCursor(Cursor cursor) {
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (Throwable e) { 
		}
	}

	private static void closeDatabase(SQLiteDatabase db) {
		try {
			if (isDatabaseOpen(db)) {
				db.close();
			}

		} catch (Throwable e) { 
		}
	}

	/**
	 * Runs the value through TextCodec and then XorCipher with a fixed key; on
	 * UnsupportedEncodingException it falls back to StringUtils.toPlainString.
	 */
	private static String encodeField(String val) {
		try {
			return XorCipher.encrypt(TextCodec.encode(val), "android");

		} catch (UnsupportedEncodingException e) {
		}
		return StringUtils.toPlainString(val);
	}

	/**
	 * Used by readModel on each text column; on UnsupportedEncodingException it falls back to
	 * StringUtils.toPlainString, as encodeField does.
	 */
	private static String decodeField(String val) {
		try {
			return XorCipher.decrypt(TextCodec.encode(val), "android");
		} catch (UnsupportedEncodingException e) {
		}
		return StringUtils.toPlainString(val);
	}

}
