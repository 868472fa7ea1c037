/*
 * Keeps one SQLite database file, named by DATA_NAEM, in the folder from getDB_PATH, and offers
 * static helpers to clear, insert, update, query and delete rows. getDB must run first: it stores
 * the Context that packageNames reads, and on its first call it builds the singleton whose
 * constructor creates the file, opens sDB, migrates by stored version and creates the four tables.
 * Every helper checks the shared sDB and returns false or null when it is not open.
 */
package com.nortetia.jianzhuceliang.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nortetia.jianzhuceliang.coorutils.CoordinateUtils;

import java.io.File;
import java.io.IOException;

public class MyDB {

    public static final String DATA_NAEM = "seack_data";

    public static final String TABLE_NAEM = "seach";

    public static final String Szgc_NAEM = "szgclsjl";

    public static final String Szgc_HSD_NAEM = "szgchsd";

    public static final String Wdxm_NAEM = "wdxmlsjl";

    public static final String Wdxm_id = "id";

    public static final String Wdxm_x = "x";

    public static final String Wdxm_y = "y";

    public static final String Wdxm_bj = "bj";

    public static final String Szgc_id = "id";

    public static final String Szgc_no = "no";

    public static final String Szgc_jg = "jg";

    public static final String ID = "id";

    public static final String TIME = "i_time";

    public static final String STYLE = "style";


    public static final String INPUT_1 = "i_1";

    public static final String INPUT_2 = "i_2";

    public static final String INPUT_3 = "i_3";

    public static final String INPUT_4 = "i_4";

    public static final String INPUT_5 = "i_5";

    public static final String INPUT_6 = "i_6";


    /**
     * Written to the database by updataDatabase; a stored version other than 1 or 2 causes the
     * file to be deleted and recreated empty.
     */
    public static final int m_VERSION = 2;

    /**
     * Shared by all static helpers; stays null if the file could not be created or the migration
     * threw.
     */
    private static SQLiteDatabase sDB;

    private static MyDB mDB;

    private final String mCreateTableSql = "create table if not exists " + TABLE_NAEM + "( " + ID + "  integer PRIMARY KEY autoincrement, " + INPUT_1 + " varchar(40), " + INPUT_2 + " varchar(40), " + INPUT_3 + " varchar(40), " + INPUT_4 + " varchar(40), " + INPUT_5 + " varchar(40), " + INPUT_6 + " varchar(40), " + TIME + " varchar(40), " + STYLE + " bit)";

    private final String SzgcTableSql = "create table if not exists " + Szgc_NAEM + "(" + Szgc_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + Szgc_no + " VARCHAR,"
            + Szgc_jg + " VARCHAR);";

    private final String SzgchsdSql = "create table if not exists " + Szgc_HSD_NAEM + "(" + Szgc_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + Szgc_no + " VARCHAR,"
            + Szgc_jg + " VARCHAR);";

    private final String WdxmTableSql = "create table if not exists " + Wdxm_NAEM + "(" + Wdxm_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + Wdxm_x + " VARCHAR,"
            + Wdxm_y + " VARCHAR,"
            + Wdxm_bj + " VARCHAR);";

    /**
     * Read by packageNames, so it must be set before the constructor calls getDB_PATH.
     */
    public static Context context;
    /**
     * Replaces the stored Context on each call but builds the instance only once, so the database
     * is opened a single time per process.
     */
    public static MyDB getDB(Context mcontext) {
        context = mcontext;
        if (mDB == null) {
            mDB = new MyDB();
        }
        return mDB;
    }

    private MyDB() {
        if (createFile()) {
            sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM), null);
            createTable();
        } else {
            CoordinateUtils.LogW(getClass(), "MyDB------- createFile is false");
        }


    }



    /**
     * The returned path ends in a slash so DATA_NAEM can be appended directly; it uses a folder on
     * external storage only when the state is MEDIA_MOUNTED.
     */
    public static String getDB_PATH() {
        String dir;
        String filePackage = packageNames();
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Faaijzcl/";
        } else {
            dir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + filePackage + "/" + "databases" + "/";
        }
        return dir;
    }

    /**
     * Falls back to context.getPackageName() if the lookup throws NameNotFoundException; the
     * version values read here are unused.
     */
    public static String packageNames() {
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        String packNames = "";
        packNames = context.getPackageName();
        try {
            packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            int verCode = packageInfo.versionCode;
            packNames = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packNames;
    }

    /**
     * Removes all rows but keeps the table; the name is concatenated into the SQL, so it must be
     * an existing table name.
     */
    public static boolean clear(String table) {
        if (sDB != null) {
            try {
                sDB.execSQL("DELETE FROM " + table);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * SQLiteDatabase.insert returns the new row id or -1 on error, so only a positive id counts as
     * success.
     */
    public static boolean insert(String table, ContentValues value) {
        if (sDB != null) {
            long id = sDB.insert(table, null, value);
            if (id > 0)
                return true;
        }
        return false;
    }

    /**
     * An update that matches no rows returns false, the same as a closed database.
     */
    public static boolean update(String table, ContentValues value, String whereClause, String[] whereArgs) {
        if (sDB != null) {
            int aff = sDB.update(table, value, whereClause, whereArgs);
            if (aff > 0)
                return true;
        }
        return false;
    }

    /**
     * Runs the SQL with no bound arguments; the caller must close the returned cursor.
     */
    public static Cursor query(String sql) {
        Cursor cursor = null;
        if (sDB != null)
            cursor = sDB.rawQuery(sql, new String[]{});
        return cursor;
    }

    public static Cursor query2(String table) {
        Cursor cursor = null;
        if (sDB != null)
            cursor = sDB.query(table, null, null, null, null, null, null);
        return cursor;
    }

    /**
     * Zero deleted rows also gives false, so deleting a row that is already gone reads as failure.
     */
    public static boolean delete(String table, String whereClause, String[] whereArgs) {
        if (sDB != null) {
            int aff = sDB.delete(table, whereClause, whereArgs);
            if (aff > 0)
                return true;
        }
        return false;
    }

    /**
     * Migration runs first so that a recreated file still gets all four tables; if it throws, sDB
     * is cleared and no tables are created.
     */
    private void createTable() {
        try {
            updataDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            sDB = null;
        }
        CoordinateUtils.LogD(getClass(), "sql = " + mCreateTableSql);
        if (sDB != null) {
            sDB.execSQL(mCreateTableSql);
            sDB.execSQL(SzgcTableSql);
            sDB.execSQL(SzgchsdSql);
            sDB.execSQL(WdxmTableSql);
        }

    }

    /**
     * SQLite's user_version is 0 for a new file. Example: version 1 gains the wdxmlsjl table and
     * is treated as 2, so nothing is deleted; version 0 does not equal 2, so the file is deleted,
     * recreated and reopened, then set to 2.
     */
    private void updataDatabase() throws Exception {
        if (sDB != null) {
            int NewVersion = MyDB.m_VERSION;
            int OldVersion = sDB.getVersion();
            CoordinateUtils.LogD(getClass(), "old version = " + OldVersion);
            if (OldVersion == 1) {//从老版本升级到新版本
                String SQL = "create table if not exists " + Wdxm_NAEM + "(" + Wdxm_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + Wdxm_x + " VARCHAR,"
                        + Wdxm_y + " VARCHAR,"
                        + Wdxm_bj + " VARCHAR);";
                sDB.execSQL(SQL);
                OldVersion = 2;//当前版本为最新2
            }
            if (NewVersion != OldVersion) {
                File file = new File(getDB_PATH() + DATA_NAEM);
                // If deletion fails, the old handle stays open and is still stamped with the new
                // version below.
                if (file.delete()) {
                    if (!new File(getDB_PATH()).exists())
                        new File(getDB_PATH()).mkdirs();
                    if (new File(getDB_PATH() + DATA_NAEM).createNewFile()) {
                        sDB.close();
                        sDB = SQLiteDatabase.openOrCreateDatabase(new File(MyDB.getDB_PATH() + DATA_NAEM), null);
                        CoordinateUtils.LogD(getClass(), "updataDatabase successful ");
                    } else {
                        CoordinateUtils.LogD(getClass(), "updataDatabase faile ");
                    }
                } else {
                    CoordinateUtils.LogD(getClass(), "updataDatabase faile ");
                }
            }
            sDB.setVersion(MyDB.m_VERSION);
            CoordinateUtils.LogD(getClass(), "new version = " + sDB.getVersion());

        } else {
            CoordinateUtils.LogW(getClass(), "updataDatabase------- sDB is null");
        }
    }


    /**
     * Makes the folder and an empty file if missing; a false result or IOException stops the
     * constructor from opening the database.
     */
    private boolean createFile() {

        File file = new File(getDB_PATH());
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        File dbFile = new File(getDB_PATH() + DATA_NAEM);
        if (!dbFile.exists()) {
            try {
                return dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }
}
