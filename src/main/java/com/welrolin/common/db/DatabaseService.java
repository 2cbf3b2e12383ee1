/*
 * Reads and writes region rows in region_table of the crazy_db database through the SqliteOpen
 * helper. addRegionData replaces the whole table inside one transaction. Each query method filters
 * on one column (level, parentId, regionId or regionName), orders by id and copies every column
 * into a new Region. Every method opens the database from the helper and closes it before
 * returning, so no cursor or connection is kept between calls.
 */
package com.welrolin.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrolin.common.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 * 
 */
public class DatabaseService {
	private SqliteOpen sqliteOpen;

	/**
	 * 初始化数据库
	 * @param context 上下文
	 */
	public DatabaseService(Context context) {
		sqliteOpen = new SqliteOpen(context, "crazy_db", null, 1);
		// Opens the database once at construction, so an open failure surfaces here rather than in
		// the first query.
		sqliteOpen.getReadableDatabase();
	}

	/**
	 * 添加数据(清空后批量添加区域数据)
	 * @param province
	 * @return 插入结果之和
	 */
	public long addRegionData(List<Region> province) {
		// The result is the sum of the row ids that insert returns, with -1 added for each failed
		// insert, so it is not a row count.
		long result = 0;
		SQLiteDatabase db = sqliteOpen.getWritableDatabase();
		
		db.beginTransaction(); //开始事务
		try {
		
		// The delete is inside the transaction: if an exception stops the loop, the rollback
		// restores the old rows as well.
		db.delete("region_table", null, null);
		
		for(Region region: province){
			ContentValues cv = new ContentValues();
			// level must be a numeric string. Otherwise Long.parseLong throws before
			// setTransactionSuccessful is reached, and everything rolls back.
			cv.put("level", Long.parseLong(region.getLevel()));
			cv.put("parentId", region.getParentId());
			cv.put("regionId", region.getRegionId());
			cv.put("regionCode", region.getRegionCode());
			cv.put("regionName", region.getRegionName());
			long row = db.insert("region_table", null, cv);
			result+=row;
		}
		

		// Without this call, endTransaction rolls back the delete and every insert.
		db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
		} finally {
		db.endTransaction(); //处理完成
		}
		
		// Because the database is closed here, the next call reopens it through the helper.
		db.close();
		return result;
	}

	/**
	 * 查询省级所有
	 */
	public List<Region> queryAllProvice() {
		List<Region> result = new ArrayList<Region>();
		SQLiteDatabase db = sqliteOpen.getReadableDatabase();
		// Provinces are the rows whose level is 2. The argument is bound as a string, and results
		// are ordered by id.
		Cursor cursor = db.query("region_table", new String[] { "id", "level","parentId","regionCode","regionId","regionName"}, 
				"level = ?", new String[] { "2" }, null,
				null, "id");
		// An empty table or a filter with no match gives an empty list.
		while (cursor.moveToNext()) {
			Region region = new Region();
			String level = cursor.getString(cursor.getColumnIndex("level"));
			region.setLevel(level);
			String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
			region.setParentId(parentId);
			String regionCode = cursor.getString(cursor.getColumnIndex("regionCode"));
			region.setRegionCode(regionCode);
			String regionId = cursor.getString(cursor.getColumnIndex("regionId"));
			region.setRegionId(regionId);
			String regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			region.setRegionName(regionName);
			result.add(region);
		}
		cursor.close();
		db.close();
		return result;
	}
	
	/**
	 * 根据ParentID查询
	 * @param parentId
	 */
	public List<Region> selectCityDB(String parentId) {
		List<Region> result = new ArrayList<Region>();
		SQLiteDatabase db = sqliteOpen.getReadableDatabase();
		// Uses the same filter and builds the same output as selectByParentId.
		Cursor cursor = db.query("region_table", new String[] { "id", "level","parentId","regionCode","regionId","regionName"}, 
				"parentId = ?", new String[] { parentId }, null,
				null, "id");
		while (cursor.moveToNext()) {
			Region region = new Region();
			String level = cursor.getString(cursor.getColumnIndex("level"));
			region.setLevel(level);
			// Reassigning the parameter does not change the query, because its value was bound
			// before the loop started.
			parentId = cursor.getString(cursor.getColumnIndex("parentId"));
			region.setParentId(parentId);
			String regionCode = cursor.getString(cursor.getColumnIndex("regionCode"));
			region.setRegionCode(regionCode);
			String regionId = cursor.getString(cursor.getColumnIndex("regionId"));
			region.setRegionId(regionId);
			String regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			region.setRegionName(regionName);
			result.add(region);
		}
		cursor.close();
		db.close();
		return result;
	}
	
	
	/**
	 * 根据区域ID查询
	 * @param regionId
	 */
	public List<Region> selectIdDB(String regionId) {
		List<Region> result = new ArrayList<Region>();
		SQLiteDatabase db = sqliteOpen.getReadableDatabase();
		Cursor cursor = db.query("region_table", new String[] { "id", "level","parentId","regionCode","regionId","regionName"}, 
				"regionId = ?", new String[] { regionId }, null,
				null, "id");
		while (cursor.moveToNext()) {
			Region region = new Region();
			String level = cursor.getString(cursor.getColumnIndex("level"));
			region.setLevel(level);
			String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
			region.setParentId(parentId);
			String regionCode = cursor.getString(cursor.getColumnIndex("regionCode"));
			region.setRegionCode(regionCode);
			// As in selectCityDB, overwriting the parameter here does not affect the query.
			regionId = cursor.getString(cursor.getColumnIndex("regionId"));
			region.setRegionId(regionId);
			String regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			region.setRegionName(regionName);
			result.add(region);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 查询数据量
	 */
	public int queryRegionNum(){
		SQLiteDatabase db = sqliteOpen.getReadableDatabase();
		// A null column list selects every column; only the row count from getCount is used.
		Cursor cursor = db.query("region_table", null,
				null, null, null,
				null, null);
		int result = cursor.getCount();
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Matches regionName exactly, so any other spelling or spacing returns an empty list.
	 */
	public List<Region> selectByRegionName(String regionName) {
		List<Region> result = new ArrayList<Region>();
		SQLiteDatabase db = sqliteOpen.getReadableDatabase();
		Cursor cursor = db.query("region_table", new String[] { "id", "level","parentId","regionCode","regionId","regionName"}, 
				"regionName = ?", new String[] { regionName }, null,
				null, "id");
		while (cursor.moveToNext()) {
			Region region = new Region();
			String level = cursor.getString(cursor.getColumnIndex("level"));
			region.setLevel(level);
			String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
			region.setParentId(parentId);
			String regionCode = cursor.getString(cursor.getColumnIndex("regionCode"));
			region.setRegionCode(regionCode);
			String regionId = cursor.getString(cursor.getColumnIndex("regionId"));
			region.setRegionId(regionId);
			regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			region.setRegionName(regionName);
			result.add(region);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Runs the same query as selectCityDB and returns the same result.
	 */
	public List<Region> selectByParentId(String parentId) {
		List<Region> result = new ArrayList<Region>();
		SQLiteDatabase db = sqliteOpen.getReadableDatabase();
		Cursor cursor = db.query("region_table", new String[] { "id", "level","parentId","regionCode","regionId","regionName"}, 
				"parentId = ?", new String[] { parentId }, null,
				null, "id");
		while (cursor.moveToNext()) {
			Region region = new Region();
			String level = cursor.getString(cursor.getColumnIndex("level"));
			region.setLevel(level);
			parentId = cursor.getString(cursor.getColumnIndex("parentId"));
			region.setParentId(parentId);
			String regionCode = cursor.getString(cursor.getColumnIndex("regionCode"));
			region.setRegionCode(regionCode);
			String regionId = cursor.getString(cursor.getColumnIndex("regionId"));
			region.setRegionId(regionId);
			String regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			region.setRegionName(regionName);
			result.add(region);
		}
		cursor.close();
		db.close();
		return result;
	}
}
