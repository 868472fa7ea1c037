/*
 * Loads one row of the suidaols table into a single process-wide SuidaolsBean. The bean is rebuilt
 * from the Gson JSON in the row's beans column, and xmname comes from its name column. get reuses
 * the cached object until a different id is requested, and then reloads it with querysql. bcsql
 * serializes that cached object back into the same row, so edits must be made on the object from
 * get and saved with the same id.
 */
package com.nortetia.daoluceliang.q2x89suidao.copy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.daoluceliang.db.copy.DlclDB;
import com.nortetia.daoluceliang.q2x8.math.copy.Q2x8lsData;
import com.nortetia.daoluceliang.q2x9.math.copy.Q2x9lsData;
import com.google.gson.Gson;

public class SuidaolsBean {
    private static SuidaolsBean suidaolsBean;
    /**
     * Id of the row now cached; -1 means no row has been loaded.
     */
    private static int suidao_id = -1;

    public String xmname = "";// 数据库
    public int type = 0;
    public String name = "";
    public Q2x8lsData q2x8ls;// 数据库 2*8 类型
    public Q2x9lsData q2x9ls;// 数据库 2*9 类型

    public static SuidaolsBean get(int sqlid, Context mcontext) {
        // Asking for id -1 gets null back from querysql, and the cache stays empty, so every such
        // call retries and toasts again.
        if (suidaolsBean == null || suidao_id != sqlid) {
            suidao_id = sqlid;
            suidaolsBean = querysql(mcontext, sqlid);
        }
        return suidaolsBean;
    }

    public static SuidaolsBean querysql(Context context, int id) {
        if (id != -1) {
            String sql = "select * from suidaols where id='" + id + "'";
            Cursor cursor = DlclDB.query(context, sql);
            cursor.moveToFirst();
            SuidaolsBean bond = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("beans")), SuidaolsBean.class);
            // The name column overrides any xmname that was stored inside the JSON.
            bond.xmname = cursor.getString(cursor.getColumnIndex("name"));
            cursor.close();
            return bond;
        } else {
            ContextUtils.showToast(context, "项目id不对，返回项目列表！");
            return null;
        }
    }


    public static void bcsql(Context context, int id, String toast) {
        try {

            ContentValues contentvalues = new ContentValues();
            // Static fields are excluded by Gson, so the saved JSON carries only the instance
            // fields.
            contentvalues.put("beans", new Gson().toJson(get(id, context), SuidaolsBean.class));

            if (DlclDB.update(context, "suidaols", contentvalues, "id=?", new String[]{id + ""})) {
                // 保存成功
                if (!toast.equals("")) {
                    ContextUtils.showDialog(context, toast, null);
                }
            } else {
                // 保存失败
                ContextUtils.showDialog(context, "保存失败", null);
            }
        } catch (Exception e) {
            // Failures in serialization or in the update itself show the same failure dialog.
            ContextUtils.showDialog(context, "保存失败", null);
        }
    }

}
