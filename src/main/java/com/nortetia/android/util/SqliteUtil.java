/*
 * Static helpers around an SQLiteDatabase that the caller opens and owns. They resolve database
 * directories in internal or external storage and add a varchar column only if it is absent. They
 * can also empty a table while resetting its autoincrement counter, and they wrap insert, update,
 * query and delete so each returns a success flag or a cursor. Table and column names are
 * concatenated directly into SQL text.
 */
package com.nortetia.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

/**
 * 数据库操作工具类
 */
@SuppressWarnings("deprecation")
public class SqliteUtil
{
    
    /** 获取手机内存中的数据库路径 **/
    public static String getDB_PATH(Context context)
    {
        // Environment.getDataDirectory() is normally "/data", so the result looks like
        // "/data/data/<package>/databases".
        return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
                + context.getPackageName() + "/databases";
    }
    
    /** 获取外置sd卡中的数据库路径 **/
    public static String getDB_PATH_Sd(Context context, String DB_PATH_SD)
    {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED))
        {
            // The suffix is appended as is, so it needs its own leading slash, e.g. "/app/db".
            return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + DB_PATH_SD;
        }
        else
        {
            return getDB_PATH(context);
        }
    }
    
    public static void addcolumn(SQLiteDatabase db, String tablename,
            String column)
    { // 执行添加的动作方法。
        // The existence check lets this run on every upgrade without SQLite raising a
        // duplicate-column error.
        if (!checkColumnExists2(db, tablename, column))
        {
            // alter table table_name add column_name datatype
            String columnToAdd = "alter table " + tablename + " add column "
                    + column + " varchar" + ";";
            db.execSQL(columnToAdd);
        }
    }
    
    private static boolean checkColumnExists2(SQLiteDatabase db,
            String tableName, String columnName)
    {
        boolean result = false;
        Cursor cursor = null;
        
        try
        {
            String sql = "select * from " + tableName + " limit 0";
            // The match is on the table's actual column names, ignoring case as SQLite does, so
            // only a column of that name counts as existing. A missing table gives false.
            cursor = db.rawQuery(sql, null);
            
            for (String name : cursor.getColumnNames())
            {
                result |= name.equalsIgnoreCase(columnName);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != cursor && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        
        return result;
    }
    
    public static boolean clear(SQLiteDatabase sldb, String tableName)
    {
        try
        {
            sldb.execSQL("DELETE FROM " + tableName);
            // Resetting the sequence makes the next AUTOINCREMENT key start at 1. If this update
            // throws after the delete has run, false is returned even though the rows are already
            // gone.
            sldb.execSQL("update sqlite_sequence SET seq = 0 where name = ?",
                    new Object[] { tableName }); // 将主键的自增主键字段初始化为0
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    public static boolean insert(SQLiteDatabase sldb, String tableName,
            ContentValues initialValues)
    {
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so any
        // positive id counts as success.
        return sldb.insert(tableName, null, initialValues) > 0;
    }
    
    public static boolean update(SQLiteDatabase sldb, String tableName,
            ContentValues args, String whereClause, String[] whereArgs)
    {
        // Returns true only when at least one row matched the where clause; zero matches is
        // reported as false.
        return sldb.update(tableName, args, whereClause, whereArgs) > 0;
    }
    
    public static Cursor query(SQLiteDatabase sldb, String sqlId)
    {
        // An empty argument array is bound, so the SQL must contain no "?" placeholders. The
        // caller must close the returned cursor.
        return sldb.rawQuery(sqlId, new String[] {});
    }
    
    public static Cursor query(SQLiteDatabase sldb, String table,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy)
    {
        return sldb.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy);
    }
    
    public static boolean delete(SQLiteDatabase sldb, String tableName,
            String whereClause, String[] whereArgs)
    {
        // A null whereClause deletes every row, and the result is true when the table was not
        // already empty.
        return sldb.delete(tableName, whereClause, whereArgs) > 0;
    }
}
