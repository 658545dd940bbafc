/*
 * Keeps a short search history for each type in search_table. addHistory is the entry point: it
 * looks up an existing entry by content and type, counts the rows of that type, then refreshes the
 * match, overwrites the oldest row, or inserts. Every helper it calls opens and closes its own
 * database, so one addHistory makes several separate round trips with no transaction around them.
 */
package com.alrevik.jiaotong.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrevik.jiaotong.bean.SearchBean;

import java.util.ArrayList;

/**
 * @des 存储最近的搜索历史记录，每种类型最多5条
 */
public class SearchDao {

	private DatabaseOpenHelper dbHelper;
	private Context context;

	public SearchDao(Context ctx) {
		context = ctx;
		dbHelper = new DatabaseOpenHelper(ctx);
	}

	/**
	 * Private so that inserts go through addHistory and its five-row limit.
	 */
	private void add(SearchBean info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("INSERT INTO " + dbHelper.SEARCH_TABLE
					+ " (time,content,type) VALUES (?,?,?)", new Object[] {
					info.time, info.content, info.type });
		}
		if (db != null) {
			db.close();
		}

	}
	
	public void update(SearchBean info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("UPDATE "
					+ dbHelper.SEARCH_TABLE
					+ " SET content=? where  time=? and type=?",
					new Object[] { info.content, info.time, info.type });
		}
		if (db != null) {
			db.close();
		}

	}
	
	/**
	 * Time is both the row key and the new value, so the old key is passed separately; moving the
	 * row to info.time is what lifts it to the top of findAllList.
	 */
	public void update(SearchBean info,long oldtime) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("UPDATE "
					+ dbHelper.SEARCH_TABLE
					+ " SET content=?,time=? where time=? and type=?",
					new Object[] { info.content, info.time, oldtime, info.type });
		}
		if (db != null) {
			db.close();
		}

	}

	/**
	 * Returns the first row matching both content and type, or null when none matches or the
	 * database did not open.
	 */
	public SearchBean findHistoryByContent(String content,int type) {
		SearchBean info = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// 查某一条数据
			Cursor cursor = db.rawQuery("select * from "
					+ dbHelper.SEARCH_TABLE + " where content=? and type="+type,
					new String[] { String.valueOf(content) });
			if (cursor.moveToNext()) {
				info = new SearchBean();
				info.time = cursor.getLong(0);
				info.content = cursor.getString(1);
				info.type = cursor.getInt(2);
			}
			cursor.close();
		}
		if (db != null) {
			db.close();
		}

		return info;
	}

	public boolean addHistory(SearchBean info) {
		if (info == null) {
			return false;
		}
		// A repeated search reuses its row: searching again for the same text only moves its time
		// forward, so the count stays the same.
		SearchBean existing = findHistoryByContent(info.content,info.type);
		if (existing != null) {
			update(info, existing.time);
			return true;
		}
		int count = getCount(info.type);
		//达到5条时，覆盖最早的一条
		if (count >= 5) {
			long time = findMinTime(info.type);
			update(info, time);
			return true;
		}
		add(info);

		return true;
	}

	public int getCount(int type) {

		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// 查列表
			Cursor cursor = db.rawQuery("select count(*) from "
					+ dbHelper.SEARCH_TABLE+" where type="+type, null);
			while (cursor.moveToNext()) {
				// count is still 0 on the first row, so this reads column 0, the single count(*)
				// value.
				count = cursor.getInt(count);
			}
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return count;
	}
	public long findMinTime(int type) {

		// Stays -1 only when the database did not open.
		long mintime = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// 查列表
			Cursor cursor = db.rawQuery("select min(time) from "
					+ dbHelper.SEARCH_TABLE+" where type="+type, null);
			while (cursor.moveToNext()) {
				mintime = cursor.getLong(0);
			}
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return mintime;
	}

	public ArrayList<SearchBean> findAllList(int type) {
		ArrayList<SearchBean> list = new ArrayList<SearchBean>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// 查列表
			Cursor cursor = db.rawQuery("select * from "
					+ dbHelper.SEARCH_TABLE + " where type="+type+" order by time desc",
					null);
			while (cursor.moveToNext()) {
				SearchBean info = new SearchBean();
				info.time = cursor.getLong(0);
				info.content = cursor.getString(1);
				info.type = cursor.getInt(2);
				list.add(info);
			}
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return list;
	}

	public void deleteAll(int type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + dbHelper.SEARCH_TABLE
					+ " where type=? ", new Object[] { type });
		}
		if (db != null) {
			db.close();
		}
	}
}
