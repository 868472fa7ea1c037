/*
 * Opens a single shared SQLite database file under the storage directory that SqliteUtil builds
 * from DATA_Path. On first open it creates two tables with identical columns (id, name, beans,
 * date, firstdate). getDB stores the context in a static field before constructing, because the
 * constructor reads that field to build the file path. The schema version is set to 1 only when
 * the file reports version 0.
 */
package com.nortetia.shuizhungaocheng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nortetia.android.util.FileUtil;
import com.nortetia.android.util.Log;
import com.nortetia.android.util.SqliteUtil;

import java.io.File;

public class SzgcDB {

	public static final int m_VERSION = 1;
	public static final String DATA_NAEM = "shuizhungaocheng.db";
	public static final String DATA_Path = "/1Acme/水准高程";
	public SQLiteDatabase sDB = null;
	public static final String Szgc_Table_Name = "szgcls";
	public static final String Szgchsd_Table_Name = "szgchsdls";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String Str_beans = "beans";
	public static final String DATE = "date";
	public static final String FirstDATE = "firstdate";
	private static SzgcDB mDB;
	public static Context context;
	/**
	 * Both tables share one schema, and "if not exists" lets createTable run on every open without
	 * failing on a database that already has them.
	 */
	private final String[] TableSql = {
			"create table if not exists " + Szgc_Table_Name + "( " + ID
					+ "  integer PRIMARY KEY autoincrement, " + NAME
					+ " VARCHAR," + Str_beans + " VARCHAR," + DATE
					+ " VARCHAR," + FirstDATE + " VARCHAR);",
			"create table if not exists " + Szgchsd_Table_Name + "( " + ID
					+ "  integer PRIMARY KEY autoincrement, " + NAME
					+ " VARCHAR," + Str_beans + " VARCHAR," + DATE
					+ " VARCHAR," + FirstDATE + " VARCHAR);" };

	private SzgcDB() {
		// If the file cannot be created, sDB stays null, and getDB tries again on its next call.
		if (FileUtil.createFile(SqliteUtil.getDB_PATH_Sd(context, DATA_Path)
				+ "/" + DATA_NAEM)) {
			sDB = SQLiteDatabase.openOrCreateDatabase(new File(SqliteUtil
					.getDB_PATH_Sd(context, DATA_Path)
					+ "/" + DATA_NAEM), null);
			createTable();
			updataDatabase();
		} else {
			Log.e("MyDB------- createFile is false");
		}

	}

	/**
	 * The static context is assigned first because the constructor reads it. The instance is
	 * rebuilt whenever an earlier attempt left sDB null.
	 */
	public static SzgcDB getDB(Context context) {
		SzgcDB.context = context;
		if (mDB == null || mDB.sDB == null) {
			mDB = new SzgcDB();
		}
		return mDB;
	}

	/**
	 * 创建表
	 * */
	private void createTable() {
		if (sDB != null) {
			for (int i = 0; i < TableSql.length; i++) {
				Log.i("sql = %s", TableSql[i]);
				sDB.execSQL(TableSql[i]);
			}
		}
	}

	private void updataDatabase() {
		if (sDB != null) {
			int a = sDB.getVersion();
			// A newly created file reports version 0. Any other stored version is left as found,
			// and no upgrade step runs.
			if (a == 0) {
				sDB.setVersion(m_VERSION);
			}
			int oldV = sDB.getVersion();
			Log.i("old version = %s", oldV);
			Log.i("m_VERSION: %s,new version =%s", m_VERSION, sDB.getVersion());
		} else {
			Log.e("updataDatabase------- sDB is null");
		}
	}

}
