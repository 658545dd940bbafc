/*
 * Creates and versions the shared SQLite database that the DAO classes open, defining seven tables
 * and their columns. The table-name constants are public so the DAOs can build their SQL from
 * them. Any version change drops every table and recreates it, so stored rows do not survive an
 * upgrade.
 */
package com.alrevik.jiaotong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
	// 数据库版本
	private static final int VERSION = 2;
	// 数据库名
	private static final String DB_NAME = "shuiguobaidu.db";
	public static final String wenda_TABLE = "wenda_table";
	public static final String jilu_TABLE = "jilu_table";
	public static final String caipu_TABLE = "caipu_table";
	public static final String shuiguo_TABLE = "shuiguo_table";
	public static final String comment_TABLE = "comment_table";
	public static final String rizhi_TABLE = "rizhi_table";
	public static final String SEARCH_TABLE = "search_table";

	public DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "
				+ caipu_TABLE
				+ "(_id varchar(50), title varchar(50),yongliao varchar(100),detail varchar(100),tieshi varchar(100),pic varchar(50))");
		db.execSQL("create table "
				+ shuiguo_TABLE
				+ "(_id INTEGER, name varchar(50),icon varchar(50),gongxiao varchar(1000),reliang varchar(500),zhuyi varchar(500),shoucang int)");
		db.execSQL("create table "
				+ comment_TABLE
				+ "(uname varchar(100),info varchar(1000),pulishtime long,caipuid varchar(50))");
		// Time is the primary key for all types together, so two searches saved with the same
		// millisecond value cannot both be inserted.
		db.execSQL("create table "
				+ SEARCH_TABLE
				+ "(time long primary key,content varchar(50),type int)");
		// The column order _id, time, content is what RizhiDao relies on when it reads rows by
		// index.
		db.execSQL("create table "
				+ rizhi_TABLE
				+ "(_id INTEGER primary key AUTOINCREMENT,time long,content varchar(50))");
		db.execSQL("create table "
				+ wenda_TABLE
				+ "(_id INTEGER primary key AUTOINCREMENT,title varchar(50),a varchar(50),b varchar(50),c varchar(50),right int)");
		db.execSQL("create table "
				+ jilu_TABLE
				+ "(_id INTEGER primary key AUTOINCREMENT, title varchar(50),icon varchar(50),time varchar(50),type int)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// None of these tables reference each other, so the drop order is free; onCreate then
		// rebuilds the same schema with no rows.
		db.execSQL("drop table " + caipu_TABLE);
		db.execSQL("drop table " + comment_TABLE);
		db.execSQL("drop table " + SEARCH_TABLE);
		db.execSQL("drop table " + rizhi_TABLE);
		db.execSQL("drop table " + shuiguo_TABLE);
		db.execSQL("drop table " + wenda_TABLE);
		db.execSQL("drop table " + jilu_TABLE);
		onCreate(db);
	}
}
