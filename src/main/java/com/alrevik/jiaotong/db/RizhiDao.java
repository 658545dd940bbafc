/*
 * Stores and reads log entries in rizhi_table. Each method opens a writable database through its
 * own helper, runs one statement and closes it again, so no connection is held between calls. Rows
 * come back newest first, ordered by their stored time.
 */
package com.alrevik.jiaotong.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrevik.jiaotong.bean.GetJobLogList;

import java.util.ArrayList;
import java.util.Date;

public class RizhiDao {

	private DatabaseOpenHelper dbHelper;
	private Context context;

	public RizhiDao(Context ctx) {
		context = ctx;
		dbHelper = new DatabaseOpenHelper(ctx);
	}

	/**
	 * The time is stamped from the current clock in milliseconds rather than taken from info, and
	 * _id comes from autoincrement; SQL errors are printed and swallowed.
	 */
	public void add(GetJobLogList info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			try {
				db.execSQL("INSERT INTO " + dbHelper.rizhi_TABLE
						+ " (time,content) VALUES (?,?)", new Object[] {
						new Date().getTime(), info.content });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (db != null) {
			db.close();
		}
	}

	public void update(GetJobLogList info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			try {
				// Matches on info.id, so a bean whose id was never read from the table updates
				// nothing.
				db.execSQL("UPDATE " + dbHelper.rizhi_TABLE
						+ " SET content=?,time=? where _id=?", new Object[] {
						info.content, info.time, info.id });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (db != null) {
			db.close();
		}
	}

	public ArrayList<GetJobLogList> findAllList() {
		ArrayList<GetJobLogList> list = new ArrayList<GetJobLogList>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + dbHelper.rizhi_TABLE
					+ " order by time desc", null);
			while (cursor.moveToNext()) {
				GetJobLogList info = new GetJobLogList();
				// Reads by column index, following the create order _id, time, content.
				info.id = cursor.getInt(0);
				info.time = cursor.getLong(1);
				info.content = cursor.getString(2);

				list.add(info);
			}
			cursor.close();
		}

		if (db != null) {
			db.close();
		}

		return list;
	}

	/**
	 * 删除
	 * 
	 * @param id
	 *            记录id
	 * */
	public void delete(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + dbHelper.rizhi_TABLE + " where _id=?",
					new Object[] { id });
		}

		if (db != null) {
			db.close();
		}
	}

}
