/*
 * Persists pending EventRecords in one SQLite table through a process-wide singleton helper, so
 * events remain until an upload succeeds. saveEvents inserts new records or updates ones that
 * already carry a row id. loadEvents reads a bounded batch of one type, and deleteEvent and
 * deleteEvents remove sent rows by id. Each of these works under the helper's lock, opens the
 * database itself and closes it when done, so callers hold no connection between calls.
 */
package com.syteza.sadkla.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteza.sadkla.libs.core.crypto.HashUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class EventDatabaseHelper extends SQLiteOpenHelper {

    /**
     * COLUMN_ID keeps the _id name that the update and delete clauses filter on.
     */
    private static final String TABLE = "a";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TYPE = "a";
    private static final String COLUMN_PARAMS = "b";
    private static final String COLUMN_TIMESTAMP = "c";
    private static final String COLUMN_KEY = "d";

    /**
     * The type column holds 1 for session events and 2 for action events. The params column holds
     * the encoded query string, and the timestamp column holds epoch milliseconds.
     */
    private static final String CREATE_TABLE_SQL = String.format(Locale.US,
            "create table %s (%s integer primary key autoincrement, %s TINYINT, %s varchar(1024), %s BIGINT, %s varchar(64)) ",
            TABLE, COLUMN_ID, COLUMN_TYPE, COLUMN_PARAMS, COLUMN_TIMESTAMP, COLUMN_KEY);

    private static EventDatabaseHelper instance = null;

    /**
     * Lazily creates one helper bound to the application context. It is synchronized so that
     * concurrent first calls build only one instance.
     */
    static synchronized EventDatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new EventDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The database file name is derived from the package name through two nested HashUtil.hash
     * calls, and schema version 2 drives onUpgrade.
     */
    private EventDatabaseHelper(final Context context) {
        super(context,
                HashUtil.hash("and" + HashUtil.hash("roid" + context.getApplicationContext().getPackageName() + "db") + "1"),
                null, 2);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // An upgrade drops every stored, unsent event and recreates an empty table, with no
        // migration.
        db.execSQL(" drop table if exists " + TABLE);
        this.onCreate(db);
    }

    /**
     * Returns false for a null or empty list, when no open database is available, or when a write
     * throws. Rows are written in one transaction, so a throw part-way rolls back all of them.
     * Null elements are skipped.
     */
    public synchronized final boolean saveEvents(final List list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        final SQLiteDatabase db = this.getWritableDatabase();
        if (db == null) {
            return false;
        }
        if (!db.isOpen()) {
            return false;
        }
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); ++i) {
                final EventRecord event = (EventRecord) list.get(i);
                if (event != null) {
                    final ContentValues values = new ContentValues();
                    values.put(COLUMN_PARAMS, event.params);
                    values.put(COLUMN_TIMESTAMP, event.timestamp);
                    values.put(COLUMN_TYPE, event.type);
                    values.put(COLUMN_KEY, event.appKey);
                    // A positive rowId means the record came from loadEvents, so it overwrites
                    // that row instead of adding a duplicate. New records keep rowId 0 and are
                    // inserted.
                    if (event.rowId > 0) {
                        db.update(TABLE, values, "_id=?", new String[]{"" + event.rowId});
                    } else {
                        db.insert(TABLE, null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (final Throwable t) {
            return false;
        } finally {
            try {
                db.endTransaction();
                db.close();
            } catch (final Throwable t2) {
            }
        }
        return true;
    }

    /**
     * Returns up to count rows of the given type, with no ORDER BY, or null when none match or the
     * query fails; it never returns an empty list. With count 20 and 35 stored rows, one call
     * returns 20 records.
     */
    public synchronized final List loadEvents(final int type, final int count) {
        Cursor cursor = null;
        final SQLiteDatabase db = this.getReadableDatabase();
        if (db == null) {
            return null;
        }
        if (!db.isOpen()) {
            return null;
        }
        try {
            cursor = db.query(TABLE, new String[]{
                            "_id", COLUMN_PARAMS, COLUMN_TYPE, COLUMN_TIMESTAMP, COLUMN_KEY
                    },
                    COLUMN_TYPE + "=?",
                    new String[]{
                            Integer.toString(type)
                    },
                    null, null, null,
                    Integer.toString(count));
            if (cursor.getCount() > 0) {
                final List list = new ArrayList();
                while (cursor.moveToNext()) {
                    final EventRecord event = new EventRecord();
                    event.rowId = cursor.getInt(0);
                    event.params = cursor.getString(1);
                    event.type = cursor.getInt(2);
                    event.timestamp = cursor.getLong(3);
                    event.appKey = cursor.getString(4);
                    list.add(event);
                }
                return list;
            }
        } catch (final Throwable t) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (final Throwable t2) {
                }
            }
            try {
                db.close();
            } catch (final Throwable t3) {
            }
        }
        return null;
    }

    /**
     * Returns true only if a row was removed. A record with rowId 0 was never stored, so it
     * returns false without touching the database.
     */
    public final boolean deleteEvent(final EventRecord event) {
        if (event != null && event.rowId > 0) {
            synchronized (this) {
                final SQLiteDatabase db = this.getWritableDatabase();
                if (db != null && db.isOpen()) {
                    try {
                        return db.delete(TABLE, "_id=?", new String[]{event.rowId + ""}) > 0;
                    } catch (final Throwable t) {
                        return false;
                    } finally {
                        try {
                            db.close();
                        } catch (final Throwable t2) {
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Commits only when each record with a positive rowId removed a row. For example, 3 ids of
     * which one is already gone give limit 3 and deleteCount 2, so the transaction rolls back and
     * false is returned. A null element throws, which also yields false.
     */
    public final boolean deleteEvents(final List events) {
        if (events != null && events.size() > 0) {
            synchronized (this) {
                final SQLiteDatabase db = this.getWritableDatabase();
                if (db == null) {
                    return false;
                }
                if (!db.isOpen()) {
                    return false;
                }
                db.beginTransaction();
                try {
                    int limit = 0;
                    int deleteCount = 0;
                    for (int i = 0; i < events.size(); ++i) {
                        final EventRecord event = (EventRecord) events.get(i);
                        if (event.rowId > 0) {
                            ++limit;
                            if (db.delete(TABLE, "_id=?", new String[]{event.rowId + ""}) > 0) {
                                ++deleteCount;
                            }
                        }
                    }
                    // commit only if every stored event was deleted
                    if (limit > 0 && limit == deleteCount) {
                        db.setTransactionSuccessful();
                        return true;
                    }
                    return false;
                } catch (final Throwable t) {
                    return false;
                } finally {
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (final Throwable t2) {
                    }
                }
            }
        }
        return false;
    }
}
