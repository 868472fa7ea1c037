/*
 * Lists saved leveling station records from the szgcls table, newest id first, and lets the user
 * search, view, delete and export them. listsql is the one reload path: it clears the shared
 * listitems and rebuilds it from the query, parsing each row's beans column as JSON and laying id
 * and firstdate over the result. It then attaches a new RecordAdapter over that same list. The
 * long-press menu and the row views both index listitems by list position, and both derive heights
 * from the back-sight height and the readings.
 */
package com.nortetia.shuizhungaocheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.SqliteUtil;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.java.util.TimeUtils;
import com.nortetia.shuizhungaocheng.bean.SzgcBean;
import com.nortetia.shuizhungaocheng.db.SzgcDB;
import com.nortetia.shuizhungaocheng.excel.SzgcExcel;
import com.google.gson.Gson;
import com.zalvevik.util.DoubleUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SzgcHistoryActivity extends Activity {
    ListView listView;
    Button searchBtn;
    EditText searchKeywordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szgc_history);
        // findViews must run first, because listsql sets the adapter on listView and addListeners
        // uses the button and the search box.
        findViews();

        listsql("");

        addListeners();

        PushAgent.getInstance(this).onAppStart();

        TitleBarUtil.setFaiTitleBar(this, "水准高程历史", 0, 0);
        ContextUtils.showToast(this, "长按 查看、删除，搜索关键字");
    }

    protected void findViews() {
        listView = (ListView) findViewById(R.id.listview);
        searchKeywordET = (EditText) findViewById(R.id.search_keyword);
        searchBtn = (Button) findViewById(R.id.btn_search);
    }

    protected void addListeners() {
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty box reloads everything; any other text, even spaces, becomes a LIKE
                // filter.
                if (searchKeywordET.getText().toString().length() > 0) {
                    listsql(searchKeywordET.getText().toString());
                } else {
                    listsql("");
                }
            }
        });

        findViewById(R.id.btn_dc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SzgcExcel.initExcelALL(SzgcHistoryActivity.this);
            }
        });

        final String[] arrayFruit = new String[]{"查看", "删除"};

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,final int position, long arg3) {

                AlertDialog dialog = new AlertDialog.Builder(SzgcHistoryActivity.this)
                        .setItems(arrayFruit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The label repeats the row header: the 1-based position, the
                                    // station number and the formatted first time.
                                    String s = position + 1 + " 测站" + listitems.get(position).czh + " " + TimeUtils.getStringDate(listitems.get(position).FirstTime) + "\n";
                                    s += ("后视点高程:" + listitems.get(position).houshiH + "m, 后视中丝:" + listitems.get(position).houshizs + "m" + "\n");
                                    // For each fore-sight reading, the height difference is the
                                    // back reading minus the fore reading, and the elevation is
                                    // the back-sight height plus that difference. A back height of
                                    // 100, a back reading of 1.5 and a fore reading of 1.2 give
                                    // 0.3 and 100.3 before DoubleUtil rounding.
                                    for (int j = 0; j < listitems.get(position).qianshizs.size(); j++) {
                                        s += ("前视:中丝=" + listitems.get(position).qianshizs.get(j) + "m," +
                                                "高差=" + DoubleUtil.killling(DoubleUtil.round(listitems.get(position).houshizs - listitems.get(position).qianshizs.get(j), 4, 4)) + "m," +
                                                "高程=" + (DoubleUtil.killling(DoubleUtil.round(listitems.get(position).houshiH + listitems.get(position).houshizs - listitems.get(position).qianshizs.get(j), 4, 4))) + "m" + "\n");
                                    }
                                    ContextUtils.showDialog(SzgcHistoryActivity.this, s, null);
                                }
                                else if (which == 1) {
                                    // Deletes by the record's database id, not its position, then
                                    // reloads the unfiltered list even if a keyword is still in
                                    // the box.
                                    String[] s = new String[]{String.valueOf(listitems.get(position).id)};
                                    SqliteUtil.delete(SzgcDB.getDB(SzgcHistoryActivity.this).sDB, "szgcls", "id=?", s);

                                    ContextUtils.showToast(SzgcHistoryActivity.this, "删除成功");
                                    listsql("");
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // Returning true consumes the long press, so no normal click follows.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 4 with text in the search box, the key clears the box and restores the full
        // list instead of reaching the default handler.
        if (keyCode == 4) {
            if (searchKeywordET.getText().toString().length() > 0) {
                searchKeywordET.setText("");
                listsql("");
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by reference with the adapter, so clearing and refilling it in listsql changes what
     * the list shows.
     */
    List<SzgcBean> listitems = new ArrayList<SzgcBean>();

    public void listsql(String search) {
        listitems.clear();
        String sql = "";
        // search must not be null; an empty string selects every row.
        if (search.equals("")) {
            sql = "select * from szgcls order by id desc";
        } else {
            // 转义单引号，避免拼接进SQL字符串时出错
            sql = "select * from szgcls where beans like '%" + search.replace("'", "''") + "%'  order by id desc";
        }

        Cursor c = SqliteUtil.query(SzgcDB.getDB(SzgcHistoryActivity.this).sDB, sql);
        while (c.moveToNext()) {

            Gson gson = new Gson();
            // The JSON holds the record fields; id and FirstTime come from their own columns and
            // overwrite whatever the JSON carried.
            SzgcBean myBean = gson.fromJson(c.getString(c.getColumnIndex("beans")), SzgcBean.class);
            myBean.id = c.getInt(c.getColumnIndex("id"));
            myBean.FirstTime = c.getLong(c.getColumnIndex("firstdate"));

            listitems.add(myBean);
        }
        // Closed once all rows are read and before the adapter is built, since the beans are
        // already copied out.
        c.close();

        recordAdapter = new RecordAdapter(this, listitems);
        listView.setAdapter(recordAdapter);
    }

    RecordAdapter recordAdapter;

    /**
     * Renders each SzgcBean as a header line plus one line per fore-sight reading, using the same
     * height formulas as the view dialog.
     */
    public class RecordAdapter extends BaseAdapter {
        Context context;
        LayoutInflater listContainer;
        List<SzgcBean> listitems;

        public RecordAdapter(Context context, List<SzgcBean> listitems) {
            this.context = context;
            this.listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
            this.listitems = listitems;
        }

        @Override
        public int getCount() {
            return listitems.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself rather than the record; callers read listitems directly.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and both TextViews are rewritten below so no stale text
            // remains.
            if (convertView == null) {
                convertView = listContainer.inflate(R.layout.szgc_history_item, null);
            }

            String sz = "后视点高程=" + listitems.get(position).houshiH + "m, 后视中丝=" + listitems.get(position).houshizs + "m";
            for (int j = 0; j < listitems.get(position).qianshizs.size(); j++) {
                sz += ("\n前视:中丝=" + listitems.get(position).qianshizs.get(j) + "m," +
                        "高差=" + DoubleUtil.killling(DoubleUtil.round(listitems.get(position).houshizs - listitems.get(position).qianshizs.get(j), 4, 4)) + "m," +
                        "高程=" + (DoubleUtil.killling(DoubleUtil.round(listitems.get(position).houshiH + listitems.get(position).houshizs - listitems.get(position).qianshizs.get(j), 4, 4))) + "m");
            }
            TextView no = (TextView) convertView.findViewById(R.id.no);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            no.setText(position + 1 + " 测站" + listitems.get(position).czh + " " + TimeUtils.getStringDate(listitems.get(position).FirstTime));
            tv_time.setText(sz);

            return convertView;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to Umeng analytics in step with the lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
