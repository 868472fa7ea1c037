/*
 * Loads one saved traverse project by its id into shared static fields, lets the user switch
 * between a known-point screen and an observation screen, then checks the inputs and runs the
 * calculation. onCreate must set xm_id and call querysql before anything reads xm_data or xm_name.
 * Each screen switch and each submit first makes the shown fragment call its own bcsql, so the
 * checks and the later save work on current data. A successful calculation opens the results
 * activity and writes the project back as JSON to the dxpcls table with wc set to 1.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.daoluceliang.db.copy.DlclDB;
import com.nortetia.daoluceliang.dxpc.beans.copy.DxpclsBean;
import com.nortetia.jianzhuceliang.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;

public class DxpcMainActivity extends FragmentActivity {
    private Spinner mSpinner_Type;

    /**
     * Project data shared by the static load and save methods; it is null until querysql finds a
     * row for xm_id.
     */
    static DxpclsBean xm_data;
    /**
     * Row id of the open project; while it is -1, querysql only shows a toast and loads nothing.
     */
    static int xm_id = -1;
    static String xm_name;

    // 保存数据库
    public static void bcsql(int WC, Context mContext) {
        // Serializes the whole bean with Gson into the beans column of the row whose id is xm_id.
        // A WC of -1 leaves wc unchanged, so bcsql(1, ctx) marks wc as 1 before saving. Any
        // exception is logged and reported in a save-failed dialog.
        try {
            if (WC != -1) {
                xm_data.wc = WC;
            }
            ContentValues values = new ContentValues();
            String info = new Gson().toJson(xm_data, DxpclsBean.class);
            values.put("beans", info);
            DlclDB.update(mContext, "dxpcls", values, "id=?",
                    new String[] { xm_id + "" });
        } catch (Exception e) {
            Log.e("ssss", e);
            ContextUtils.showDialog(mContext, "保存失败", null);
        }
    }

    /**
     * Reads the row for xm_id and rebuilds xm_data from its beans JSON and xm_name from its name
     * column. When no row matches, both keep their previous values.
     */
    public static void querysql(Context mContext) {

        if (xm_id != -1) {

            Cursor cursor = DlclDB.query(mContext,
                    "select * from dxpcls where id='" + xm_id + "'");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String beans = cursor.getString(cursor
                        .getColumnIndex("beans"));
                xm_data = new Gson().fromJson(beans, DxpclsBean.class);
                xm_name = cursor.getString(cursor
                        .getColumnIndex("name"));
                cursor.close();
            }
        } else {
            ContextUtils.showToast(mContext, "项目id不对，返回项目列表！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_dxpc_activity_main);

        Intent intent = getIntent();
        // The caller must pass the project id as the int extra "id". It is read before querysql
        // because the query uses it.
        xm_id = intent.getExtras().getInt("id");
        // Loading must come before the title bar is set, since the title embeds xm_name.
        querysql(this);// 获取项目信息

        PushAgent.getInstance(this).onAppStart();

        // 设置主Activity的TitleBar配置
        TitleBarUtil.setFaiTitleBar(this, "导线平差[" + xm_name + "]", 0, 0);
        findViews();
        initDatas();

    }

    /**
     * 初始化界面中的views
     */
    private void findViews() {
        mSpinner_Type = (Spinner) findViewById(R.id.spinner_type);
    }

    /**
     * 加载并设置Listener
     */
    private void initDatas() {
        // Position 0 of these labels maps to DxpcYzFragment and position 1 to DxpcGcFragment in
        // setFragment, so their order must stay in step with that method.
        String[] objects = { "输入已知点名及坐标", "输入未知点名及其观测数据" };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                com.nortetia.yhzb.R.layout.spinner_no, objects);

        adapter.setDropDownViewResource(com.nortetia.yhzb.R.layout.spinner_list);
        mSpinner_Type.setAdapter(adapter);
        mSpinner_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Every selection change goes through setFragment, including changes made by
                // setSelection in the validation paths.
                setFragment(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // 计算功能
        findViewById(R.id.submit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The current fragment saves its inputs into the project before doCalcute
                        // checks it. Any other fragment type is skipped.
                        Fragment fragment = getSupportFragmentManager()
                                .findFragmentById(R.id.fragment_container);
                        if (fragment instanceof DxpcYzFragment) {
                            ((DxpcYzFragment) fragment).bcsql();
                        } else if (fragment instanceof DxpcGcFragment) {
                            ((DxpcGcFragment) fragment).bcsql();
                        }
                        // 保存当前页面数据后进行计算
                        doCalcute();
                    }
                });
    }

    /**
     * 进行Fragment的切换
     */
    private void setFragment(int position) {
        // 先保存一下再说
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                R.id.fragment_container);
        // Saving the outgoing fragment before it is replaced keeps the user's edits from being
        // lost when the screen changes.
        if (fragment instanceof DxpcYzFragment) {
            ((DxpcYzFragment) fragment).bcsql();
        } else if (fragment instanceof DxpcGcFragment) {
            ((DxpcGcFragment) fragment).bcsql();
        }

        // 接下来进行fragment切换
        Fragment fragment1 = null;
        if (position == 1) {
            // The observation screen needs at least one unknown point. With num at 0, the spinner
            // is pushed back to position 0 and no fragment is swapped.
            if (xm_data.num == 0) {
                ContextUtils.showDialog(this, "未知点个数 请输入大于0的数", null);
                mSpinner_Type.setSelection(0);
                return;
            }
        }

        Bundle args = new Bundle();
        if (position == 0) {
            fragment1 = new DxpcYzFragment();
        } else if (position == 1) {
            fragment1 = new DxpcGcFragment();
        }

        // The bundle is empty. fragment1 would stay null only for a position other than 0 or 1,
        // which the two-item adapter does not offer.
        fragment1.setArguments(args);

        replaceFragment(fragment1);
    }

    private void replaceFragment(Fragment fragment) {
        // replace模式
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Replace removes whatever fragment held the container, so later findFragmentById calls
        // see the new screen once the commit has run.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics agent; this call is paired with the one in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 进行计算
     */
    public void doCalcute() {
        // 先判断所有相关的数据是否正确
        // 再进行计算
        if (xm_data.type == 0 || xm_data.type == 4) {
            // Types 0 and 4 need at least two known points. The coordinate test rejects the input
            // only when every listed coordinate is zero, so A at (0,0) with B at (100,200) passes.
            // Each failure here sends the user back to the known-point screen at position 0.
            if (xm_data.inC.size() < 2
                    || (xm_data.inC.get(0).x == 0.0
                            && xm_data.inC.get(0).y == 0.0
                            && xm_data.inC.get(1).x == 0.0 && xm_data.inC
                            .get(1).y == 0.0)) {
                ContextUtils.showDialog(this, "A、B点有参数为空，请输入", null);
                mSpinner_Type.setSelection(0);
                return;
            }
        } else if (xm_data.type == 1) {

            // Type 1 needs four known points, checked with the same all-zero rule.
            if (xm_data.inC.size() < 4
                    || (xm_data.inC.get(0).x == 0.0
                            && xm_data.inC.get(0).y == 0.0
                            && xm_data.inC.get(1).x == 0.0
                            && xm_data.inC.get(1).y == 0.0
                            && xm_data.inC.get(2).x == 0.0
                            && xm_data.inC.get(2).y == 0.0
                            && xm_data.inC.get(3).x == 0.0 && xm_data.inC
                            .get(3).y == 0.0)) {
                ContextUtils.showDialog(this, "A、B、C、D点有参数为空，请输入", null);
                mSpinner_Type.setSelection(0);
                return;
            }
        } else if (xm_data.type == 2) {
            // Type 2 needs three known points, checked with the same all-zero rule.
            if (xm_data.inC.size() < 3
                    || (xm_data.inC.get(0).x == 0.0
                            && xm_data.inC.get(0).y == 0.0
                            && xm_data.inC.get(1).x == 0.0
                            && xm_data.inC.get(1).y == 0.0
                            && xm_data.inC.get(2).x == 0.0 && xm_data.inC
                            .get(2).y == 0.0)) {
                ContextUtils.showDialog(this, "A、B、C点有参数为空，请输入", null);
                mSpinner_Type.setSelection(0);
                return;
            }
        } else if (xm_data.type == 3) {
            // Type 3 needs two known points, which the dialog labels B and C.
            if (xm_data.inC.size() < 2
                    || (xm_data.inC.get(0).x == 0.0
                            && xm_data.inC.get(0).y == 0.0
                            && xm_data.inC.get(1).x == 0.0 && xm_data.inC
                            .get(1).y == 0.0)) {
                ContextUtils.showDialog(this, "B、C点有参数为空，请输入", null);
                mSpinner_Type.setSelection(0);
                return;
            }
        }
        // A zero point count sends the user to the known-point screen. No angle entries sends the
        // user to the observation screen at position 1.
        if (xm_data.num == 0) {
            ContextUtils.showDialog(this, "未知点个数 请输入大于0的数", null);
            mSpinner_Type.setSelection(0);
            return;
        }
        if (xm_data.inAngle.size() == 0) {
            ContextUtils.showDialog(this, "请输入未知点名及其观测数据", null);
            mSpinner_Type.setSelection(1);
            return;
        }
        // 再判断未知点边长
        int ss = 0;
        // ss stops at the first nonzero side length. If it reaches the list size, every HD value
        // is zero or the list is empty. For inSide [0.0, 0.0], ss ends at 2 and the dialog shows.
        // For [0.0, 35.2], it stops at 1 and the calculation goes on.
        for (; ss < xm_data.inSide.size(); ss++) {
            if (xm_data.inSide.get(ss) != 0.0)
                break;
        }
        if (xm_data.inSide.size() == ss) {
            ContextUtils.showDialog(this, "请输入HD数据", null);
            mSpinner_Type.setSelection(1);
            return;
        }
        // calculate() runs only after every check above has passed. Its boolean decides between
        // opening the results and showing an error dialog.
        boolean isCalSuccess = xm_data.calculate();
        if (isCalSuccess) {
            Intent intent = new Intent(this, DxpcDxtjActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", xm_id);
            // The results activity receives the id, the name and the bean as JSON. The JSON is
            // taken before the date is stamped below, so it carries the previous date.
            bundle.putString("beans", new Gson().toJson(xm_data));
            bundle.putString("name", xm_name);
            intent.putExtras(bundle);
            startActivity(intent);
            // 保存最新的xm_data
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // 获取当前时间
            xm_data.date = formatter.format(System.currentTimeMillis());
            // Saves the project with wc set to 1, after stamping date with the current time
            // formatted as yyyy-MM-dd HH:mm:ss.
            bcsql(1, DxpcMainActivity.this);
        } else {
            // On failure, this method writes nothing to the database.
            ContextUtils.showDialog(this, "计算错误，请检查输入数据", null);
        }

    }
}
