/*
 * Loads one row of the duntails table into a single process-wide DuntailsBean. The row's beans
 * column holds the bean as Gson JSON, and its name column fills xmname. get returns the cached
 * object while callers ask for the same id, and reloads through querysql when the id changes.
 * bcsql writes the cached object back into that row, so callers edit the object from get and then
 * call bcsql with the same id.
 */
package com.nortetia.daoluceliang.q2x89duntai.copy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.daoluceliang.db.copy.DlclDB;
import com.nortetia.daoluceliang.q2x8.math.copy.Q2x8lsData;
import com.nortetia.daoluceliang.q2x9.math.copy.Q2x9lsData;
import com.google.gson.Gson;

public class DuntailsBean {
    private static DuntailsBean duntailsBean;
    /**
     * Id of the cached row; -1 means nothing has been loaded yet.
     */
    private static int duntai_id = -1;

    public String xmname = "";// 数据库
    public int type = 0;
    public String name = "";
    public Q2x8lsData q2x8ls;// 数据库 2*8 类型
    public Q2x9lsData q2x9ls;// 数据库 2*9 类型

    public static DuntailsBean get(int sqlid, Context mcontext) {
        // If the load fails for id -1, the cache stays null, so each later call with -1 runs
        // querysql again and shows the toast again.
        if (duntailsBean == null || duntai_id != sqlid) {
            duntai_id = sqlid;
            duntailsBean = querysql(mcontext, sqlid);
        }
        return duntailsBean;
    }

    public static DuntailsBean querysql(Context context, int id) {
        if(id != -1) {
            String sql = "select * from duntails where id='" + id + "'";
            Cursor cursor = DlclDB.query(context, sql);
            cursor.moveToFirst();
            DuntailsBean bond = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("beans")), DuntailsBean.class);
            // xmname is taken from the name column and replaces any value that came from the JSON.
            bond.xmname = cursor.getString(cursor.getColumnIndex("name"));
            cursor.close();
            return bond;
        }else {
            ContextUtils.showToast(context, "项目id不对，返回项目列表！");
            return null;
        }
    }

    public static void bcsql(Context context, int id, String toast) {
        try {

            ContentValues contentvalues = new ContentValues();
            // Gson leaves out the static cache fields, so only the instance fields are stored in
            // the beans column.
            contentvalues.put("beans", new Gson().toJson(get(id, context), DuntailsBean.class));

            if (DlclDB.update(context, "duntails", contentvalues, "id=?", new String[]{id + ""})) {
                // 保存成功
                if (!toast.equals("")) {
                    ContextUtils.showDialog(context, toast, null);
                }
            } else {
                // 保存失败
                ContextUtils.showDialog(context, "保存失败", null);
            }
        } catch (Exception e) {
            // Any exception while serializing or updating ends in the same failure dialog as a
            // rejected update.
            ContextUtils.showDialog(context, "保存失败", null);
        }
    }

}
