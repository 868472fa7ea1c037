/*
 * Works out points on three concentric circles of radius R1, R2 and R3 around an origin, with
 * elevations that change by a percentage grade ZP along the R2 circle and by a cross slope HP
 * between circles. The forward button takes H1's angle from the origin and steps through JJ
 * degrees in steps of 0.5 along the R3 circle, listing the three circle points and their
 * elevations for each step. The back button takes a point A, finds its angle and distance from the
 * origin, and shows the R1 and R3 points on that ray with the elevations at R1, R3 and A. Each
 * parsed calculation, and the save button, stores the inputs as a YHDateBean row through FinalDb,
 * and the spinner loads a stored row back into the form. Angles pass between methods through
 * shared fields such as d and degreeOH, so the forward path must run fansuan0H before
 * Calculatenumber.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.fai_fa_yhpodaoloutijisuan.DPYHSeeHistory;
import com.nortetia.fai_fa_yhpodaoloutijisuan.R;
import com.nortetia.fai_fa_yhpodaoloutijisuan.adapter.DPYHAdapter;
import com.nortetia.fai_fa_yhpodaoloutijisuan.bean.YHDateBean;
import com.nortetia.fai_fa_yhpodaoloutijisuan.ui.YHPDListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;

/**
 * Listens for clicks from the save and history buttons only; the two calculate buttons get their
 * own anonymous listeners in init.
 */
public class DPYHFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    private YHPDListView listView;

    private ScrollView scrollView;
    private RelativeLayout xmLayout;
    /**
     * e_ax and e_ay sit in the output header but are inputs: the back calculation reads A from
     * them, and the spinner fills them.
     */
    private EditText e_yx_x, e_yx_y, e_h1_x, e_h1_y, e_R1, e_R2, e_R3, e_zp, e_hp, e_h1,
            e_h2, e_jj, e_ax, e_ay;
    private Button bcButton, ckButton, jsButton, fsButton;
    /**
     * Outputs of the back calculation: the elevations at A, R1 and R3, and the X and Y of the R1
     * and R3 points.
     */
    private TextView t_ah, t_r1h, t_r3h, t_r1x, t_r1y, t_r3x, t_r3y;
    private LinearLayout llLayout;
    // 创建数据库引用数据库
    private FinalDb db;
    /**
     * Read once in init; spinner position p maps to listBeans.get(p - 1) because entry 0 is a
     * heading.
     */
    private List<YHDateBean> listBeans;
    private Spinner spinner;
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;

    /**
     * d is a scratch angle in radians, written by fansuanOA, fanshuanOH1 and fansuan0H in turn;
     * azimuth holds the step angle in degrees from Calculatenumber.
     */
    private double d,azimuth;
    private double roundX;// 原点X坐标
    private double roundY;// 原点Y坐标
    /**
     * Always three decimals with at least one integer digit: 5 gives "5.000" and 0.1234 gives
     * "0.123", with a point in every locale, as parseDouble reads it. DecimalFormat rounds
     * half-even.
     */
    NumberFormat mThreematter = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
    DPYHAdapter r2Adapter;
    /**
     * Filled by readFields; ZP and HP are percentages. AX and AY are read only by the back
     * calculation, so otherwise they keep their last values, 0 before any.
     */
    private double H1X, H1Y, R1, R2, R3, ZP, HP, H1, H2, JJ, AX, AY;
    double dtemp,dtempOA;// 正反算辐角
    double dtempOH1;// 反算后反算辐角
    // AB线角度
    private double degreeAB;// 正算时 HR1-O-A的角度
    private double distanceAB; // OA线间距
    /**
     * degreeOH is H1's angle from the origin in degrees, in [0, 360). setResultTextAB sets it on
     * the forward path and fanshuanOH1 on the back path; zhengSuanRound starts its rows from it.
     */
    private double degreeOA,degreeOH;
    private double distanceOA;
    private double minute;// 分秒转换
    private double second;// 分秒转换

    private int oldPostion = -1;

    private LayoutInflater inflater = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yhpd_fragment_dpyh, container, false);
        // Runs on each view creation, so the spinner shows the records stored at that moment.
        init(view);
        return view;
    }

    private void init(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.myscrollview);
        xmLayout = (RelativeLayout) view.findViewById(R.id.rl_find_tx_xmb);
        // 初始化信息输入框
        e_yx_x = (EditText) view.findViewById(R.id.editText1);
        e_yx_y = (EditText) view.findViewById(R.id.editText2);
        e_h1_x = (EditText) view.findViewById(R.id.editText11);
        e_h1_y = (EditText) view.findViewById(R.id.editText21);
        e_R1 = (EditText) view.findViewById(R.id.editText121);
        e_R2 = (EditText) view.findViewById(R.id.editText122);
        e_R3 = (EditText) view.findViewById(R.id.editText123);
        e_zp = (EditText) view.findViewById(R.id.editText13);
        e_hp = (EditText) view.findViewById(R.id.editText23);
        e_h1 = (EditText) view.findViewById(R.id.editText134);
        e_h2 = (EditText) view.findViewById(R.id.editText234);
        e_jj = (EditText) view.findViewById(R.id.editText113);
        jsButton = (Button) view.findViewById(R.id.button1);
        fsButton = (Button) view.findViewById(R.id.button12);
        // 初始化输出ListView

        listView = (YHPDListView) view.findViewById(R.id.list_itme_ls);
        // llLayout holds the back-calculation outputs and listView the forward rows; each
        // calculate button shows one and hides the other.
        llLayout = (LinearLayout) view.findViewById(R.id.ll_list_itme);

        // 初始化输出ListVIew头布局上的输出控件
        e_ax = (EditText) view.findViewById(R.id.et_itme_x1);
        e_ay = (EditText) view.findViewById(R.id.et_itme_y1);
        t_ah = (TextView) view.findViewById(R.id.et_itme_h1);
        t_r1x = (TextView) view.findViewById(R.id.et_itme_x11);
        t_r1y = (TextView) view.findViewById(R.id.et_itme_y11);
        t_r1h = (TextView) view.findViewById(R.id.et_itme_h11);
        t_r3x = (TextView) view.findViewById(R.id.et_itme_x1a);
        t_r3y = (TextView) view.findViewById(R.id.et_itme_y1a);
        t_r3h = (TextView) view.findViewById(R.id.et_itme_h1a);

        // 初始化存储按钮
        bcButton = (Button) view.findViewById(R.id.btn_afinal_baocun);
        ckButton = (Button) view.findViewById(R.id.btn_afinal_chakan);
        spinner = (Spinner) view.findViewById(R.id.it_tt);
        // 设置存储按钮和查看按钮监听
        bcButton.setOnClickListener(this);
        ckButton.setOnClickListener(this);
        // 创建一个数据库连接名称为DateBean.db 如果有了就直接引用
        db = FinalDb.create(getActivity(), "DateBean.db", true);
        // 先查询所有记录再填充Spinner
        listBeans = db.findAll(YHDateBean.class);
        // data_list
        data_list = new ArrayList<String>();
        // With no records the spinner stays empty; otherwise entry 0 is a heading, which is why
        // the selection handler skips position 0 and subtracts one. Records saved after this point
        // are not added to data_list.
        if (listBeans.size() > 0) {
            data_list.add("历史记录");
            for (int i = 0; i < listBeans.size(); i++) {
                data_list.add("编号" + ":" + listBeans.get(i).getData());
            }

        }
        // arr_adapter
        arr_adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, data_list);

        // 设置下拉列表的风格
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the stored numbers into every input as text, including A, so either
                // calculation can run straight after a selection.
                if (position > 0) {
                    // 根据Spinner的position索引点出每条数据然后设置在对应的控件上：
                    Toast.makeText(getActivity(), listBeans.get(position - 1).getId() + "",
                            Toast.LENGTH_SHORT).show();
                    e_yx_x.setText(listBeans.get(position - 1).getRoundX() + "");
                    e_yx_y.setText(listBeans.get(position - 1).getRoundY() + "");
                    e_h1_x.setText(listBeans.get(position - 1).getH1X() + "");
                    e_h1_y.setText(listBeans.get(position - 1).getH1Y() + "");
                    e_R1.setText(listBeans.get(position - 1).getR1() + "");
                    e_R2.setText(listBeans.get(position - 1).getR2() + "");
                    e_R3.setText(listBeans.get(position - 1).getR3() + "");
                    e_zp.setText(listBeans.get(position - 1).getZP() + "");
                    e_hp.setText(listBeans.get(position - 1).getHP() + "");
                    e_h1.setText(listBeans.get(position - 1).getH1() + "");
                    e_h2.setText(listBeans.get(position - 1).getH2() + "");
                    e_jj.setText(listBeans.get(position - 1).getJJ() + "");
                    e_ax.setText(listBeans.get(position - 1).getAX() + "");
                    e_ay.setText(listBeans.get(position - 1).getAY() + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 从xmLayout高度处移入的动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, xmLayout.getHeight(), 0);
        animation.setDuration(1000);
        scrollView.setAnimation(animation);
        scrollView.smoothScrollTo(0, -200);

        listView.setFocusable(false);
        /* 反算调用方法点 */
        fsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back calculation needs all fourteen inputs, A's X and Y included, while the
                // forward one needs twelve.
                if (!e_yx_x.getText().toString().equals("")
                        && !e_yx_y.getText().toString().equals("")
                        && !e_h1_x.getText().toString().equals("")
                        && !e_h1_y.getText().toString().equals("")
                        && !e_R1.getText().toString().equals("")
                        && !e_R2.getText().toString().equals("")
                        && !e_R3.getText().toString().equals("")
                        && !e_jj.getText().toString().equals("")
                        && !e_zp.getText().toString().equals("")
                        && !e_hp.getText().toString().equals("")
                        && !e_h1.getText().toString().equals("")
                        && !e_h2.getText().toString().equals("")
                        && !e_ax.getText().toString().equals("")
                        && !e_ay.getText().toString().equals("")) {

                    // Shows the header layout that holds the R1, R3 and A outputs and hides the
                    // row list.
                    llLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // Only emptiness is checked above. Text that isn't a number, such as "-"
                    // alone, is refused with a toast.
                    if (!readFields(true)) {
                        return;
                    }

                    // 存储时间 年月日-时分秒
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
                    String date = format.format(new Date(System.currentTimeMillis()));
                    // 保存到数据库固定时间和日期添加进去
                    YHDateBean temp = new YHDateBean();
                    db = FinalDb.create(getActivity(), "DateBean.db", true);
                    temp.setRoundX(roundX);
                    temp.setRoundY(roundY);
                    temp.setH1X(H1X);
                    temp.setH1Y(H1Y);
                    temp.setR1(R1);
                    temp.setR2(R2);
                    temp.setR3(R3);
                    temp.setHP(HP);
                    temp.setZP(ZP);
                    temp.setH1(H1);
                    temp.setH2(H2);
                    temp.setJJ(JJ);
                    temp.setAX(AX);
                    temp.setAY(AY);
                    // 把date加入数据库
                    temp.setData("反算" + date);

                    // The inputs are stored, tagged 反算 plus the time, before the calculation runs,
                    // so each back calculation that parses adds one history row.
                    db.save(temp);

                    // 先算出R1点的数据
                    fansuanOA();
                } else {

                    llLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "输入不能为空...", Toast.LENGTH_SHORT).show();


                }
            }
        });

        /* 正算调用 */
        jsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks the twelve shared inputs; A is not needed here.
                if (!e_yx_x.getText().toString().equals("")
                        && !e_yx_y.getText().toString().equals("")
                        && !e_h1_x.getText().toString().equals("")
                        && !e_h1_y.getText().toString().equals("")
                        && !e_R1.getText().toString().equals("")
                        && !e_R2.getText().toString().equals("")
                        && !e_R3.getText().toString().equals("")
                        && !e_jj.getText().toString().equals("")
                        && !e_zp.getText().toString().equals("")
                        && !e_hp.getText().toString().equals("")
                        && !e_h1.getText().toString().equals("")
                        && !e_h2.getText().toString().equals("")) {

                    // 显示出ListView 隐藏正算的LinearLayout
                    llLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // 获取界面上显示的参数

                    if (!readFields(false)) {
                        return;
                    }

                    // 存储时间 年月日-时分秒
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
                    String date = format.format(new Date(System.currentTimeMillis()));
                    // 保存到数据库固定时间和日期添加进去
                    YHDateBean temp = new YHDateBean();
                    db = FinalDb.create(getActivity(), "DateBean.db", true);
                    temp.setRoundX(roundX);
                    temp.setRoundY(roundY);
                    temp.setH1X(H1X);
                    temp.setH1Y(H1Y);
                    temp.setR1(R1);
                    temp.setR2(R2);
                    temp.setR3(R3);
                    temp.setHP(HP);
                    temp.setZP(ZP);
                    temp.setH1(H1);
                    temp.setH2(H2);
                    temp.setJJ(JJ);
                    temp.setAX(AX);
                    temp.setAY(AY);
                    // 把date加入数据库
                    temp.setData("计算" + date);

                    // Stored with the 计算 tag before calculating. fansuan0H must run next because
                    // it sets degreeOH, the start angle for Calculatenumber's rows.
                    db.save(temp);
                    // 先算出R1点的数据
                    fansuan0H();
                    // 再算R2点的数据

                    Calculatenumber();
                } else {
                    llLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "输入不能为空...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads the twelve form fields, and A's two when withA, into the fields of this fragment. Text
     * that isn't a number is refused with a toast and false.
     */
    private boolean readFields(boolean withA) {
        // Fields are set one at a time, so when a later parse fails the earlier fields already
        // hold new values; each caller returns on false before saving or calculating.
        try {
            roundX = Double.parseDouble(e_yx_x.getText().toString());
            roundY = Double.parseDouble(e_yx_y.getText().toString());
            H1X = Double.parseDouble(e_h1_x.getText().toString());
            H1Y = Double.parseDouble(e_h1_y.getText().toString());
            R1 = Double.parseDouble(e_R1.getText().toString());
            R2 = Double.parseDouble(e_R2.getText().toString());
            R3 = Double.parseDouble(e_R3.getText().toString());
            ZP = Double.parseDouble(e_zp.getText().toString());
            HP = Double.parseDouble(e_hp.getText().toString());
            H1 = Double.parseDouble(e_h1.getText().toString());
            H2 = Double.parseDouble(e_h2.getText().toString());
            JJ = Double.parseDouble(e_jj.getText().toString());
            // With withA false, AX and AY keep what the last back calculation left, which the
            // forward and save paths then store.
            if (withA) {
                AX = Double.parseDouble(e_ax.getText().toString());
                AY = Double.parseDouble(e_ay.getText().toString());
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入正确的数字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 反算AB方法 角度
    private void fansuanOA() {
        // atan of |dy|/|dx| gives the angle within its quadrant, 0 to π/2; the branches turn it
        // into a full-circle angle counterclockwise from +X toward +Y, matching the cos/sin used
        // for points later. Example: A at (-3, 4) from the origin gives atan(4/3) = 0.9273, AX <
        // roundX and AY > roundY, so d = π - 0.9273 = 2.2143 rad, 126.87°.
        dtempOA = Math.atan(Math.abs(AY - roundY) / Math.abs(AX - roundX));
        System.out.println("sss" + dtempOA);
        if ((AX > roundX) && (AY > roundY)) {
            d = dtempOA;
        } else if ((AX > roundX) && (AY < roundY)) {
            d = Math.PI * 2 - dtempOA;
        } else if ((AX < roundX) && (AY > roundY)) {
            d = Math.PI - dtempOA;
        } else if ((AX < roundX) && (AY < roundY)) {
            d = Math.PI + dtempOA;
        } else if ((AX == roundX) && (AY > roundY)) {
            d = Math.PI / 2;
        } else if ((AX == roundX) && (AY < roundY)) {
            d = Math.PI / 2 * 3;
        } else if ((AX < roundX) && (AY == roundY)) {
            d = Math.PI;
        } else {
            // Covers A due +X of the origin and A on the origin itself, where 0/0 gives NaN but no
            // branch uses it.
            d = 0;
        }

        // Degrees in [0, 360); minute and second split off the fraction, so 126.87° gives about 52
        // minutes and 12 seconds.
        degreeOA = d * 180 / Math.PI;
        minute = (degreeOA - (int) (degreeOA)) * 60;
        second = (minute - (int) (minute)) * 60;
        // Straight-line distance from the origin, 5 for A at (-3, 4); fanshuanOH1 uses it for A's
        // elevation.
        distanceOA = Math.sqrt((AX - roundX) * (AX - roundX) + (AY - roundY) * (AY - roundY));

        // 反算一下点的坐标用来显示：R1,R2.R3的XY坐标值并显示在Item的头布局上
        zhengsuanR1R3(degreeOA, distanceOA);

    }

    // 反算R1，R3坐标点并显示在界面上
    private void zhengsuanR1R3(double jd, double dis) {
        // 三点坐标都算出 R2的可以不显示
        double jgr2x = roundX + R2 * Math.cos((Math.PI * jd / 180));
        double jgr2y = roundY + R2 * Math.sin((Math.PI * jd / 180));
        double jgr1x = roundX + R1 * Math.cos((Math.PI * jd / 180));
        double jgr1y = roundY + R1 * Math.sin((Math.PI * jd / 180));
        double jgr3x = roundX + R3 * Math.cos((Math.PI * jd / 180));
        double jgr3y = roundY + R3 * Math.sin((Math.PI * jd / 180));

        // Only R1 and R3 get coordinates here; their elevations are set by fanshuanOH1, called
        // with the same angle and A's distance.
        t_r1y.setText(mThreematter.format(jgr1y));
        t_r1x.setText(mThreematter.format(jgr1x));
        t_r3y.setText(mThreematter.format(jgr3y));
        t_r3x.setText(mThreematter.format(jgr3x));

        fanshuanOH1(jd, dis);
    }

    // 反算R1点的高程坐标
    private void fanshuanOH1(double jd, double dis) {
        // Same quadrant logic as fansuanOA, for H1; the result overwrites d and degreeOH.
        dtempOH1 = Math.atan(Math.abs(H1Y - roundY) / Math.abs(H1X - roundX));
        System.out.println("sss" + dtempOH1);
        if ((H1X > roundX) && (H1Y > roundY)) {
            d = dtempOH1;
        } else if ((H1X > roundX) && (H1Y < roundY)) {
            d = Math.PI * 2 - dtempOH1;
        } else if ((H1X < roundX) && (H1Y > roundY)) {
            d = Math.PI - dtempOH1;
        } else if ((H1X < roundX) && (H1Y < roundY)) {
            d = Math.PI + dtempOH1;
        } else if ((H1X == roundX) && (H1Y > roundY)) {
            d = Math.PI / 2;
        } else if ((H1X == roundX) && (H1Y < roundY)) {
            d = Math.PI / 2 * 3;
        } else if ((H1X < roundX) && (H1Y == roundY)) {
            d = Math.PI;
        } else {
            d = 0;
        }

        degreeOH = d * 180 / Math.PI;

        // R1点和R3点与原点0的夹角：FR3-O(+) FR2-0(+):

        double jiajian = (jd - degreeOH + 360) % 360;

        // jiajian is the counterclockwise angle from H1 to A, in [0, 360) because both angles are,
        // and adding 360 before % keeps it non-negative. Example: A at 10° and H1 at 350° give
        // 20°, and with R2 = 80 the arc along R2 is 2·80·π·20/360 = 27.925.
        double r1r3jgx = 2 * R2 * Math.PI * jiajian / 360;
        // 展示控件上的高程
        double gr1 = H1;
        // ZP is a percentage, so 52.36 along at ZP = 2 changes the elevation by 1.047. H2 only
        // picks up or down; when H2 equals H1, gr1 stays H1.
        if (H2 > H1) {
            gr1 = (H1 + r1r3jgx * ZP * 0.01);
        } else if (H2 < H1) {
            gr1 = (H1 - r1r3jgx * ZP * 0.01);
        }
        // R1点的高程计算
        double gr1a = gr1 - (R2 - R1) * (HP * 0.01);
        // R3点的高程计算
        double gr3a = gr1 + (R3 - R2) * (HP * 0.01);

        // A点的高程
        double gr4a = gr1a + (dis - R1) * (HP * 0.01);

        // R1 drops by the cross slope over R2 - R1, R3 rises over R3 - R2, and A carries on from
        // R1 over dis - R1. Example: gr1 = 100, R1 = 50, R2 = 80, R3 = 100, HP = 2 gives R1 at
        // 99.400, R3 at 100.400, and A at distance 60 at 99.600.
        t_ah.setText(mThreematter.format(gr4a));
        t_r1h.setText(mThreematter.format(gr1a));
        t_r3h.setText(mThreematter.format(gr3a));
    }

    // 正算方式计算出H1点相对原点的角度和距离
    private void fansuan0H() {
        // Forward-path copy of the same quadrant logic for H1. Of what it works out, only degreeAB
        // is read later, copied into degreeOH by setResultTextAB.
        dtemp = Math.atan(Math.abs(H1Y - roundY) / Math.abs(H1X - roundX));
        System.out.println("sss" + dtemp);
        if ((H1X > roundX) && (H1Y > roundY)) {
            d = dtemp;
        } else if ((H1X > roundX) && (H1Y < roundY)) {
            d = Math.PI * 2 - dtemp;
        } else if ((H1X < roundX) && (H1Y > roundY)) {
            d = Math.PI - dtemp;
        } else if ((H1X < roundX) && (H1Y < roundY)) {
            d = Math.PI + dtemp;
        } else if ((H1X == roundX) && (H1Y > roundY)) {
            d = Math.PI / 2;
        } else if ((H1X == roundX) && (H1Y < roundY)) {
            d = Math.PI / 2 * 3;
        } else if ((H1X < roundX) && (H1Y == roundY)) {
            d = Math.PI;
        } else {
            d = 0;
        }

        // 角度
        degreeAB = d * 180 / Math.PI;
        minute = (degreeAB - (int) (degreeAB)) * 60;
        second = (minute - (int) (minute)) * 60;
        distanceAB = Math.sqrt((H1X - roundX) * (H1X - roundX) + (H1Y - roundY) * (H1Y - roundY));

        setResultTextAB(roundX, roundY, H1X, H1Y, distanceAB, degreeAB, (int) degreeAB, minute,
                second);
    }

    /*
     * 记下正算得到的OH角度
     */
    private void setResultTextAB(double roundX2, double roundY2, double h1X2, double h1Y2,
                                 double distanceAB2, double degreeAB2, double degreza, double minute,
                                 double second) {
        // 结果未使用，只做格式化解析
        Double.parseDouble(mThreematter.format(roundX2));
        Double.parseDouble(mThreematter.format(roundY2));
        Double.parseDouble(mThreematter.format(h1X2));
        Double.parseDouble(mThreematter.format(h1Y2));

        // degreeOH is the only state this method changes; zhengSuanRound's first row sits one step
        // past it.
        degreeOH=degreeAB2;
        Log.e("fffffffffffffdegreeOH", degreeOH + "");
    }

    // 算出R2的全部点
    private void Calculatenumber() {

        // number is the arc length of JJ degrees on the R3 circle divided by 0.5, the row count.
        // Example: R3 = 100 gives 1.74533 per degree, so JJ = 90 gives 157.08 and number = 314.16.
        double number = JJ * 2 * R3 * Math.PI / 360 / 0.5;
        Log.e("gggggggggggggggggg", number + "");

        // JJ / number reduces to the angle whose arc on R3 is 0.5, 0.28648° for R3 = 100. With JJ
        // = 0, number is 0 and this is NaN, and no rows are built.
        azimuth = JJ / number;

        Log.e("fffffffffffff", azimuth + "");

        // The step angle goes in as ja and the row count as zhengSuanRound's azimuth parameter.
        zhengSuanRound(azimuth, number);
    }

    // 正算圆

    private void zhengSuanRound(double ja, double azimuth) {
        // Starts at H1's angle; each row adds ja before computing, so the rows advance
        // counterclockwise from H1.
        double ddgree = degreeOH;

        double Rgr = 0;
        // d2 is the elevation change per row: the arc on R2 for ja degrees times ZP percent. With
        // R2 = 80 and ja = 0.28648 the arc is 0.4, so ZP = 2 gives 0.008 per row.
        double d2 = 2 * R2 * Math.PI * (ja) / 360 * (ZP * 0.01);
        // r2-r1和r3-r2的高度差再相加减可得到R1处和R2处R3处的高程值
        double R2R3gc = H1;
        // A new list and a new adapter are made on each forward calculation, replacing the earlier
        // rows.
        ListMapR2 = new ArrayList<HashMap<String, Object>>();
        // i counts while it is below the fractional row count, so 314.16 gives 315 rows, i from 0
        // to 314.
        for (int i = 0; i < azimuth; i++) {
            ddgree += ja;
            double jgr2x = roundX + R2 * Math.cos((Math.PI * ddgree / 180));
            double jgr2y = roundY + R2 * Math.sin((Math.PI * ddgree / 180));
            double jgr1x = roundX + R1 * Math.cos((Math.PI * ddgree / 180));
            double jgr1y = roundY + R1 * Math.sin((Math.PI * ddgree / 180));
            double jgr3x = roundX + R3 * Math.cos((Math.PI * ddgree / 180));
            double jgr3y = roundY + R3 * Math.sin((Math.PI * ddgree / 180));
            Log.e("jgr3xjgr3y", jgr2x + "-" + ddgree + "-" + jgr2y);
            // Rgr accumulates, so row i is H1 ± (i + 1) × d2. H2 only picks the sign. When H2
            // equals H1 neither branch runs and R2R3gc stays H1.
            Rgr += d2;
            if (H2 > H1) {
                R2R3gc = (H1 + Rgr);// R2处高程
            } else if (H2 < H1) {
                R2R3gc = (H1 - Rgr);// R2高程
            }
            // R1处高程以R2处高程减去R2-R1段的坡降
            double R1gc = (R2R3gc - (R2 - R1) * (HP * 0.01));// R1高程
            // R3处高程以R2处高程加上R3-R2段的坡降
            double R3gc = ((R2R3gc) + (R3 - R2) * (HP * 0.01));// R3高程

            Log.e("HR2HR2HR2", R2R3gc + "**" + R1gc + "**" + R3gc + "**" + i);

            // Coordinates and elevations are stored as three-decimal strings, and the row index as
            // an Integer under unm.
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("unm", i);
            item.put("jgr2x", mThreematter.format(jgr2x));
            item.put("jgr2y", mThreematter.format(jgr2y));
            item.put("hr2", mThreematter.format(R2R3gc));
            item.put("jgr1x", mThreematter.format(jgr1x));
            item.put("jgr1y", mThreematter.format(jgr1y));
            item.put("hr1", mThreematter.format(R1gc));
            item.put("jgr3x", mThreematter.format(jgr3x));
            item.put("jgr3y", mThreematter.format(jgr3y));
            item.put("hr3", mThreematter.format(R3gc));
            ListMapR2.add(item);
        }

        r2Adapter = new DPYHAdapter(getActivity(), ListMapR2);
        listView.setAdapter(r2Adapter);
        listView.setSelector(R.color.hui);

        // 更新数据
        r2Adapter.notifyDataSetChanged();

    }

    /**
     * Rows of the last forward calculation, rebuilt whole by zhengSuanRound and null before the
     * first.
     */
    private ArrayList<HashMap<String, Object>> ListMapR2;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger down the scroll view and its parents may intercept touches again; on finger up
        // they are asked not to. Returning false leaves the event to the touched view's own
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指按下
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:// 手指抬起
                scrollView.requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks the same twelve inputs as the forward button, then stores them tagged 保存 without
        // calculating.
        if (id == R.id.btn_afinal_baocun) {// 保存按钮的监听事件 把这个布局上的参数保存下并添加到数据库中
            Toast.makeText(getActivity(), "123", Toast.LENGTH_SHORT).show();
            if (e_yx_x.getText().toString().equals("") || e_yx_y.getText().toString().equals("")
                    || e_h1_x.getText().toString().equals("")
                    || e_h1_y.getText().toString().equals("")
                    || e_R1.getText().toString().equals("")
                    || e_R2.getText().toString().equals("")
                    || e_R3.getText().toString().equals("")
                    || e_jj.getText().toString().equals("")
                    || e_zp.getText().toString().equals("")
                    || e_hp.getText().toString().equals("")
                    || e_h1.getText().toString().equals("")
                    || e_h2.getText().toString().equals("")) {

                Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                return;

            } else {
                // The twelve fields are saved as shown; AX and AY are those of the last back
                // calculation, or 0.
                if (!readFields(false)) {
                    return;
                }
                YHDateBean temp = new YHDateBean();
                db = FinalDb.create(getActivity(), "DateBean.db", true);
                temp.setRoundX(roundX);
                temp.setRoundY(roundY);
                temp.setH1X(H1X);
                temp.setH1Y(H1Y);
                temp.setR1(R1);
                temp.setR2(R2);
                temp.setR3(R3);
                temp.setHP(HP);
                temp.setZP(ZP);
                temp.setH1(H1);
                temp.setH2(H2);
                temp.setJJ(JJ);
                temp.setAX(AX);
                temp.setAY(AY);
                temp.setData("保存" + new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss").format(new Date()));
                db.save(temp);
            }
        } else if (id == R.id.btn_afinal_chakan) {// 历史记录
            // Opens the history screen.
            startActivity(new Intent(getActivity(), DPYHSeeHistory.class));
        }
    }

}
