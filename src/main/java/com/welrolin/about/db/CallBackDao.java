/*
 * Singleton store for feedback records in the SQLite table callback_table, scoped to the user id
 * from the saved user info. saveItems inserts records inside one transaction, and loadItems
 * returns all rows for that user. Both methods are synchronized on the shared instance. When no
 * user info is stored they do nothing, and saveItems returns -1 while loadItems returns an empty
 * list. dbHelper is a public field and must be set before either method runs.
 */
package com.welrolin.about.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welrolin.about.model.CallBackItem;
import com.welrolin.common.MyApp;
import com.welrolin.common.db.SqliteOpen;
import com.welrolin.common.net.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public final class CallBackDao {
	
	public SqliteOpen dbHelper;
	
	private CallBackDao() {}
	
	public final static class InstanceHolder {
		private static final CallBackDao instance = new CallBackDao();
		public static CallBackDao getInstance() {
			return instance;
		}
	}
	
	public final synchronized long saveItems(List<CallBackItem> items) {
		long count = -1;
		if (UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment") != null) {
			String user = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
			if (!TextUtils.isEmpty(user)) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				if (!TextUtils.isEmpty(user)) {
					count = 0;
					for (CallBackItem item : items) {
						ContentValues values = new ContentValues();
						values.put("message_id", item.getFbId());
						values.put("question", item.getQuestion());
						values.put("answer", item.getAnswer());
						values.put("user", user);
						// db.insert returns the new row ID, or -1 on failure, and these values are
						// added to count.
						count += db.insert("callback_table", null, values);
					}
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				// The database is closed after each call, so the next call reopens it through
				// dbHelper.
				db.close();
			}
		}
		return count;
	}
	
	public final synchronized List<CallBackItem> loadItems() {
		List<CallBackItem> items = new ArrayList<CallBackItem>();
		if (UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment") != null) {
			String user = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
			if (!TextUtils.isEmpty(user)) {
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor cursor = db.query("callback_table", new String[] {
					"message_id", "question", "answer", "user", "type"
					}, 
					"user = ?", new String[] {
					user
					}, null, null, null);
				while (cursor.moveToNext()) {
					CallBackItem item = new CallBackItem();
					item.setFbId(cursor.getString(cursor.getColumnIndex("message_id")));
					item.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
					item.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					item.setUser(cursor.getString(cursor.getColumnIndex("user")));
					// Every stored record is shown with the adapter's type 0 reply layout,
					// whatever its saved type.
					item.setType(0);
					items.add(item);
				}
				cursor.close();
				db.close();
			}
		}
		return items;
	}
}
