/*
 * Implements a differential-levelling calculator screen. Each station shows a backsight point
 * elevation and backsight middle-wire reading, plus one or more foresight rows, and js() fills
 * each row with backsight elevation + backsight reading − foresight reading. The backsight
 * elevation either comes from a spinner of up to eight saved points in table szgchsdls, or is
 * typed in, depending on the radio group. Saving writes the current station as JSON to table
 * szgcls, then addcz() opens a fresh station and freezes the old rows. linaddViewList and linsize
 * together locate the live station's views, and nearly every listener reads them.
 */
package com.nortetia.shuizhungaocheng;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortetia.android.util.CheckUpdata;
import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.EditTextUtil;
import com.nortetia.android.util.SqliteUtil;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.java.util.FaiMath;
import com.nortetia.java.util.TimeUtils;
import com.nortetia.shuizhungaocheng.bean.SzgcBean;
import com.nortetia.shuizhungaocheng.db.SzgcDB;
import com.google.gson.Gson;
import com.zalvevik.util.DensityUtil;
import com.zalvevik.util.DoubleUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SzgcCountActivity extends BaseActivity {

    private RadioGroup rg;
    private RadioButton rb_1, rb_2;
    private EditText et_hsd, et_hszs;
    /**
     * Backsight elevation picked from the spinner; -1E08 is the "not available" marker, and every
     * check in this class compares against that exact value.
     */
    double hsd1 = -1E08;
    double hsd2 = 0;
    private Spinner sp_hsd;

    /**
     * Launch mode from the Intent extras: 0 runs the full home-screen setup, 1 shows a plain
     * titled bar, and 2 hides the title bar. With no extras it stays at the field default 0.
     */
    int tztype;

    /**
     * Parallel arrays built from szgchsdls rows: heights and spinner labels at the same index.
     * Both are null when the table has no rows.
     */
    double[] hsd_dou = null;
    String[] hsd_str = null;
    /**
     * True when the backsight elevation comes from the spinner (rb_1), false when it is typed into
     * et_hsd (rb_2).
     */
    Boolean hsd = true;
    /**
     * Number of stations saved in this session. The live station is labelled cznumber + 1, and the
     * add/remove buttons compare their captured value against it.
     */
    int cznumber = 0;
    int TAG = 0;
    /**
     * Container that receives one horizontal row per station from addcz().
     */
    LinearLayout linadd = null;
    /**
     * Holds, in order, each station's right-hand column followed by that station's foresight rows.
     * Index linsize is the live station's column, and everything after it belongs to the live
     * station.
     */
    List<LinearLayout> linaddViewList = new ArrayList<LinearLayout>();
    /**
     * Index in linaddViewList of the live station's column. addcz() sets it to the list size just
     * before appending the new column.
     */
    int linsize = 0;

    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    /**
     * Scratch list of rows read from szgchsdls, as maps with keys id, name and beans. It is
     * cleared and refilled on every read.
     */
    ArrayList<HashMap<String, Object>> listitems = new ArrayList<HashMap<String, Object>>();

    @Override
    protected int setContentViewResId() {
        return R.layout.szgc_count;
    }

    @Override
    protected void initView() {

        setmOnMenuCallback(new String[]{"售后与服务", "水准高程说明"}, new FaiApi.OnMenuCallback() {
            @Override
            public void menuAdd(int position) {
                if (position == 1)
                    FaiApi.getInstance(SzgcCountActivity.this).startShouhouActivity();
                if (position == 2)
                    new ShuomingDialog(SzgcCountActivity.this, R.style.dialog, 6).show();
            }
        });
    }

    /**
     * Sets up the title bar for the launch mode, loads the saved backsight points into the
     * spinner, and wires the inputs, radio group and three buttons. It ends by creating the first
     * station.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = new Bundle();
        extras = getIntent().getExtras();
        if (extras != null) {
            tztype = extras.getInt("tztype");
        }
        // Only mode 0 starts update checks, push registration and the versioned home title. This
        // is the path when the screen is the app's entry point.
        if (Integer.parseInt(tztype + "") == 0) {
            // 自动更新
            UmengUpdateAgent.update(this);
            // -------------------------------------友盟推送-----------------------------------------
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            PushAgent mPushAgent = PushAgent.getInstance(this);
            //注册推送服务，每次调用register方法都会回调该接口
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
            PushAgent.getInstance(SzgcCountActivity.this).onAppStart();
            // ---------------------------------------------------------------------------------

            Client.setWxAppId_Secret("修改", "修改");//设置微信支付秘钥
            //--------------------------------------------------------------------------------------------------------
            CheckUpdata cu = new CheckUpdata(this, "2021-08-01", "2021-09-01", "http://update.example/baiduyun");//检查升级
            if (!cu.isRuned) cu.execute();

            // The title reads the app name followed by "V" and versionName. If the package lookup
            // fails, the title bar is simply left unset.
            try {
                PackageManager manager = this.getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                TitleBarUtil.setHomeTitle(this, 4, getString(R.string.app_name) + "V" + info.versionName,
                        0, 0, null, null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMenu();
                            }
                        });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            //--------------------------------------------------------------------------
        } else if (Integer.parseInt(tztype + "") == 1) {
            TitleBarUtil.setHomeTitle(this, 2, "水准高程",
                    0, 0, null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMenu();
                        }
                    });
        } else if (Integer.parseInt(tztype + "") == 2) {
            findViewById(R.id.titlehome).setVisibility(View.GONE);
        }

        //1.独立表获得
        listitems.clear();
        // Columns are read by position: 0 is id, 1 is name, 2 is the height. The same read is
        // repeated after the dialog edits the table.
        Cursor c = SqliteUtil.query(SzgcDB.getDB(this).sDB, "select * from " + "szgchsdls");
        while (c.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", c.getInt(0));
            map.put("name", c.getString(1));
            map.put("beans", c.getDouble(2));
            listitems.add(map);
        }
        c.close();
        if (c != null) c.close();
        if (listitems.size() > 0) {
            hsd_dou = new double[listitems.size()];
            hsd_str = new String[listitems.size()];
            for (int i = 0; i < listitems.size(); i++) {
                // The label combines name, three spaces and the height with "m". For example, a
                // row named A with 12.5 gives "A   12.5m".
                hsd_dou[i] = FaiMath.getDouble(listitems.get(i).get("beans").toString());
                hsd_str[i] = listitems.get(i).get("name").toString() + "   " + listitems.get(i).get("beans").toString() + "m";
            }
        }

        // ------------------------------------------------------------------------------------------------------------
        // 建立数据源 hsd_str
        sp_hsd = (Spinner) findViewById(R.id.sp_hsd);
        // The spinner only gets an adapter when at least one saved point exists. Otherwise hsd1
        // stays at the -1E08 marker.
        if (hsd_str != null) {
            ArrayAdapter<String> aspinner = new ArrayAdapter<String>(this, R.layout.spinner_no, hsd_str);// 建立Adapter并且绑定数据源
            aspinner.setDropDownViewResource(R.layout.spinner_list);// 设置下拉列表的风格
            sp_hsd.setAdapter(aspinner);// 绑定Adapter到控件
            sp_hsd.setSelection(0);
            // The selection handler writes into the live station's first TextView. It therefore
            // relies on addcz() having already put a column at index linsize.
            sp_hsd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    hsd1 = hsd_dou[position];
                    TextView tv1 = (TextView) linaddViewList.get(linsize).getChildAt(0);
                    tv1.setTextColor(Color.RED);
                    tv1.setTextSize(14);
                    tv1.setText("后视点高程= " + hsd1 + " m");
                    // Picking a point switches the mode back to spinner input, then recomputes
                    // every foresight elevation of the live station.
                    rb_1.setChecked(true);
                    js();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            sp_hsd.setVisibility(View.VISIBLE);
        }

        // --------------------------------------------------------------------------------------------------------------

        et_hsd = (EditText) findViewById(R.id.et_hsd);
        et_hszs = (EditText) findViewById(R.id.et_hszs);

        et_hsd.addTextChangedListener(new CustomTextWatcher(et_hsd));
        et_hszs.addTextChangedListener(new CustomTextWatcher(et_hszs));

        // 横向的线性布局
        linadd = (LinearLayout) findViewById(R.id.linlay_cz);

        rg = (RadioGroup) findViewById(R.id.rg);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);

        // Spinner mode is the starting mode, so the typed-elevation field starts disabled.
        et_hsd.setEnabled(false);
        et_hsd.setFocusable(false);
        // Switching modes swaps which of et_hsd and the spinner is editable. It refreshes the live
        // station's elevation line from the chosen source, then reruns js() so the foresight
        // elevations follow.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (checkedId == rb_1.getId()) {
                    hsd = true;
                    et_hsd.setEnabled(false);
                    et_hsd.setFocusable(false);

                    sp_hsd.setEnabled(true);
                    sp_hsd.setFocusable(true);
                    TextView tv1 = (TextView) linaddViewList.get(linsize).getChildAt(0);
                    // In spinner mode, the marker value shows an empty elevation rather than
                    // printing -1E08.
                    if (hsd1 != -1E08) {
                        tv1.setTextSize(14);
                        tv1.setTextColor(Color.RED);
                        tv1.setText("后视点高程= " + hsd1 + " m");
                    } else {
                        tv1.setTextSize(14);
                        tv1.setTextColor(Color.RED);
                        tv1.setText("后视点高程=  m");
                    }
                }
                if (checkedId == rb_2.getId()) {
                    hsd = false;

                    et_hsd.setEnabled(true);
                    et_hsd.setFocusable(true);
                    et_hsd.setFocusableInTouchMode(true);

                    sp_hsd.setEnabled(false);
                    sp_hsd.setFocusable(false);
                    TextView tv1 = (TextView) linaddViewList.get(linsize).getChildAt(0);
                    tv1.setTextSize(14);
                    tv1.setTextColor(Color.RED);
                    tv1.setText("后视点高程= " + et_hsd.getText().toString() + " m");
                }
                js();
            }
        });

        btn_2 = (Button) findViewById(R.id.btn_2);
        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_4 = (Button) findViewById(R.id.btn_4);
        // Opens a dialog with eight name/height field pairs and eight radio buttons to edit the
        // saved backsight points and choose which one to use.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog fxDialog = new Dialog(SzgcCountActivity.this, R.style.dialog);
                final View inflater = LayoutInflater.from(SzgcCountActivity.this).inflate(R.layout.szgc_dialog_hsd, null); // 获取自定义布局
                final EditText[] et_name = new EditText[8];
                final EditText[] et_sz = new EditText[8];
                int[] ids_name = new int[]{R.id.et_1_name, R.id.et_2_name, R.id.et_3_name, R.id.et_4_name, R.id.et_5_name
                        , R.id.et_6_name, R.id.et_7_name, R.id.et_8_name};
                int[] ids_sz = new int[]{R.id.et_1_sz, R.id.et_2_sz, R.id.et_3_sz, R.id.et_4_sz, R.id.et_5_sz
                        , R.id.et_6_sz, R.id.et_7_sz, R.id.et_8_sz};
                for (int i = 0; i < et_name.length; i++)
                    et_name[i] = (EditText) inflater.findViewById(ids_name[i]);
                for (int j = 0; j < et_sz.length; j++)
                    et_sz[j] = (EditText) inflater.findViewById(ids_sz[j]);

                // Prefills the dialog from the table in query order. Only the first eight rows
                // fit; any further rows are not shown.
                listitems.clear();
                Cursor c = SqliteUtil.query(SzgcDB.getDB(SzgcCountActivity.this).sDB, "select * from " + "szgchsdls");
                while (c.moveToNext()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", c.getInt(0));
                    map.put("name", c.getString(1));
                    map.put("beans", c.getDouble(2));
                    listitems.add(map);
                }
                c.close();
                if (listitems.size() > 0) {
                    for (int i = 0; i < listitems.size(); i++) {
                        if (i < et_name.length) {
                            et_name[i].setText(listitems.get(i).get("name").toString());
                            et_sz[i].setText(listitems.get(i).get("beans").toString());
                        }
                    }
                }

                final RadioGroup rg_hsd = (RadioGroup) inflater.findViewById(R.id.rg_hsd);
                final RadioButton rb_hsd_1 = (RadioButton) inflater.findViewById(R.id.rb_hsd_1);
                final RadioButton rb_hsd_2 = (RadioButton) inflater.findViewById(R.id.rb_hsd_2);
                final RadioButton rb_hsd_3 = (RadioButton) inflater.findViewById(R.id.rb_hsd_3);
                final RadioButton rb_hsd_4 = (RadioButton) inflater.findViewById(R.id.rb_hsd_4);
                final RadioButton rb_hsd_5 = (RadioButton) inflater.findViewById(R.id.rb_hsd_5);
                final RadioButton rb_hsd_6 = (RadioButton) inflater.findViewById(R.id.rb_hsd_6);
                final RadioButton rb_hsd_7 = (RadioButton) inflater.findViewById(R.id.rb_hsd_7);
                final RadioButton rb_hsd_8 = (RadioButton) inflater.findViewById(R.id.rb_hsd_8);

                Button btn_qx = (Button) inflater.findViewById(R.id.btn_qx);
                btn_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fxDialog.dismiss();
                    }
                });

                Button btn_qd = (Button) inflater.findViewById(R.id.btn_qd);
                // Confirm rewrites the table from the dialog, rebuilds the spinner data, and
                // selects the spinner entry matching the chosen radio. If no radio is checked,
                // slot 1 is used.
                btn_qd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fxDialog.dismiss();
                        int hsd_position = 0;

                        // 获取当前选中的后视点
                        if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_1.getId()) hsd_position = 1;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_2.getId()) hsd_position = 2;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_3.getId()) hsd_position = 3;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_4.getId()) hsd_position = 4;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_5.getId()) hsd_position = 5;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_6.getId()) hsd_position = 6;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_7.getId()) hsd_position = 7;
                        else if (rg_hsd.getCheckedRadioButtonId() == rb_hsd_8.getId()) hsd_position = 8;
                        else
                            hsd_position = 1;

                        // k counts blank slots at or before the chosen slot. Blank slots are not
                        // stored, so each one shifts the chosen point one place earlier in the
                        // rebuilt list.
                        int k = 0;//选中项之前的空项数
                        final int hsdNumber = hsd_position;

                        //保存后视点---先清空再输入
                        SqliteUtil.clear(SzgcDB.getDB(SzgcCountActivity.this).sDB, "szgchsdls");
                        // Each filled slot is stored with id equal to its slot number (1 to 8).
                        // Slots for which EditTextUtil.getNoNumber returns true are skipped, and
                        // the height is stored as the field's text.
                        for (int i = 0; i < et_sz.length; i++) {
                            if (!EditTextUtil.getNoNumber(et_sz[i])) {
                                ContentValues values = new ContentValues();
                                values.put("id", i + 1);
                                values.put("name", et_name[i].getText().toString());
                                values.put("beans", et_sz[i].getText().toString());
                                SqliteUtil.insert(SzgcDB.getDB(SzgcCountActivity.this).sDB, "szgchsdls", values);
                            } else {
                                if (hsdNumber >= (i + 1)) k++;
                            }
                        }

                        // ------------------------------------------------------------------------------------------------------------

                        hsd_dou = null;
                        // Rebuilds the arrays from the rewritten table. When every slot was blank
                        // they stay null, and js() and save then treat spinner mode as having no
                        // backsight elevation, whatever hsd1 still holds.
                        hsd_str = null;
                        listitems.clear();
                        Cursor c = SqliteUtil.query(SzgcDB.getDB(SzgcCountActivity.this).sDB, "select * from " + "szgchsdls");
                        while (c.moveToNext()) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", c.getInt(0));
                            map.put("name", c.getString(1));
                            map.put("beans", c.getDouble(2));
                            listitems.add(map);
                        }
                        c.close();
                        if (listitems.size() > 0) {
                            hsd_dou = new double[listitems.size()];
                            hsd_str = new String[listitems.size()];
                            for (int i = 0; i < listitems.size(); i++) {
                                hsd_dou[i] = FaiMath.getDouble(listitems.get(i).get("beans").toString());
                                hsd_str[i] = listitems.get(i).get("name").toString() + "   " + listitems.get(i).get("beans").toString() + "m";
                            }
                        }

                        // ------------------------------------------------------------------------------------------------------------
                        // 建立数据源 hsd_str
                        if (hsd_str != null) {
                            ArrayAdapter<String> aspinner = new ArrayAdapter<String>(SzgcCountActivity.this, R.layout.spinner_no, hsd_str);// 建立Adapter并且绑定数据源
                            aspinner.setDropDownViewResource(R.layout.spinner_list);// 设置下拉列表的风格
                            sp_hsd.setAdapter(aspinner);// 绑定Adapter到控件
                            // Maps the slot to a spinner index, assuming rows return in slot
                            // order. Example: choose slot 3 with slot 2 blank, so k = 1 and the
                            // index is 3 − 1 − 1 = 1, the second stored row, which is slot 3. If
                            // the chosen slot is blank and it is slot 1, then hsdNumber − k is 0
                            // and index 0 is used.
                            if ((hsdNumber - k) > 0) sp_hsd.setSelection(hsdNumber - 1 - k);
                            else sp_hsd.setSelection(0);
                            sp_hsd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    hsd1 = hsd_dou[position];
                                    TextView tv1 = (TextView) linaddViewList.get(linsize).getChildAt(0);
                                    tv1.setTextSize(14);
                                    tv1.setTextColor(Color.RED);
                                    tv1.setText("后视点高程= " + hsd1 + " m");
                                    rb_1.setChecked(true);
                                    js();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            // With no stored points the adapter is cleared, leaving the spinner
                            // empty.
                            sp_hsd.setVisibility(View.VISIBLE);
                        } else sp_hsd.setAdapter(null);
                    }
                });

                WindowManager wm = SzgcCountActivity.this.getWindowManager();
                // The dialog is 90% of the display width. It is not cancellable, so only the
                // cancel and confirm buttons close it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (wm.getDefaultDisplay().getWidth() * 0.9), LinearLayout.LayoutParams.MATCH_PARENT);
                fxDialog.setContentView(inflater, params);
                fxDialog.setCancelable(false);
                fxDialog.show();
            }
        });


        // Saves the live station, then advances to a new one.
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same source rule as js(): the spinner value only while points
                // exist, otherwise the parsed et_hsd text. Either way, a missing value becomes
                // -1E08.
                double hsd1 = (hsd ? (hsd_str != null ? SzgcCountActivity.this.hsd1 : -1E08) : (!EditTextUtil.getNoNumber(et_hsd) ? FaiMath.getDouble(et_hsd.getText().toString()) : -1E08));
                double hszs1 = !EditTextUtil.getNoNumber(et_hszs) ? FaiMath.getDouble(et_hszs.getText().toString()) : -1E08;

                if ((hsd1 != -1E08) && (hszs1 != -1E08)) {
                    js();

                    SzgcBean bean = new SzgcBean();
                    bean.czh = cznumber + 1;
                    bean.houshiH = hsd1;
                    bean.houshizs = hszs1;
                    EditText et;
                    // Only foresight rows of the live station with a number are saved. Empty rows
                    // are skipped rather than stored as zero.
                    for (int i = linsize + 1; i < linaddViewList.size(); i++) {
                        et = (EditText) linaddViewList.get(i).getChildAt(0);
                        if (!EditTextUtil.getNoNumber(et))
                            bean.qianshizs.add(FaiMath.getDouble(et.getText().toString()));
                    }
                    // A station without any foresight reading is refused before anything is
                    // written.
                    if (bean.qianshizs.size() == 0) {
                        ContextUtils.showDialog(SzgcCountActivity.this, "请输入前视中丝读数后，再保存", null);
                        return;
                    }
                    // The whole bean goes into a single JSON column, stamped with
                    // TimeUtils.getTime() as firstdate.
                    ContentValues values = new ContentValues();
                    values.put("beans", new Gson().toJson(bean));
                    values.put("firstdate", TimeUtils.getTime());
                    if (SqliteUtil.insert(SzgcDB.getDB(SzgcCountActivity.this).sDB, "szgcls", values)) {
                        ContextUtils.showToast(SzgcCountActivity.this, "保存成功");
                        // The counter must be incremented before addcz(). The new label and button
                        // ownership read cznumber, and old buttons stop responding once it
                        // changes.
                        cznumber++;
                        //自动新建测站
                        addcz();
                        // After addcz(), linsize points at the new column, so index linsize + 1 is
                        // its first foresight field.
                        EditText et_2 = (EditText) linaddViewList.get(linsize + 1).getChildAt(0);
                        et_2.requestFocus();//获得焦点
                    } else ContextUtils.showToast(SzgcCountActivity.this, "保存失败");

                } else {
                    ContextUtils.showDialog(SzgcCountActivity.this, "请输入后视点高程和后视中丝读数后，再保存", null);
                    return;
                }
            }
        });


        btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SzgcCountActivity.this, SzgcHistoryActivity.class);
                startActivity(intent);
            }
        });

        // Creates station 1. The spinner and text listeners all index linaddViewList.get(linsize),
        // so this must run before they fire.
        addcz();

    }

    /**
     * Builds a station row: the left column holds the "测站N" label and the add-row and remove-row
     * buttons; the right column holds the elevation and reading lines. It then locks the previous
     * station's foresight inputs, moves linsize to the new column and adds two foresight rows.
     */
    private void addcz() {
        // 首先要构建一个横向的线性布局,一个测站有一组按钮布局和显示布局（竖着的）
        // 总的横着的线性布局。
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 用来包含按钮的竖着的线性布局
        LinearLayout lc = new LinearLayout(this);
        lc.setOrientation(LinearLayout.VERTICAL);
        lc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Uses the colour values 0xFF228B22 for the label text and 0xFFFFFFFF for its background,
        // with gravity CENTER and size 16.
        TextView textCZ = getTextView("测站" + (cznumber + 1), 0xFF228B22, 0xFFFFFFFF,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, 16);
        Button bt1 = getButton(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, R.drawable.selector_btn_zoommax, 1, 14);
        Button bt1_min = getButton2(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, R.drawable.selector_btn_zoommin, 1, 14);
        // 显示控件的竖着的线性布局
        LinearLayout ld = new LinearLayout(this);
        ld.setOrientation(LinearLayout.VERTICAL);
        ld.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv1;
        // The elevation line starts from whichever source is active. An unset spinner value prints
        // an empty elevation instead of -1E08.
        if (hsd) tv1 = (hsd1 != -1E08 ? getTextView("后视点高程= " + hsd1 + " m", Color.RED, 0x50A8A8A8,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT, 14) :
                getTextView("后视点高程=  m", Color.RED, 0x50A8A8A8,
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT, 14));
        else
            tv1 = getTextView("后视点高程= " + et_hsd.getText().toString() + "m", Color.RED, 0x50A8A8A8, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT, 14);

        TextView tv2 = getTextView("后视中丝读数=" + et_hszs.getText().toString() + " m", Color.RED, 0x50A8A8A8,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT, 14);

        // 新建的一条分割线
        View line = new View(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1.0F));
        line.setBackgroundColor(0xFF000000);
        line.setLayoutParams(params);
        // A 1dp black divider goes above every station except the first.
        if (cznumber > 0) linadd.addView(line);

        lc.addView(textCZ);
        lc.addView(bt1);
        lc.addView(bt1_min);

        ld.addView(tv1);
        ld.addView(tv2);

        ll.addView(lc);
        ll.addView(ld);

        linadd.addView(ll);


        // Disables the outgoing station's foresight fields so saved readings can no longer be
        // edited. It must run before linsize moves, because the loop uses the old index.
        if (linaddViewList != null) {
            for (int i = linsize + 1; i < linaddViewList.size(); i++) {
                EditText et = (EditText) linaddViewList.get(i).getChildAt(0);
                et.setEnabled(false);
                et.setFocusable(false);
            }
            linsize = linaddViewList.size();
        }

        // The column is appended at index linsize. addjl() then attaches rows to it and appends
        // them after it in linaddViewList.
        linaddViewList.add(ld);
        addjl();//前视
        addjl();//第一点
    }

    //前视
    private void addjl() {
        // Adds one foresight row to the live station. The row holds an editable reading, a
        // read-only computed elevation filled by js(), and a unit label.
        DecimalFormat df = new DecimalFormat("#0.000");
        // 新建的一条距离线性布局
        LinearLayout lineJL = new LinearLayout(this);
        lineJL.setOrientation(LinearLayout.HORIZONTAL);
        lineJL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btn = getButton(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, R.drawable.selector_btn_zoommax, 1, 14);
        // Width 0 with weight 5, paired with weight 4 on the elevation field, splits the row's
        // free width 5:4 between them. The -100 values leave gravity and text size at their
        // defaults.
        EditText et = getEditText("", 0xFF000000, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 5, -100, -100, "前视中丝读数m");
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setBackgroundResource(R.drawable.selector_et);
        et.setTextColor(Color.RED);
        // Every reading edit triggers js() through the watcher.
        et.addTextChangedListener(new CustomTextWatcher(et));

        EditText edp = getEditText("", 0xFF000000, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 4, -100, -100, "前视点高程");
        edp.setEnabled(false);
        edp.setFocusable(false);
        edp.setBackgroundResource(R.drawable.selector_et);
        edp.setTextColor(Color.RED);

        TextView txt_m = getTextView("m", 0xFF000000, 0xFFFFFFFF,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, 18);

        lineJL.addView(et);
        lineJL.addView(edp);
        lineJL.addView(txt_m);
        // The row is added both to the live column's views and to linaddViewList. The remove
        // button relies on this to keep the two in step.
        linaddViewList.get(linsize).addView(lineJL);
        linaddViewList.add(lineJL);
    }

    /**
     * Builds a TextView where -100 in any numeric argument, or an empty text, means "leave the
     * default". Size is only set when both width and height are given.
     */
    private TextView getTextView(String text, int textColor, int backgroundColor, int width, int height,
                                 int gravity, int textSize) {
        TextView textView = new TextView(this);
        if (!text.equals("")) textView.setText(text);
        if (textColor != -100) textView.setTextColor(textColor);
        if (backgroundColor != -100) textView.setBackgroundColor(backgroundColor);
        if (width != -100 && height != -100) textView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if (gravity != -100) textView.setGravity(gravity);
        if (textSize != -100) textView.setTextSize(textSize);
        return textView;
    }


    /**
     * Builds the add-row button. The weight is applied only when it is not -100, and both
     * dimensions must also not be -100.
     */
    private Button getButton(int width, int height, int bsId, int weight, int textSize) {
        Button bt = new Button(this);
        if (weight != -100) {
            if (width != -100 && height != -100)
                bt.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
        } else {
            if (width != -100 && height != -100)
                bt.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        if (textSize != -100) bt.setTextSize(textSize);
        bt.setBackgroundResource(bsId);
        // The button captures the station number at creation. It adds rows only while that station
        // is still the live one.
        final int cz = cznumber;
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cz != cznumber) return;
                TAG++;
                addjl();
            }
        });
        return bt;
    }

    /**
     * Builds the remove-row button with the same layout rules and the same ownership check as
     * getButton.
     */
    private Button getButton2(int width, int height, int bsId, int weight, int textSize) {
        Button bt = new Button(this);
        if (weight != -100) {
            if (width != -100 && height != -100)
                bt.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
        } else {
            if (width != -100 && height != -100)
                bt.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        if (textSize != -100) bt.setTextSize(textSize);
        bt.setBackgroundResource(bsId);
        final int cz = cznumber;
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cz != cznumber) return;
                // Removes the first foresight row, child 2 of the column after the two text lines,
                // from both the layout and linaddViewList. This keeps both in step, and nothing is
                // removed once no rows are left. js() is not rerun here.
                if (linaddViewList.size() > linsize + 1) {
                    linaddViewList.get(linsize).removeViewAt(2);
                    linaddViewList.remove(linsize + 1);
                }
            }
        });
        return bt;
    }

    /**
     * Builds an EditText using the same -100 convention as getTextView. An empty hint leaves the
     * hint unset.
     */
    private EditText getEditText(String text, int textColor, int width, int height,
                                 int weight, int gravity, int textSize, String hint) {
        EditText et = new EditText(this);
        if (!text.equals("")) et.setText(text);
        if (textColor != -100) et.setTextColor(textColor);

        if (weight != -100) {
            if (width != -100 && height != -100)
                et.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
        } else {
            if (width != -100 && height != -100)
                et.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        if (gravity != -100) et.setGravity(gravity);

        if (textSize != -100) et.setTextSize(textSize);
        if (!hint.equals("")) et.setHint(hint);
        return et;
    }

    /**
     * 类描述：自定义TextWatcher，将需要监听的EditText传进来
     */
    private class CustomTextWatcher implements TextWatcher {
        /**
         * The watcher only holds the field it was attached to, so one class serves the backsight
         * fields and every foresight field.
         */
        private EditText mEditText;

        public CustomTextWatcher(EditText edittext) {
            this.mEditText = edittext;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Either backsight field refreshes the live station's reading line. Only et_hsd also
            // rewrites the elevation line, which may briefly show typed text even in spinner mode.
            if ((mEditText == et_hszs) || (mEditText == et_hsd)) {
                TextView tv2 = (TextView) linaddViewList.get(linsize).getChildAt(1);
                tv2.setTextColor(Color.RED);
                tv2.setText("后视中丝读数= " + et_hszs.getText().toString() + "  m ;");
            }
            if (mEditText == et_hsd) {
                TextView tv1 = (TextView) linaddViewList.get(linsize).getChildAt(0);
                tv1.setTextSize(14);
                tv1.setTextColor(Color.RED);
                tv1.setText("后视点高程= " + et_hsd.getText().toString() + "  m");
            }
            "".equals(mEditText.getText().toString().trim());
            // Any watched edit reruns js(). Only the live station's rows are recomputed, because
            // older stations are frozen by addcz().
            js();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Recomputes the elevation of every foresight row of the live station from the active
     * backsight elevation and the backsight reading.
     */
    private void js() {
        // -1E08 stands for a missing backsight input. In spinner mode, the spinner value counts
        // only while saved points exist (hsd_str is not null).
        double hsd1 = (hsd ? (hsd_str != null ? this.hsd1 : -1E08) : (!EditTextUtil.getNoNumber(et_hsd) ? FaiMath.getDouble(et_hsd.getText().toString()) : -1E08));
        double hszs1 = !EditTextUtil.getNoNumber(et_hszs) ? FaiMath.getDouble(et_hszs.getText().toString()) : -1E08;
        //后视计算到前点计算
        EditText et;
        EditText ed = null;
        for (int i = linsize + 1; i < linaddViewList.size(); i++) {
            ed = (EditText) linaddViewList.get(i).getChildAt(1);
            // When either backsight input is missing, every row's elevation is cleared instead of
            // being left stale.
            if ((hsd1 != -1E08) && (hszs1 != -1E08)) {
                et = (EditText) linaddViewList.get(i).getChildAt(0);
                // Example: an elevation of 100 with a backsight reading of 1.5 and a foresight
                // reading of 1.2 gives 100 + 1.5 − 1.2 = 100.3, which is then passed through
                // DoubleUtil.round with 4, 4 and DoubleUtil.killling before display. An empty
                // reading clears its row.
                if (!EditTextUtil.getNoNumber(et)) {
                    // 前视点高程 = 后视点高程 + 后视读数 - 前视读数
                    ed.setText(DoubleUtil.killling(DoubleUtil.round(DoubleUtil.sub(DoubleUtil.sum(hsd1, hszs1), FaiMath.getDouble(et.getText().toString())), 4, 4)));
                } else ed.setText("");
            } else ed.setText("");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the same 6 that the menu uses when it opens the description dialog.
        ShuomingDialog.checksm(this, 6);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
