/*
 * Keeps one SQLite database file behind static helpers: insert, update, both query forms, delete
 * and clear each call getDB first, so the file is opened lazily and the open handle is shared
 * through static fields. Opening creates the folder and file, runs twelve create-table statements
 * that share one column layout, then runs the schema upgrade. The upgrade from version 1 adds the
 * dlclid column, ensures a default project row in dlclls, links unowned rows of eight tables to
 * it, and copies qualifying q2x8ls and q2x9ls records into suidaols and duntails.
 */
package com.nortetia.daoluceliang.db.copy;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nortetia.android.util.SqliteUtil;
import com.nortetia.daoluceliang.beans.copy.DlcllsBean;
import com.nortetia.daoluceliang.q2x8.math.copy.Q2x8lsData;
import com.nortetia.daoluceliang.q2x89duntai.copy.DuntailsBean;
import com.nortetia.daoluceliang.q2x89suidao.copy.SuidaolsBean;
import com.nortetia.daoluceliang.q2x9.math.copy.Q2x9lsData;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class DlclDB {

	/**
	 * Singleton instance; getDB checks it together with sDB to decide whether the database must be
	 * opened again.
	 */
	private static DlclDB mDB;// 数据库的入口

	/**
	 * Overwritten on every getDB call; getDB_PATH, packageNames and the upgrade read it, so getDB
	 * must run before any of them.
	 */
	public static Context context;

	/**
	 * Stays null when the file could not be created, which makes the next getDB call try again.
	 */
	public static SQLiteDatabase sDB;// 数据库

	public final static String DATA_NAEM = "daoluceliang.db";
	// 版本号 从1 开始 每修改一次 +1 可以从1 直接跳到最新版本
	public static final int m_VERSION = 2;

	// 字段
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String Str_beans = "beans";// 存 数据
	public static final String DATE = "date";
	public static final String TYPE = "type";
	public static final String END = "end";

	public static final String Dlclid = "dlclid";// 所属道路测量项目的 id
	// 数据库 名称
	public static final String Dlcl_Table_Name = "dlclls";// 所有道路测量
	public static final String Qtzp_Table_Name = "qiaotzpls";// 桥梁
	public static final String Gsty_Table_Name = "gaosityls";
	public static final String Dxpc_Table_Name = "dxpcls";
	public static final String Dxypqx_Table_Name = "dxypqxls";
	public static final String Q2x9_Table_Name = "q2x9ls";// Q2X9
	public static final String Q2x8_Table_Name = "q2x8ls";// Q2X8
	public static final String ZXZ_Table_Name = "zxzls";
	public static final String Hfjh_Table_Name = "hfjhls";
	public static final String Suidao_Table_Name = "suidaols";
	public static final String Duntai_Table_Name = "duntails";
	public static final String Gpszd_Table_Name = "gpszdls";

	/**
	 * Twelve statements, one per table, all with the same columns: an autoincrement id, name, JSON
	 * beans, date text, type, end defaulting to 0, and the owning project's dlclid. Because of "if
	 * not exists" they can run on every open without touching existing tables, and a table added
	 * here is also created in older files.
	 */
	private final String[] TableSql = {
			"create table if not exists "
					+ Dlcl_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// 历史
			"create table if not exists "
					+ Qtzp_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// 桥梁
			"create table if not exists "
					+ Gsty_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",
			"create table if not exists "
					+ Dxpc_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",
			"create table if not exists "
					+ Dxypqx_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",
			"create table if not exists "
					+ Q2x9_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// q2x9
			"create table if not exists "
					+ Q2x8_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// q2x8
			"create table if not exists "
					+ ZXZ_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// 中线桩
			"create table if not exists "
					+ Hfjh_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// 后方交会
			"create table if not exists "
					+ Suidao_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// 隧道
			"create table if not exists "
					+ Duntai_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",// 墩台
			"create table if not exists "
					+ Gpszd_Table_Name
					+ "( "
					+ ID
					+ "  integer PRIMARY KEY autoincrement, "
					+ NAME
					+ " VARCHAR,"
					+ Str_beans
					+ " VARCHAR,"
					+ DATE
					+ " VARCHAR," + TYPE + " VARCHAR," + END + " VARCHAR DEFAULT 0," + Dlclid + " VARCHAR);",

	};

	/**
	 * @return mDB
	 */
	public static DlclDB getDB(Context _context) {
		// Set before the constructor runs, because the constructor builds the path through
		// packageNames, which reads this field.
		context = _context;
		// Checking sDB as well means a failed earlier open is retried instead of reusing an
		// instance with no database.
		if (mDB == null || sDB == null) {
			mDB = new DlclDB();
			// The upgrade runs once per process, only when the database is first opened.
			updataDatabase();// 更新 数据
		}
		return mDB;
	}

	/** 在数据库更新后的操作 */
	private static void updataDatabase() {
		if (sDB != null) {
			// 1. 现在版本
			int old_version = sDB.getVersion();
			System.out.println(context.getClass() + "old version = " + old_version);

			// The version is SQLite's user_version header, which starts at 0 for a new file.
			if (old_version < m_VERSION) {
				// Only the step from version 1 is coded here, and this branch is the only place
				// the version is raised to m_VERSION.
				if (old_version == 1) {
					// Covers nine tables; suidaols, duntails and gpszdls rely on their create
					// statements, which already include dlclid.
					addcolumn(sDB, Dlcl_Table_Name, Dlclid);
					addcolumn(sDB, Qtzp_Table_Name, Dlclid);
					addcolumn(sDB, Gsty_Table_Name, Dlclid);
					addcolumn(sDB, Dxpc_Table_Name, Dlclid);
					addcolumn(sDB, Dxypqx_Table_Name, Dlclid);
					addcolumn(sDB, Q2x9_Table_Name, Dlclid);
					addcolumn(sDB, Q2x8_Table_Name, Dlclid);
					addcolumn(sDB, ZXZ_Table_Name, Dlclid);
					addcolumn(sDB, Hfjh_Table_Name, Dlclid);

					// 要把以前的数据 关联到 对应的项目上

					String bwhere = Dlclid + " = ?";// sql 语句
					// Looks for the project row whose own dlclid is 1, the marker given to the
					// default project inserted below.
					String[] arg = { String.valueOf(1) };
					Cursor cursor = DlclDB.query(context, Dlcl_Table_Name, null, bwhere, arg, null, null, ID);
					// An empty result means there is no default project yet, so one is created
					// from a default bean with only its full name set.
					if (cursor.getCount() == 0) {
						// 没有 创建默认的 项目
						DlcllsBean dlcllsbean = new DlcllsBean();
						dlcllsbean.xmqc = "原项目数据";

						ContentValues contentValues = new ContentValues();
						contentValues.put(NAME, "原项目数据");
						Gson gson = new Gson();
						String beans = gson.toJson(dlcllsbean, DlcllsBean.class);
						contentValues.put(Str_beans, beans);
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
						contentValues.put(DATE, sdf2.format(System.currentTimeMillis()));
						// Stores 1 as the marker that the query above and the re-query below
						// search for.
						contentValues.put(Dlclid, 1);// 默认关联 第一条
						contentValues.put(TYPE, 0);
						DlclDB.insert(context, Dlcl_Table_Name, contentValues);
					}
					cursor.close();

					bwhere = Dlclid + " = ?";// sql 语句
					String[] arg2 = { String.valueOf(1) };
					// Re-queried so the autoincrement id of the default project, new or existing,
					// can be read.
					cursor = DlclDB.query(context, Dlcl_Table_Name, null, bwhere, arg2, null, null, ID);
					// No row here means the insert failed; the version then stays at 1, so the
					// step runs again the next time a new instance opens the database.
					if (cursor.moveToNext()) {// 然后查询
						int id = cursor.getInt(cursor.getColumnIndex(ID));
						// Closed early because only the id is needed from it.
						cursor.close();

						// 将所有以前没有 dlclid 的数据 关联到当前项目
						String[] tbs = { Qtzp_Table_Name, Gsty_Table_Name, Dxpc_Table_Name, Dxypqx_Table_Name,
								Q2x9_Table_Name, Q2x8_Table_Name, ZXZ_Table_Name, Hfjh_Table_Name };
						// Eight tables; dlclls is left out because its rows are the projects that
						// the others point to.
						for (int i = 0; i < tbs.length; i++) {
							// Only rows without a project link are touched, so rows that are
							// already linked keep their value.
							Cursor cursor0 = DlclDB.query(context, tbs[i], null, Dlclid + "   is Null", null, null,
									null, ID);
							while (cursor0.moveToNext()) {
								ContentValues contentValues = new ContentValues();
								contentValues.put(Dlclid, id);
								// The link is written before the checks below, so rows skipped by
								// continue are still linked to the project.
								DlclDB.update(context, tbs[i], contentValues, ID + "=?",
										new String[] { cursor0.getString(cursor0.getColumnIndex(ID)) });

								// Only q2x8ls and q2x9ls rows are also copied into suidaols and
								// duntails.
								if (tbs[i].equals(Q2x8_Table_Name) || tbs[i].equals(Q2x9_Table_Name)) {
									SuidaolsBean suidaolsBean = new SuidaolsBean();
									if (tbs[i].equals(Q2x8_Table_Name)) {
										Q2x8lsData q2x8ls = new Gson().fromJson(
												cursor0.getString(cursor0.getColumnIndex(Str_beans)), Q2x8lsData.class);
										// Rows whose wc_zhudian is not 1 are linked but not
										// copied.
										if (q2x8ls.wc_zhudian == 1) {
											// Example: a row named A becomes a bean named A_Q2X8
											// with type 0, while the inserted row keeps the name
											// A.
											suidaolsBean.name = cursor0.getString(cursor0.getColumnIndex(NAME))
													+ "_Q2X8";
											suidaolsBean.type = 0;
											suidaolsBean.q2x8ls = new Gson().fromJson(
													cursor0.getString(cursor0.getColumnIndex(Str_beans)),
													Q2x8lsData.class);
										} else {
											continue;
										}
									}
									if (tbs[i].equals(Q2x9_Table_Name)) {
										Q2x9lsData q2x9ls = new Gson().fromJson(
												cursor0.getString(cursor0.getColumnIndex(Str_beans)), Q2x9lsData.class);
										if (q2x9ls.wc_zhudian == 1) {
											suidaolsBean.name = cursor0.getString(cursor0.getColumnIndex(NAME))
													+ "_Q2X9";
											// Type 1 marks data taken from q2x9ls, against 0 for
											// q2x8ls.
											suidaolsBean.type = 1;
											suidaolsBean.q2x9ls = new Gson().fromJson(
													cursor0.getString(cursor0.getColumnIndex(Str_beans)),
													Q2x9lsData.class);
										} else {
											continue;
										}
									}
									ContentValues cv = new ContentValues();
									cv.put(NAME, cursor0.getString(cursor0.getColumnIndex(NAME)));// 隧道名
									Gson gson2 = new Gson();
									String beans2 = gson2.toJson(suidaolsBean, SuidaolsBean.class);
									cv.put(Str_beans, beans2);
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
									cv.put(DATE, sdf.format(System.currentTimeMillis()));// 创建日期
									cv.put(Dlclid, id);// 默认关联项目
									// The TYPE column is 0 for both sources; the source is told
									// apart only by the type inside the JSON bean.
									cv.put(TYPE, 0);// /
									DlclDB.insert(context, Suidao_Table_Name, cv);

									// Reaching this point means the wc_zhudian check has already
									// passed, so each copied record goes to both suidaols and
									// duntails with the same name, suffix and type.
									DuntailsBean duntailsBean = new DuntailsBean();
									if (tbs[i].equals(Q2x8_Table_Name)) {
										duntailsBean.name = cursor0.getString(cursor0.getColumnIndex(NAME)) + "_Q2X8";
										duntailsBean.type = 0;
										duntailsBean.q2x8ls = new Gson().fromJson(
												cursor0.getString(cursor0.getColumnIndex(Str_beans)), Q2x8lsData.class);

									}
									if (tbs[i].equals(Q2x9_Table_Name)) {
										duntailsBean.name = cursor0.getString(cursor0.getColumnIndex(NAME)) + "_Q2X9";
										duntailsBean.type = 1;
										duntailsBean.q2x9ls = new Gson().fromJson(
												cursor0.getString(cursor0.getColumnIndex(Str_beans)), Q2x9lsData.class);

									}
									ContentValues cv2 = new ContentValues();
									cv2.put(NAME, cursor0.getString(cursor0.getColumnIndex(NAME)));// 墩台名
									Gson gson3 = new Gson();
									String beans3 = gson3.toJson(duntailsBean, DuntailsBean.class);
									cv2.put(Str_beans, beans3);
									SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
									cv2.put(DATE, sdf1.format(System.currentTimeMillis()));// 创建日期
									cv2.put(Dlclid, id);// 默认关联项目
									cv2.put(TYPE, 0);// /
									DlclDB.insert(context, Duntai_Table_Name, cv2);
								}
							}
							cursor0.close();
						}

						// Raised only after every table has been processed, so a later open skips
						// this whole step.
						sDB.setVersion(m_VERSION);
					} else {
						cursor.close();
					}
				}
			}
			System.out.println(
					context.getClass() + ",m_VERSION:" + m_VERSION + ",new version = " + sDB.getVersion() + "");
		} else {
			System.out.println(context.getClass() + "updataDatabase------- sDB is null");

		}
	}

	/** 表中没有该列时 添加该列 */
	public static void addcolumn(SQLiteDatabase db, String tbname, String colname) {
		SqliteUtil.addcolumn(db, tbname, colname);
	}

	/** 路径 */
	public static String getDB_PATH() {
		// With external storage mounted the file goes to a fixed folder there; otherwise it falls
		// back to the app's databases folder.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String packageNames = packageNames();
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "1Fai" + "/" + "道路测量pro" + "/";
		} else {
			// getDataDirectory is normally /data, so for package a.b this gives
			// /data/data/a.b/databases/.
			return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageNames + "/databases/";
		}
	}

	/** 包名 */
	public static String packageNames() {
		// Starts from the context's package name and keeps it if the PackageManager lookup throws
		// NameNotFoundException.
		String packageNames = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionName = info.versionName;
			int versionCode = info.versionCode;
			packageNames = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageNames;
	}

	/**
	 * function: 删除一个表里面的所有数据
	 */
	public static boolean clear(Context contexts, String table) {
		try {
			DlclDB.getDB(contexts);
			// Deletes every row but leaves the table itself in place.
			sDB.execSQL("DELETE FROM " + table);

			// 重置主键
			DlclDB.getDB(contexts);
			// Resetting the sqlite_sequence entry makes autoincrement ids start again at 1 on the
			// next insert; if this step throws, the method returns false even though the rows are
			// already gone.
			sDB.execSQL("update sqlite_sequence SET seq = 0 where name = '" + table + "'");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * function: 插入数据
	 * 
	 */
	public static boolean insert(Context contexts, String table, ContentValues contentValues) {
		DlclDB.getDB(contexts);
		// SQLiteDatabase.insert returns the new row id, or -1 on error, so true means a row was
		// stored.
		return sDB.insert(table, null, contentValues) > 0;

	}

	/** 修改数据 */
	public static boolean update(Context contexts, String table, ContentValues contentValues, String where,
			String whereValue[]) {
		DlclDB.getDB(contexts);
		// Returns false also when the where clause matches no row, since it compares the
		// affected-row count.
		return sDB.update(table, contentValues, where, whereValue) > 0;
	}

	/**
	 * function: 带条件查询
	 * 
	 * @param table
	 *            : 表名
	 * @param columns
	 *            : 要得到的字段
	 * @param selection
	 *            : sql 语句where的内容 例如 (name=? and age=?)
	 * @param selectionArgs
	 *            : 对应的参数 例如 new String[]{"2","name"}
	 * @param groupBy
	 *            : sql 语句分组内容 传null时不有group by
	 * @param having
	 *            : 同上
	 * @param orderBy
	 *            : 排序 例子 id desc 按id 降序 (从大到小)
	 * @return Cursor
	 */
	public static Cursor query(Context contexts, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		DlclDB.getDB(contexts);
		// The caller owns the returned cursor and must close it, as the upgrade code does.
		return sDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * function: 直接 输入 sql 语句 去 查询 例子: select * from taab order by id
	 * 
	 * @param contexts
	 * @param sql
	 * @return Cursor
	 */
	public static Cursor query(Context contexts, String sql) {
		DlclDB.getDB(contexts);
		// An empty argument array means the SQL must not contain ? placeholders.
		return sDB.rawQuery(sql, new String[0]);
	}

	/** 删除 */
	public static boolean delete(Context contexts, String table, String where, String whereValue[]) {
		DlclDB.getDB(contexts);
		// True only when at least one row was deleted.
		return sDB.delete(table, where, whereValue) > 0;
	}

	private DlclDB() {
		boolean faile = createFile();
		// If the file could not be made, sDB is not assigned here and getDB will try again on its
		// next call.
		if (faile) {
			// Tables are created right after opening and before getDB runs the upgrade, so
			// suidaols and duntails exist when the upgrade inserts into them.
			sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM), null);
			// 创建表
			createTable();
		} else {
			System.out.println(getClass() + "MyDB------- createFile is false");
		}
	}

	/** 创建表 */
	private void createTable() {
		if (sDB != null) {
			for (int i = 0; i < TableSql.length; i++) {
				System.out.println(getClass() + "sql = " + TableSql[i]);
				sDB.execSQL(TableSql[i]); // 执行创建数据库语句
			}
		}
	}

	/** 生成数据库文件 */
	private boolean createFile() {
		File dbDir = new File(getDB_PATH());
		// A directory that cannot be created makes the whole open fail.
		if (!dbDir.exists()) {
			if (!dbDir.mkdirs()) {
				return false;
			}
		}
		File dbFile = new File(getDB_PATH() + DATA_NAEM);
		// An existing file is reused as it is; createNewFile is only needed on a first run.
		if (!dbFile.exists()) {
			try {
				return dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;

	}

}
