/*
 * Keeps one SQLite file, common.db, behind static helpers that clear, insert, update, query and
 * delete. getDB builds the single instance, which makes the folder and file, opens the database,
 * recreates it when its stored version differs from m_VERSION, then runs the create statements.
 * The helpers share the static sDB handle, so before getDB, or after a failed setup, they return
 * false or null. The static context is replaced on every getDB call, and the path methods depend
 * on it.
 */
package com.nortetia.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CommonDB {
    public static final int m_VERSION = 1;
    public static final String DATA_NAEM = "common.db";
    /**
     * Set by getDB and read by packageNames; calling getDB_PATH before getDB throws, because
     * context is still null.
     */
    public static Context context;
    private static CommonDB mDB;
    private static SQLiteDatabase sDB;
    public final static String Message_Table_Name = "messagels";
    /**
     * Instance field, so it is filled before the constructor body calls createTable; ID and NewId
     * are compile-time constants, which lets them be used above their declarations.
     */
    private final String[] TableSql = {
            // 初始化 Message_Table_Name数据表的 sql
            "create table if not exists " + Message_Table_Name + "( " + ID
                    + "  integer PRIMARY KEY autoincrement, " + NewId + " VARCHAR );",};
    public final static String ID = "id";
    public static  final  String NewId = "newid";

    private CommonDB() {
        boolean IsCreate = createFile();
        if (IsCreate) {
            sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM), null);
            createTable();
        } else {
            // If the folder or file cannot be made, sDB stays unset but mDB is still stored, so
            // later getDB calls return this instance without retrying.
            System.out.println(this.getClass() + "MyDB------- createFile is false");
        }
    }

    public static CommonDB getDB(Context context) {
        CommonDB.context = context;
        if (mDB == null) {
            mDB = new CommonDB();
        }
        return mDB;
    }

    public static String getDB_PATH() {
        // With external storage mounted the path is a fixed folder under its root; otherwise, for
        // package name p, it is /data/data/p/databases/. Both end in a slash, so DATA_NAEM is
        // appended directly.
        boolean IsSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String packageName = packageNames();
        return IsSDCard ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/1Fai/通用/"
                : "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/databases/";
    }

    /**
     * @description 返回apk包名
     */
    public static String packageNames() {
        String versionName = "";
        int versionCode = 0;
        String packageNamess = context.getPackageName();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            packageNamess = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageNamess;
    }

    /**
     * @description 清空tablename表
     */
    public static boolean clear(String tablename, Context context) {
        if (null != sDB) {
            try {
                // Deletes every row but keeps the table; any SQL error, such as an unknown table,
                // is printed and yields false.
                sDB.execSQL("DELETE FROM " + tablename);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @param tablename
     * @return 只有当插入值都正确时才返回true
     * @description 往对应的数据表中插入
     */
    public static boolean insert(String tablename, ContentValues value) {
        if (null != sDB) {
            // SQLiteDatabase.insert returns the new row id or -1 on error, so only a positive id
            // counts as success.
            if (sDB.insert(tablename, null, value) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @description 在tablename表里，使用whereCaluse查询条件，并修改values
     */
    public static boolean update(String tablename, ContentValues values, String whereCaluse, String[] whereArgs) {
        if (null != sDB) {
            // update returns the number of changed rows, so a where clause that matches nothing
            // returns false, just as a missing handle does.
            if (sDB.update(tablename, values, whereCaluse, whereArgs) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @description 执行sql语句
     */
    public static Cursor query(String sql) {
        if (null != sDB) {
            // Runs sql as given with no bound arguments; the caller must close the returned cursor
            // and handle null when the database is not open.
            return sDB.rawQuery(sql, new String[]{});
        }
        return null;
    }
    /**
     * @param tablename
     * @param whereCaluse 查询条件
     * @param whereArgs
     * @description 删除tablename表中符合whereColause的数据
     */
    public static boolean delete(String tablename, String whereCaluse, String[] whereArgs) {
        if (null != sDB) {
            if (sDB.delete(tablename, whereCaluse, whereArgs) > 0) {
                return true;
            }
        }
        return false;
    }

    public static File getFile(Context context) {
        getDB(context);
        return new File(getDB_PATH() + DATA_NAEM);
    }


    /**
     * @description 建表方法，执行只有第一次执行
     */
    private void createTable() {
        try {
            updataDatabase();
        } catch (Exception e) {
            // A failed version check drops the handle, so the create statements below are skipped
            // and all static helpers return false or null.
            e.printStackTrace();
            sDB = null;
        }
        if (sDB != null) {
            for (int i = 0; i < TableSql.length; i++) {
                System.out.println(this.getClass() + "sql = " + TableSql[i]);
                sDB.execSQL(TableSql[i]);
            }
        }
    }

    /**
     * @description 检查并升级数据库
     */
    private void updataDatabase() throws Exception {
        if (sDB != null) {
            int oldVersion = sDB.getVersion();
            System.out.println(this.getClass() + "old version = " + oldVersion);
            // A fresh empty file reports version 0, which differs from m_VERSION 1, so the first
            // open deletes and recreates the file before tagging it as version 1; later opens read
            // 1 and skip this block.
            if (oldVersion != m_VERSION) {
                sDB.close();
                if (SQLiteDatabase.deleteDatabase(new File(getDB_PATH() + DATA_NAEM))) {
                    if (!new File(getDB_PATH()).exists()) {
                        new File(getDB_PATH()).mkdirs();
                    }
                    if (new File(getDB_PATH() + DATA_NAEM).createNewFile()) {
                        sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM),
                                null);
                        System.out.println(this.getClass() + "updataDatabase successful ");
                    } else {
                        System.out.println(this.getClass() + "updataDatabase faile ");
                    }
                } else {
                    // If deletion fails, the old file is reopened as is, so its tables remain and
                    // only the version tag changes.
                    sDB = SQLiteDatabase.openOrCreateDatabase(new File(getDB_PATH() + DATA_NAEM), null);
                    System.out.println(this.getClass() + "updataDatabase faile ");
                }
            }
            sDB.setVersion(m_VERSION);
            System.out.println(this.getClass() + "new version = " + sDB.getVersion());
        } else {
            System.out.println(this.getClass() + "updataDatabase------- sDB is null");
        }
    }

    /**
     * 创建一个文件
     */
    private boolean createFile() {

        File file = new File(getDB_PATH());
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        File Dbfile = new File(getDB_PATH() + DATA_NAEM);
        if (!Dbfile.exists()) {
            try {
                if (!Dbfile.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
