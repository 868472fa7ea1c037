/*
 * Keeps one SQLite file with the jdjsls table behind static insert, update, query, delete and
 * clear calls. Each static call first runs getDB, which stores the caller's context and, while no
 * database is open, builds the singleton. getDB_PATH picks the folder, createFile makes it and an
 * empty file, then the table is created. All calls share the sDB handle, so getDB must run before
 * anything uses it.
 */
package com.nortetia.jiaodujisuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nortetia.android.util.SqliteUtil;

import java.io.File;
import java.io.IOException;

public class JdjsDB {
	/**
	 * Read by getDB_PATH and packageNames, so it must be set through getDB before either is
	 * called.
	 */
	public static Context context;
	//----------------------------------version------------------------------------------
	public static final int 	m_VERSION 			= 1;
	//----------------------------------version------------------------------------------

	private final 	String 		TableSql[] 			= 	{	
		"create table if not exists "+JDJS_Table_Name+"( "+ID+" "
		+ " integer PRIMARY KEY autoincrement, "+NAME+" VARCHAR,"
		+Str_beans+" VARCHAR,"
		+DATE+" VARCHAR);" 		
	};

	public static final String 	JDJS_Table_Name 			= 	"jdjsls";

	public static final String 	ID 				= 	"id";
	public static final String 	NAME				= 	"name";//名称
	public static final String 	DATE				= 	"date";
	public static final String 	Str_beans			= 	"beans";
	
	private static JdjsDB mDB;
	public static SQLiteDatabase 	sDB;

	public static final String 	DATA_NAEM 			= 	"jiaodujisuan.db";

	/**
	 * The database opens only if the directory and file could be made. Otherwise sDB stays null,
	 * and getDB tries again on its next call.
	 */
	private JdjsDB(){
		if (createFile()) {

			sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH()+DATA_NAEM), null);
			createTable();
		}else {
			
			System.out.println(this.getClass()+ "MyDB------- createFile is false");
		}
	}

	/**
	 * The context is replaced on every call, but only the first call that opens the database
	 * builds the instance. That call fixes the database path.
	 */
	public static JdjsDB getDB(Context context){
		JdjsDB.context=context;
		if (mDB==null || sDB==null) {
			mDB= new JdjsDB();
			updataDatabase();
		}
		return mDB;
	}

	/**
	 * Only logs the stored user version next to m_VERSION; nothing here changes the version or the
	 * schema.
	 */
	private static void updataDatabase() {
		if (sDB!=null) {
			int old_version=sDB.getVersion();
			System.out.println(context.getClass()+ "old version = "+old_version);
			System.out.println(context.getClass()+ ",m_VERSION:"+ m_VERSION+",new version = "+ sDB.getVersion());
		}else {
			System.out.println(context.getClass()+ "updataDatabase------- sDB is null");
		}

	}
	/**
	 * 给表table增加列column
	 * @param dbw
	 * @param table
	 * @param column
	 */
	public static void addcolumn(SQLiteDatabase dbw,String table,String column){
		SqliteUtil.addcolumn(dbw, table, column);
	}

	/**
	 * Uses a fixed folder on external storage when it is mounted, otherwise the app's databases
	 * folder, e.g. /data/data/<package>/databases/ when getDataDirectory returns /data.
	 */
	public static String getDB_PATH(){
		boolean mounted=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		packageNames();
		if( mounted){

			return  Environment.getExternalStorageDirectory().getAbsolutePath()+"/1Fai/角度计算/";
		}else
			return "/data"+Environment.getDataDirectory().getAbsolutePath()+"/"+packageNames()+"/databases/";
	}
	
	/**
	 * Returns the package name from PackageInfo, keeping context.getPackageName() if the lookup
	 * fails; the version values read here are not returned.
	 */
	public static String packageNames(){
		String versionName="1";
		int versionCode =1;
		String packageNames=context.getPackageName();
		try {
			PackageInfo packageInfo;
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName=packageInfo.versionName;
			versionCode=packageInfo.versionCode;
			packageNames=packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageNames;
	}

	/**
	 * Removes every row, then zeroes the table's sqlite_sequence entry so the next autoincrement
	 * id is 1 again; any exception along the way returns false.
	 */
	public static boolean clear(Context context,String tableName){
		try {
			getDB(context);
			sDB.execSQL("DELETE FROM "+tableName);
			 
			//清除表的自增长
			getDB(context);
			sDB.execSQL("update sqlite_sequence SET seq = 0 where name = ?", new Object[]{tableName});
			 
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}	
	
	/**
	 * SQLiteDatabase.insert returns the new row id or -1, so true means the row went in.
	 */
	public static boolean insert(Context context,String tableName,ContentValues cv){
		getDB(context);
		return sDB.insert(tableName, null, cv)>0;
	}

	/**
	 * True only if at least one row matched whereClause.
	 */
	public static boolean update(Context context,String tableName,ContentValues cv,String whereClause,String[] whereArgs){
		getDB(context);
		return sDB.update(tableName, cv, whereClause, whereArgs)>0;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public static Cursor query(Context context,String sql){
		getDB(context);
		return sDB.rawQuery(sql,new String[]{});
	}

	public static Cursor query(Context context,String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy){
		getDB(context);
		return sDB.query(table, columns, selection, selectionArgs, groupBy, having,orderBy);
	}

	public static boolean delete(Context context, String table, String whereClause, String[] whereArgs){
		getDB(context);
		return sDB.delete(table, whereClause, whereArgs)>0;
	}

	private void createTable() {
		if (sDB!=null) {
			for(int i=0;i<TableSql.length;i++){
				System.out.println(getClass()+ "sql = "+TableSql[i]);
				sDB.execSQL(TableSql[i]);
			}
		}
	}

	/**
	 * Returns false if the folder can't be made or the file can't be created; SQLite accepts a
	 * zero-length file as an empty database.
	 */
	private boolean createFile() {
		File file =new File(getDB_PATH());
		if (!file.exists()) {
			if (!file.mkdirs()) {
				return false;
			}
		}
		File file_xml=new File(getDB_PATH()+DATA_NAEM);
		if (!file_xml.exists()) {		//文件不存在
			try {
				return file_xml.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	} 
}
