/*
 * Turns the results held in one Q2X8 alignment object into output for display. It produces
 * multi-line text reports for single forward, inverse and tunnel checks, header-plus-rows
 * TableDataBean tables of the stored design data, and lists of CadBean marks for drawing. Every
 * method reads the shared q2x8 field, so it must be loaded with alignment data before the tables
 * or CAD lists mean anything; the report methods take their request as a parameter rather than
 * reading the three input lists. Stations are printed through FaiMath.getZH with q2x8.getZstr()
 * plus "K" as prefix, and most numbers go through DoubleUtil.round(..., 4, 4) and
 * DoubleUtil.killling. When a source list is empty, most tables add a single 没有数据 row so the table
 * is not left blank.
 */
package com.nortetia.daoluceliang.q2x8.math.copy;

import com.nortetia.cad.CadBean;
import com.nortetia.common.bean.TableDataBean;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputFansuan;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputSuidao;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputZhengsuan;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;
import com.nortetia.mathcommon.q2x9.CenterParamItem;
import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.L_element12_14;
import com.nortetia.mathcommon.q2x9.L_element15_18;
import com.nortetia.mathcommon.q2x9.L_element21_25;
import com.nortetia.mathcommon.q2x9.L_element_19;
import com.nortetia.mathcommon.q2x9.Mat;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.Q2X89;
import com.nortetia.mathcommon.q2x9.SkewPosParamItem;
import com.nortetia.mathcommon.q2x9.SupportingParam;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;
import com.nortetia.mathcommon.q2x9.X8_zhudian_item;
import com.nortetia.mathcommon.q2x9.ZhuZhuangItem;
import com.nortetia.mathcommon.q2x9.result.ResFansuan;
import com.nortetia.mathcommon.q2x9.result.ResSuidao;
import com.nortetia.mathcommon.q2x9.result.ResZhengsuan;
import com.zalvevik.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one q2x8 instance for its whole life. The js methods delegate to it, and the toString
 * methods read its lists again on each call, so every result reflects its state at call time.
 */
public class Q2x8lsData {


    /**
     * 线路计算数据
     */
    public Q2X8 q2x8 = new Q2X8();



    public int wc_zhudian = 0;



    /**
     * 项目全称
     */
    public String xmqc = "";

    /**
     * 设计单位
     */
    public String sjdw = "";

    /**
     * 施工单位
     */
    public String sgdw = "";

    public double zz_jj = 20;

    public double zz_L = 0;

    public double zz_R = 0;


    /**
     * 正算数据
     */
    public ArrayList<InputZhengsuan> inputZhengsuan;

    /**
     * 反算数据
     */
    public ArrayList<InputFansuan> inputFansuan;

    /**
     * 隧道验算数据
     */
    public ArrayList<InputSuidao> inputSuidao;



    /**
     * Starts the three input lists empty, so callers can add requests right away without null
     * checks.
     */
    public Q2x8lsData() {
        inputZhengsuan = new ArrayList<>();

        inputFansuan = new ArrayList<>();

        inputSuidao = new ArrayList<>();

    }

    //计算正算
    public ResZhengsuan jsZhengsuan(InputZhengsuan inputZhengsuan) {
        // Passes the request's fields straight to q2x8.zhengsuan_line in the order that method
        // expects. Any exception it throws propagates from here and is only caught by
        // toStringZhengsuan.
        return q2x8.zhengsuan_line(inputZhengsuan.z, inputZhengsuan.delt, inputZhengsuan.d,
                inputZhengsuan.left, inputZhengsuan.H, inputZhengsuan.backCZQ, inputZhengsuan.layer_num);
    }


    //计算正算
    public String toStringZhengsuan(InputZhengsuan inputZhengsuan) {
        // Builds the report in one builder. If the computation or any formatting step throws, the
        // text written so far is kept and the error line 输入数据有误 is appended, so the caller always
        // gets a string back.
        StringBuilder sb = new StringBuilder();
        try {
            ResZhengsuan res = jsZhengsuan(inputZhengsuan);


            sb.append("\r\n");
            sb.append("正算结果");
            sb.append("\r\n");
            sb.append("\r\n");
            // The added stake's station res.Zj is printed with the alignment prefix plus K, while
            // coordinates and elevation below are rounded numbers.
            sb.append("加桩设计桩号 =" + FaiMath.getZH(q2x8.getZstr() + "K", res.Zj));
            sb.append("\r\n");
            sb.append("中桩坐标x =" + DoubleUtil.killling(DoubleUtil.round(res.Xj, 4, 4)));
            sb.append("\r\n");
            sb.append("中桩坐标y =" + DoubleUtil.killling(DoubleUtil.round(res.Yj, 4, 4)));
            sb.append("\r\n");
            sb.append("中桩设计高程H =" + DoubleUtil.killling(DoubleUtil.round(res.Hj, 4, 4)));
            sb.append("\r\n");
            sb.append("中桩走向方位角 =" + new Angle(res.bearing_r).toStringdfm());
            sb.append("\r\n");
            sb.append("\r\n");

            // The side label follows the request's left flag, not the sign of any result. Every
            // side line below therefore starts with 左 when left is true and 右 otherwise.
            String zuoyou = "左";
            if (!inputZhengsuan.left) {
                zuoyou = "右";
            }

            sb.append(zuoyou + "边距w =" + DoubleUtil.killling(DoubleUtil.round(res.w, 4, 4)));
            sb.append("\r\n");
            sb.append(zuoyou + "路基横坡i(%) =" + DoubleUtil.killling(DoubleUtil.round(res.i, 4, 4)));
            sb.append("\r\n");
            sb.append(zuoyou + "边桩坐标x =" + DoubleUtil.killling(DoubleUtil.round(res.x, 4, 4)));
            sb.append("\r\n");
            sb.append(zuoyou + "边桩坐标y =" + DoubleUtil.killling(DoubleUtil.round(res.y, 4, 4)));
            sb.append("\r\n");
            // The edge elevation result carries two values, printed as its x then its y, separated
            // by a comma.
            sb.append(zuoyou + "边桩设计高程H =" + DoubleUtil.killling(DoubleUtil.round(res.H.x, 4, 4)) + " , " + DoubleUtil.killling(DoubleUtil.round(res.H.y, 4, 4)));
            sb.append("\r\n");
            sb.append("\r\n");

        } catch (Exception e) {
            sb.append("输入数据有误" + "\n");
        }

        return sb.toString();
    }


    //计算反算
    public ResFansuan jsFansuan(InputFansuan inputFansuan) {
        return q2x8.fansuan_line(inputFansuan.x, inputFansuan.y, inputFansuan.H, (int) (inputFansuan.I - 1), inputFansuan.layer_num);
    }

    //计算反算
    public String toStringFansuan(InputFansuan inputFansuan) {
        // Same error handling as the forward report: partial text plus 输入数据有误, here without the
        // trailing newline the forward report adds.
        StringBuilder sb = new StringBuilder();
        try {
            ResFansuan res = jsFansuan(inputFansuan);

            sb.append("\r\n");
            sb.append("反算结果");
            sb.append("\r\n");
            sb.append("\r\n");

            sb.append("垂点中桩数据");

            sb.append("\r\n");
            // Only the x part of res.Z is shown as the foot point's station.
            sb.append("垂点设计桩号：Z=" + FaiMath.getZH(q2x8.getZstr() + "K", res.Z.x));
            sb.append("\r\n");
            sb.append("n=" + DoubleUtil.killling(DoubleUtil.round(res.n, 4, 4)));
            sb.append("\r\n");
            // The sign of d picks the label. Negative values print as dL, zero or positive values
            // as dR, and the signed value itself is printed unchanged.
            if (res.d < 0) {
                sb.append("测点边距dL=" + DoubleUtil.killling(DoubleUtil.round(res.d, 4, 4)));
            } else {
                sb.append("测点边距dR=" + DoubleUtil.killling(DoubleUtil.round(res.d, 4, 4)));
            }
            sb.append("\r\n");
            sb.append("垂点中桩坐标");
            sb.append("\r\n");
            sb.append("　　Xp=" + DoubleUtil.killling(DoubleUtil.round(res.xp, 4, 4)));
            sb.append("\r\n");
            sb.append("　　Yp=" + DoubleUtil.killling(DoubleUtil.round(res.yp, 4, 4)));
            sb.append("\r\n");
            sb.append("　　Hp=" + DoubleUtil.killling(DoubleUtil.round(res.Hp, 4, 4)));

            sb.append("\r\n");
            sb.append("\r\n");
            sb.append("路面至施工层高度=" + DoubleUtil.killling(DoubleUtil.round(res.Jp, 4, 4)));
            sb.append("\r\n");
            sb.append("施工层厚度=" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.dhd, 4, 4)));
            sb.append("\r\n");
            sb.append("施工层松浦系数=" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.na, 4, 4)));
            sb.append("\r\n");
            sb.append("\r\n");

            // The side shown for the cross slope comes from the nested result's own left flag, not
            // from the request.
            sb.append((res.mResSub2_9J.left ? "左" : "右") + "路基超高横坡（%）=" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.i, 4, 4)));
            sb.append("\r\n");

            sb.append("测点路面设计高程=" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.Hdj, 4, 4)));
            sb.append("\r\n");
            sb.append("测点施工层面设计高程=" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.Hj, 4, 4)));
            sb.append("\r\n");

            sb.append("测点路面挂线高度 =" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.ohdj, 4, 4)));
            sb.append("\r\n");
            sb.append("测点施工层面挂线高度=" + DoubleUtil.killling(DoubleUtil.round(res.mResSub2_9J.ohj, 4, 4)));
            sb.append("\r\n");

        } catch (Exception e) {
            sb.append("输入数据有误");
        }

        return sb.toString();
    }

    //隧道验算
    public ResSuidao jsSuidao(InputSuidao inputSuidao) {
        // Passes the measured point and the contour line type to q2x8.suidao_line; exceptions
        // reach toStringSuidao.
        return q2x8.suidao_line(inputSuidao.x, inputSuidao.y, inputSuidao.H, inputSuidao.mContourLineType);
    }

    //隧道验算
    public String toStringSuidao(InputSuidao inputSuidao) {
        StringBuilder sb = new StringBuilder();
        try {
            // A failure anywhere in the computation or formatting keeps the partial text and
            // appends 输入数据有误.
            ResSuidao res = jsSuidao(inputSuidao);


            sb.append("\r\n");
            sb.append("隧道结果");
            sb.append("\r\n");
            sb.append("\r\n");

            // The line type text from the result is printed as given, as the first line after the
            // heading.
            sb.append(res.getLineType());
            sb.append("\r\n");
            sb.append("垂点设计桩号Zp=" + FaiMath.getZH(q2x8.getZstr() + "K", res.Zp));
            sb.append("\r\n");
            sb.append("测点隧中偏距delt_3=" + DoubleUtil.killling(DoubleUtil.round((res.delt_3), 4, 4)));
            sb.append("\r\n");

            // Xj is rounded the same way as Yj.
            sb.append("测点隧中坐标Xj=" + DoubleUtil.killling(DoubleUtil.round((res.Xj), 4, 4)));
            sb.append("\r\n");
            sb.append("测点隧中坐标Yj=" + DoubleUtil.killling(DoubleUtil.round((res.Yj), 4, 4)));
            sb.append("\r\n");

            sb.append("垂点设计高程Hp=" + DoubleUtil.killling(DoubleUtil.round((res.Hp), 4, 4)));

            sb.append("\r\n");
            sb.append("测点超欠挖值delt_r=" + DoubleUtil.killling(DoubleUtil.round((res.delt_r), 4, 4)));
            sb.append("\r\n");
            sb.append("测点水平移距h_dist=" + DoubleUtil.killling(DoubleUtil.round((res.h_dist), 4, 4)));

            sb.append("\r\n");
            sb.append("测点垂直移距v_dist=" + DoubleUtil.killling(DoubleUtil.round((res.v_dist), 4, 4)));
            sb.append("\r\n");

        } catch (Exception e) {
            sb.append("输入数据有误");
        }
        return sb.toString();
    }

    //平曲线主点表
    public TableDataBean toStringPqxqd() {
        // HZ counts main points from one and jd numbers the curves. Each interior point is named
        // from (HZ - 1) % 4, so every run of four interior points reads ZH, HY, YH, HZ of one
        // curve.
        String[] title = {"序号", "主点名与设计桩号", "中桩x(m)", "中桩y(m)", "设计高程H(m)", "走向方位角α"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        int jd = 1;
        for (X8_zhudian_item p : q2x8.getX8_zd()) {


            String str = "";
            if (HZ == 1) {
                str = "QD_";
            } else if (HZ == q2x8.getX8_zd().size()) {
                str = "ZD_";
            } else {
                // Worked case with six main points: HZ 1 is QD. HZ 2 gives ZH1, 3 gives HY1 and 4
                // gives YH1. HZ 5 (remainder 0) gives HZ1 and moves jd to 2. HZ 6 is ZD because it
                // is the last.
                if ((HZ - 1) % 4 == 1) {
                    str = "ZH" + jd + "_";
                } else if ((HZ - 1) % 4 == 2) {
                    str = "HY" + jd + "_";
                } else if ((HZ - 1) % 4 == 3) {
                    str = "YH" + jd + "_";
                } else if ((HZ - 1) % 4 == 0) {
                    str = "HZ" + jd + "_";
                    jd++;
                }
            }
            str += q2x8.getZstr() + "K";

            // The station shown is the point's Z after Q2X89.sub2_9B with the list that the
            // chain-break table prints. The x, y, H and bearing come straight from the point.
            cArrayList.add(new String[]{"" + (HZ),
                    FaiMath.getZH(str, Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)),
                    DoubleUtil.killling(DoubleUtil.round(p.xy.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(p.xy.y, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)),
                    new Angle(p.a).toStringdfm()

            });


            HZ++;
        }
        // HZ is still one only if the loop never ran, so the placeholder row appears only for an
        // empty main-point list.
        if (HZ == 1) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);

        return tdb;
    }

    //平曲线要素表（只有表头）
    public TableDataBean toStringPqxy() {


        // Returns the headers with an empty row list; unlike the other tables, no placeholder row
        // is added here.
        String[] title = {"序号", "起点半径Rs(m)", "终点半径Re(m)", "线长L(m)", "偏转系数/直转角", "A"};
        ArrayList<String[]> cArrayList = new ArrayList<>();


        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //竖曲线
    public TableDataBean toStringSqx() {
        String[] title = {"序号", "设计桩号", "高程H_SJD(m)", "竖曲线半径R(m)"};
        List<String[]> cArrayList = new ArrayList<>();
        int kk = 0;

        // kk is the position in the vertical list. Index zero is labelled as the start and the
        // last index as the end; only points in between get the SJD name and a radius. A
        // one-element list is labelled only as the start, because the first test wins.
        for (L_element12_14 p : q2x8.getL_elemen12_14_list()) {

            if (kk == 0) {
                cArrayList.add(new String[]{"竖曲线起点SQD", FaiMath.getZH(q2x8.getZstr() + "K", p.Z), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), ""});
            } else if (kk == q2x8.getL_elemen12_14_list().size() - 1) {
                cArrayList.add(new String[]{"竖曲线终点SZD", FaiMath.getZH(q2x8.getZstr() + "K", p.Z), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), ""});
            } else {
                cArrayList.add(new String[]{"变坡点SJD" + p.name, FaiMath.getZH(q2x8.getZstr() + "K", p.Z), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.R, 4, 4))});
            }


            kk++;
        }
        // kk stays zero only for an empty vertical list, which then shows the single placeholder
        // row.
        if (kk == 0) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //竖曲线及断链表
    public TableDataBean toStringSqxZp() {
        // The fourteen columns are filled in three passes that share row indexes. Vertical points
        // write columns 0 to 3, chain breaks write columns 11 to 13, and grade entries write
        // columns 4 to 10.
        String[] title = {"点名", "设计桩号", "高程(m)", "竖曲线半径(m)", "切线长(m)", "外距(m)", "纵坡(%)",
                "SZY点设计桩号", "SZY点高程(m)", "SYZ点设计桩号", "SYZ点高程(m)",
                "断链后桩号", "断链前桩号", "断链值(m)",};
        List<String[]> cArrayList = new ArrayList<>();
        int kk = 0;

        for (L_element12_14 p : q2x8.getL_elemen12_14_list()) {

            if (kk == 0) {
                cArrayList.add(new String[]{"竖曲线起点SQD", FaiMath.getZH(q2x8.getZstr() + "K", p.Z), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), "", "", "", "", "", "", "", "", "", "", ""});
            } else if (kk == q2x8.getL_elemen12_14_list().size() - 1) {
                cArrayList.add(new String[]{"竖曲线终点SZD", FaiMath.getZH(q2x8.getZstr() + "K", p.Z), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), "", "", "", "", "", "", "", "", "", "", ""});
            } else {
                cArrayList.add(new String[]{"变坡点SJD" + p.name, FaiMath.getZH(q2x8.getZstr() + "K", p.Z), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.R, 4, 4)), "", "", "", "", "", "", "", "", "", ""});
            }


            kk++;
        }
        // For an empty vertical list this placeholder becomes row 0, and the later passes still
        // write their columns into it.
        if (kk == 0) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       "});
        }

        int lk = 0;
        for (L_element_19 p : q2x8.getL_elemen_19_list()) {


            // Chain break number lk goes into row lk when that row exists; otherwise a new row is
            // appended with only the last three columns set. With 3 vertical rows and 5 chain
            // breaks, breaks 0 to 2 fill rows 0 to 2, and breaks 3 and 4 add rows 3 and 4.
            if (lk < cArrayList.size()) {

                cArrayList.get(lk)[11] = FaiMath.getZH(q2x8.getZstr() + "K", p.ba);
                cArrayList.get(lk)[12] = FaiMath.getZH(q2x8.getZstr() + "K", p.fr);
                cArrayList.get(lk)[13] = DoubleUtil.killling(DoubleUtil.round(p.value, 4, 4));
            } else {
                cArrayList.add(new String[]{"", "", "", "", "", "", "", "", "", "", "", FaiMath.getZH(q2x8.getZstr() + "K", p.ba), FaiMath.getZH(q2x8.getZstr() + "K", p.fr), DoubleUtil.killling(DoubleUtil.round(p.value, 4, 4))});
            }

            lk++;
        }


        // lk restarts so the grade list lines up with the same rows from the top.
        lk = 0;
        for (L_element15_18 p : q2x8.getL_elemen_15_18_list()) {


            if (lk < cArrayList.size()) {
                // In existing rows, the first grade entry writes only its grade into column 6, and
                // the entry at the grade list's last index writes nothing. Any other entry writes
                // T, E, the grade, and the two point stations and elevations; both stations go
                // through Q2X89.sub2_9B with the chain-break list.
                if (lk == 0) {
                    cArrayList.get(lk)[6] = DoubleUtil.killling(DoubleUtil.round(p.i, 4, 4));
                } else if (lk == q2x8.getL_elemen_15_18_list().size() - 1) {
                } else {

                    cArrayList.get(lk)[4] = DoubleUtil.killling(DoubleUtil.round(p.T, 4, 4));
                    cArrayList.get(lk)[5] = DoubleUtil.killling(DoubleUtil.round(p.E, 4, 4));
                    cArrayList.get(lk)[6] = DoubleUtil.killling(DoubleUtil.round(p.i, 4, 4));
                    cArrayList.get(lk)[7] = FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Zzy));
                    cArrayList.get(lk)[8] = DoubleUtil.killling(DoubleUtil.round(p.Hzy, 4, 4));
                    cArrayList.get(lk)[9] = FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Zyz));
                    cArrayList.get(lk)[10] = DoubleUtil.killling(DoubleUtil.round(p.Hyz, 4, 4));
                }

            } else {
                // Grade entries beyond the existing rows are appended with columns 4 to 10 filled,
                // without the first/last distinction used above.
                cArrayList.add(new String[]{"", "", "", "", DoubleUtil.killling(DoubleUtil.round(p.T, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.E, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.i, 4, 4)), FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Zzy)), DoubleUtil.killling(DoubleUtil.round(p.Hzy, 4, 4)), FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Zyz)), DoubleUtil.killling(DoubleUtil.round(p.Hyz, 4, 4)), "", "", ""});
            }

            lk++;
        }

        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }

    //直曲表
    public TableDataBean toStringZhiQuBiao() {


        String[] title = {"序号", "设计桩号", "高程H_SJD(m)", "竖曲线半径R(m)", "纵坡(%)",
                "SZY点桩号", "\tSZY点高程", "SYZ点桩号", "SYZ点高程", "断链后桩", "断链前桩", "断链值"};
        ArrayList<String[]> cArrayList = new ArrayList<>();


        // Each intersection point adds three rows of length 18: one naming it, with its station in
        // columns 2 and 3; one with N and its x; and one with E and its y.
        for (X8_jiaodian_item p : q2x8.getX8_jd()) {


            String[] e = new String[18];
            // The first and last points are found by reference comparison with the list ends. A
            // one-point list gets 起点, since that test comes first.
            e[0] = p == q2x8.getX8_jd().get(0) ? "起点" : p == q2x8.getX8_jd().get(q2x8.getX8_jd().size() - 1) ? "终点" : "JD" + p.name;
            e[1] = "桩";
            e[2] = FaiMath.getZH(q2x8.getZstr() + "K", p.Z);
            e[3] = FaiMath.getZH(q2x8.getZstr() + "K", p.Z);
            cArrayList.add(e);
            String[] NN = new String[18];
            NN[1] = "N";
            NN[2] = DoubleUtil.killling(DoubleUtil.round(p.xy.x, 4, 4));
            cArrayList.add(NN);
            String[] EE = new String[18];
            EE[1] = "E";
            EE[2] = DoubleUtil.killling(DoubleUtil.round(p.xy.y, 4, 4));
            cArrayList.add(EE);
        }

        // Any intersection point adds rows, so this placeholder appears only for an empty
        // intersection list.
        if (cArrayList.isEmpty()) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //断链
    public TableDataBean toStringDlz() {
        String[] title = {"序号", "断链后桩号", "断链前桩号", "断链值(m)"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        // One row per chain break, numbered from one, with the ba and fr stations in the header's
        // after/before order and the break value.
        for (L_element_19 p : q2x8.getL_elemen_19_list()) {
            cArrayList.add(new String[]{"" + (HZ), FaiMath.getZH(q2x8.getZstr() + "K", p.ba), FaiMath.getZH(q2x8.getZstr() + "K", p.fr), DoubleUtil.killling(DoubleUtil.round(p.value, 4, 4))});
            HZ++;
        }
        if (HZ == 1) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //主点
    public TableDataBean toStringZhudian() {
        String[] title = {"序号", "Isjd(%)", "Zm/m", "Hm/m", "t/R"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        for (L_element15_18 p : q2x8.getL_elemen_15_18_list()) {
            // Each grade entry gives its grade, then the Zzy station adjusted by Q2X89.sub2_9B
            // against the chain-break list, then Hzy and t.
            cArrayList.add(new String[]{"" + (HZ), DoubleUtil.killling(DoubleUtil.round(p.i, 4, 4)), FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Zzy)), DoubleUtil.killling(DoubleUtil.round(p.Hzy, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.t, 4, 4))});
            HZ++;
        }
        if (HZ == 1) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //轮廓线
    public TableDataBean toStringLkxzd() {
        String[] title = {"序号", "Xo1", "Yo1", "R1", "X2", "Y2"};
        List<String[]> cArrayList = new ArrayList<>();
        int n = 1;
        int k = 0;
        // Each contour class gets a heading row numbered by n, followed by one row per item with
        // its five values, numbered from one within the class. k indexes the same class as c, so
        // the inner loop reads c's own items.
        for (ContourClass c : q2x8.getContourlist()) {
            String[] tp = {"轮廓线" + (n++), "", "", "", "", ""};
            cArrayList.add(tp);
            int m = 1;
            for (ContourItem v : q2x8.getContourlist().get(k).list) {
                String[] tp1 = {"" + (m++), DoubleUtil.killling(DoubleUtil.round(v.item1, 4, 4)), DoubleUtil.killling(DoubleUtil.round(v.item2, 4, 4)), DoubleUtil.killling(DoubleUtil.round(v.item3, 4, 4)), DoubleUtil.killling(DoubleUtil.round(v.item4, 4, 4)), DoubleUtil.killling(DoubleUtil.round(v.item5, 4, 4))};
                cArrayList.add(tp1);

            }

            k++;
        }
        // k counts classes, so the placeholder appears only when there are none; a class with no
        // items still leaves its heading row.
        if (k == 0) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //隧道支护参数
    public TableDataBean toStringDszh() {
        String[] title = {"序号", "起始设计桩号", "轮廓线类号", "二衬厚+预留变形量δ1(m)", "喷射厚度δ2(m)", "隧中偏距δ3(线性内插虚部为1)(m)"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        for (SupportingParam p : q2x8.getSupportParam()) {
            // Each supporting parameter needs at least five points. Point 0 gives the start
            // station, points 1 and 4 are printed as x+yi text, and points 2 and 3 show only their
            // x.
            cArrayList.add(new String[]{"" + (HZ), FaiMath.getZH(q2x8.getZstr() + "K", p.list.get(0).x), DoubleUtil.killling(DoubleUtil.round(p.list.get(1).x, 4, 4)) + "+" + DoubleUtil.killling(DoubleUtil.round(p.list.get(1).y, 4, 4)) + "i", DoubleUtil.killling(DoubleUtil.round(p.list.get(2).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.list.get(3).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.list.get(4).x, 4, 4)) + "+" + DoubleUtil.killling(DoubleUtil.round(p.list.get(4).y, 4, 4)) + "i"});
            HZ++;
        }
        if (HZ == 1) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //路基标准横断面：每组依次为基础数据、填方、挖方三行
    public TableDataBean toStringLjbzhdm() {
        String[] title = {"序号", "数据类型", "边坡坡率", "边坡高度(m)", "平台坡度(%)", "平台宽度(m)"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        int type = 0;
        // Rows of the A matrix are read in repeating threes tracked by type: 0 is basic data, 1
        // fill slopes and 2 cut slopes. After a cut row, type is set to -1 so that the increment
        // at the loop end brings it back to 0.
        for (Mat.Item p : q2x8.getA().row) {
            String pa = "";
            if (type == 0) {
                // A basic row needs at least twelve columns. Their x values are spread over three
                // display rows of four labelled values each, and only the first of these rows
                // carries the group number.
                String[] jb = {" " + (HZ), "基础数据", "左土路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(0).x, 4, 4)),
                        "左土路肩横坡(%)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(1).x, 4, 4)),
                        "左路缘+车道+硬路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(2).x, 4, 4)),
                        "中央分隔带左宽度(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(3).x, 4, 4))};
                cArrayList.add(jb);
                String[] jb1 = {"", "", "中央分隔带右宽度(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(4).x, 4, 4)),
                        "右路缘+车道+硬路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(5).x, 4, 4)),
                        "右土路肩横坡(%)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(6).x, 4, 4)),
                        "右土路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(7).x, 4, 4))};


                cArrayList.add(jb1);
                String[] jb2 = {"", "", "边沟+碎落台宽度(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(8).x, 4, 4)), "设计面至施工层高差h(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(9).x, 4, 4)), "施工层厚度Δh(m)=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(10).x, 4, 4)),
                        "施工层松铺系数λ=" + DoubleUtil.killling(DoubleUtil.round(p.col.get(11).x, 4, 4))};
                cArrayList.add(jb2);

                HZ++;
            }

            if (type == 1) {
                // Fill and cut rows are split into groups of four columns: slope ratio, height,
                // platform slope and platform width. col.size() / 4 drops any remainder, so ten
                // columns give two groups and the last two values are not shown.
                for (int file = 0; file < p.col.size() / 4; file++) {
                    pa = "";

                    String[] tp = {pa, "填方" + (file + 1), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 0).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 1).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 2).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 3).x, 4, 4))};
                    cArrayList.add(tp);

                }

            }
            if (type == 2) {
                for (int file = 0; file < p.col.size() / 4; file++) {
                    pa = "";
                    String[] tp = {pa, "挖方" + (file + 1), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 0).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 1).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 2).x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.col.get(file * 4 + 3).x, 4, 4))};
                    cArrayList.add(tp);

                }

                type = -1;
            }
            type++;
        }

        // HZ only grows on basic rows, so the placeholder shows only when no basic row was read.
        if (HZ == 1) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }

    //路基超高横坡
    public TableDataBean toStringLjcghp() {
        String[] title = {"序号", "设计桩号", "左横坡(%)", "右横坡(%)", "渐变方式"};


        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;


        for (L_element21_25 p : q2x8.getL_elemen_21_25_list()) {
            String pa = "";

            // Only the first row carries the transition method, chosen from q2x8.isPaowuxian() as
            // cubic parabola or linear; later rows leave that column blank.
            if (HZ == 1) {

                if (q2x8.isPaowuxian()) {
                    pa = "三次抛物线渐变";
                } else {
                    pa = "线性渐变";
                }


            }

            cArrayList.add(new String[]{"" + (HZ), FaiMath.getZH(q2x8.getZstr() + "K", p.Zc), DoubleUtil.killling(DoubleUtil.round(p.iL, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.iR, 4, 4)), pa});
            HZ++;
        }
        if (HZ == 1) {
            // The placeholder still fills the method column, so the transition setting is visible
            // even without any superelevation rows.
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", q2x8.isPaowuxian() ? "三次抛物线渐变" : "线性渐变"});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }

    //路基加宽
    public TableDataBean toStringLjjk() {
        String[] title = {"序号", "左路基设计桩号", "左路基加宽(m)", "左渐变方式", "右路基设计桩号", "右路基加宽(m)", "右渐变方式"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        for (Mat.Item p : q2x8.getPM().row) {
            // Each PM row holds the left station and widening in columns 0 and 1 and the right
            // ones in columns 2 and 3. A widening column whose y is 0 means linear; any other y
            // means cubic parabola.
            cArrayList.add(new String[]{"" + (HZ++), FaiMath.getZH(q2x8.getZstr() + "K", p.col.get(0).x), DoubleUtil.killling(DoubleUtil.round(p.col.get(1).x, 4, 4)), p.col.get(1).y == 0 ? "线性渐变" : "三次抛物线渐变", FaiMath.getZH(q2x8.getZstr() + "K", p.col.get(2).x), DoubleUtil.killling(DoubleUtil.round(p.col.get(3).x, 4, 4)), p.col.get(3).y == 0 ? "线性渐变" : "三次抛物线渐变"});
        }
        if (HZ == 1) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }


    //墩台中心
    public TableDataBean toStringDuntaizx() {
        String[] title = {"序号", "墩台类号", "设计桩号\n(左右墩设计桩号相同时，右墩为0)", "X轴偏距", "X轴偏角"};
        List<String[]> cArrayList = new ArrayList<>();
        int n = 0;
        // n numbers the rows from zero. The first and last entries are labelled 桥台 and the rest
        // 桥墩, so a single entry alone is labelled 桥台.
        for (CenterParamItem p : q2x8.getCenterParam()) {
            String b = "";
            if (n == 0 || n == q2x8.getCenterParam().size() - 1) {
                b = "桥台";
            } else {
                b = "桥墩";
            }
            // item2's x and y are both formatted as stations and joined as a+bi text, and item4.x
            // is shown as a degree-minute-second angle through Angle.
            cArrayList.add(new String[]{n + "#" + b, DoubleUtil.killling(DoubleUtil.round(p.item1.x, 4, 4)), FaiMath.getZH(q2x8.getZstr() + "K", p.item2.x) + " + " + FaiMath.getZH(q2x8.getZstr() + "K", p.item2.y) + "i", DoubleUtil.killling(DoubleUtil.round(p.item3.x, 4, 4)), new Angle(p.item4.x).toStringdfm()});
            n++;
        }
        if (n == 0) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }

    //墩台斜交坐标
    public TableDataBean toStringDuntaixj() {


        String[] title = {"序号", "斜交坐标∠X(m)", "斜交坐标∠Y(m)"};


        List<String[]> cArrayList = new ArrayList<>();

        int n = 0;
        // Each skew item adds a heading row numbered from one, then a row per point with its x and
        // y; n indexes the same item as p.
        for (SkewPosParamItem p : q2x8.getSkewParam()) {
            cArrayList.add(new String[]{"墩类号" + (n + 1), "", ""});
            int m = 1;

            for (Point v : q2x8.getSkewParam().get(n).list) {

                cArrayList.add(new String[]{"" + (m++),
                        DoubleUtil.killling(DoubleUtil.round(v.x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(v.y, 4, 4))
                });
            }

            n++;
        }

        if (n == 0) {
            cArrayList.add(new String[]{"没有数据", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;

    }


    /**
     * 返回cad用的数据
     *
     * @param step  逐桩间隔
     * @param Llfzf 左边距
     * @param Rlfzf 右边距
     */
    public List<List<CadBean>> toStringCad(double step, double Llfzf, double Rlfzf) {
        // Returns up to three lists. Centre-line marks always come first, then left marks only
        // when Llfzf is positive, then right marks only when Rlfzf is positive. With only a right
        // offset, the right list therefore sits at index 1.
        List<List<CadBean>> allList = new ArrayList<>();

        ArrayList<ZhuZhuangItem> p_zz;
        try {
            // Any failure while building the per-station stakes falls back to an empty list, so
            // only the main points are drawn.
            p_zz = q2x8.getZhuZhuangList(step, Llfzf, Rlfzf);
        } catch (Exception e) {
            p_zz = new ArrayList<>();
        }


        List<CadBean> zhuangList1 = new ArrayList<>();
        List<CadBean> zhuangList2 = new ArrayList<>();
        List<CadBean> zhuangList3 = new ArrayList<>();

        // index walks p_zz once across the whole main-point loop. Every branch first emits the
        // stakes whose Z is below the current main point's adjusted station, then skips one stake
        // equal to it, so a stake lying on a main point is not drawn twice. This merge relies on
        // p_zz being ordered by Z.
        int index = 0;


        for (int hz = 1; hz <= q2x8.getX8_zd().size(); hz++) {

            X8_zhudian_item p = q2x8.getX8_zd().get(hz - 1);

            // A HY point that is not the last is handled together with the following YH. hz is
            // advanced past YH, so YH never reaches the branches below. Stakes before HY carry
            // code 3 and stakes between HY and YH carry code 2.
            if (hz < q2x8.getX8_zd().size() && (hz - 1) % 4 == 2) {
                //在中线上打桩(圆曲线上)

                //打完桩号之前的桩


                while (index < p_zz.size() && p_zz.get(index).Z < Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    ZhuZhuangItem d = p_zz.get(index++);
                    zhuangList1.add(new CadBean(d.pos_m.x, d.pos_m.y, FaiMath.getZH(q2x8.getZstr() + "K", d.Z), 3));
                    zhuangList2.add(new CadBean(d.pos_l.x, d.pos_l.y, "L", 3));
                    zhuangList3.add(new CadBean(d.pos_r.x, d.pos_r.y, "R", 3));
                }
                if (index < p_zz.size() && p_zz.get(index).Z == Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    //如果桩号相同 即圆曲线起点
                    index++;
                }

                //如果圆曲线起点和终点位置不同
                X8_zhudian_item next = q2x8.getX8_zd().get(hz);
                hz++;
                // Comparing at float precision treats HY and YH as one place when they differ only
                // by tiny double error. In that case no arc is drawn, and the stakes up to YH are
                // left for the next main point to emit.
                if ((float) p.xy.x != (float) next.xy.x || (float) p.xy.y != (float) next.xy.y) {

                    //打出圆曲线上的桩
                    while (index < p_zz.size() && p_zz.get(index).Z < Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), next.Z)) {
                        ZhuZhuangItem d = p_zz.get(index++);
                        zhuangList1.add(new CadBean(d.pos_m.x, d.pos_m.y, FaiMath.getZH(q2x8.getZstr() + "K", d.Z), 2));
                        zhuangList2.add(new CadBean(d.pos_l.x, d.pos_l.y, "L", 2));
                        zhuangList3.add(new CadBean(d.pos_r.x, d.pos_r.y, "R", 2));
                    }
                    if (index < p_zz.size() && p_zz.get(index).Z == Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), next.Z)) {
                        //如果桩号相同 即圆曲线终点
                        index++;
                    }


                    // The JD used for the names and for the arc's extra point is index (hz + 2) /
                    // 4, capped at the last JD. hz already points at YH here, so for the first
                    // curve hz = 4 gives 6 / 4 = 1.
                    CadBean cadBean = new CadBean(p.xy.x, p.xy.y, next.xy.x, next.xy.y, p.Rs,
                            p.Factor, "HY" + q2x8.getX8_jd().get(
                            (hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4
                    ).name + "_" + FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z))

                            , "YH" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_" + FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), next.Z))
                            , q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).xy.x,
                            q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).xy.y,
                            "JD" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name

                    );
                    zhuangList1.add(cadBean);


                    if (Llfzf > 0) {
                        // The left arc joins the two points offset at bearing a - 90 and takes
                        // radius Rs + Factor times that offset point's distance from the centre
                        // point. The right arc uses a + 90 and Rs - Factor times the distance. If
                        // that distance is 10, Rs 500 with Factor 1 gives 510 on the left and 490
                        // on the right.
                        zhuangList2.add(new CadBean(
                                p.xy.x + FaiMath.cos(p.a - 90) * Llfzf,
                                p.xy.y + FaiMath.sin(p.a - 90) * Llfzf,
                                next.xy.x + FaiMath.cos(next.a - 90) * Llfzf,
                                next.xy.y + FaiMath.sin(next.a - 90) * Llfzf,
                                p.Rs + p.Factor * FaiMath.dist(
                                        p.xy.x + FaiMath.cos(p.a - 90) * Llfzf, p.xy.y + FaiMath.sin(p.a - 90) * Llfzf,
                                        p.xy.x, p.xy.y),
                                p.Factor,
                                "HY" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_L"
                                , "YH" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_L",
                                0,
                                0,
                                ""
                        ));
                    }

                    if (Rlfzf > 0) {
                        zhuangList3.add(new CadBean(
                                p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf,
                                p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf,
                                next.xy.x + FaiMath.cos(next.a + 90) * Rlfzf,
                                next.xy.y + FaiMath.sin(next.a + 90) * Rlfzf,
                                p.Rs - p.Factor * FaiMath.dist(
                                        p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf, p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf,
                                        p.xy.x, p.xy.y),
                                p.Factor,
                                "HY" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_R"
                                , "YH" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_R",
                                0,
                                0,
                                ""
                        ));
                    }


                }


            } else if (hz == 1) {


                //打完桩号之前的桩
                while (index < p_zz.size() && p_zz.get(index).Z < Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    ZhuZhuangItem d = p_zz.get(index++);
                    zhuangList1.add(new CadBean(d.pos_m.x, d.pos_m.y, FaiMath.getZH(q2x8.getZstr() + "K", d.Z), 0));
                    zhuangList2.add(new CadBean(d.pos_l.x, d.pos_l.y, "L", 0));
                    zhuangList3.add(new CadBean(d.pos_r.x, d.pos_r.y, "R", 0));
                }
                //如果还有一个桩号相同
                if (index < p_zz.size() && p_zz.get(index).Z == Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    index++;
                }

                // The start point is always drawn, labelled QD_ plus its adjusted station. Its
                // offset points are rounded through DoubleUtil.round before becoming marks, unlike
                // the arc endpoints above.
                zhuangList1.add(new CadBean(p.xy.x, p.xy.y, "QD_" + FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)), 0));


                if (Llfzf > 0) {
                    zhuangList2.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a - 90) * Llfzf, 4, 4),
                            DoubleUtil.round(p.xy.y + FaiMath.sin(p.a - 90) * Llfzf, 4, 4), ("QD_" + "L"), 0));
                }

                if (Rlfzf > 0) {
                    zhuangList3.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf, 4, 4),
                            DoubleUtil.round(p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf, 4, 4), ("QD_" + "R"), 0));
                }

            } else if (hz == q2x8.getX8_zd().size()) {
                //在中线上打桩

                //打完桩号之前的桩
                while (index < p_zz.size() && p_zz.get(index).Z < Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    ZhuZhuangItem d = p_zz.get(index++);
                    zhuangList1.add(new CadBean(d.pos_m.x, d.pos_m.y, FaiMath.getZH(q2x8.getZstr() + "K", d.Z), 0));
                    zhuangList2.add(new CadBean(d.pos_l.x, d.pos_l.y, "L", 0));
                    zhuangList3.add(new CadBean(d.pos_r.x, d.pos_r.y, "R", 0));
                }
                //如果还有一个桩号相同
                if (index < p_zz.size() && p_zz.get(index).Z == Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    index++;
                }

                // The end point is handled like the start, with the ZD_ prefix and code 0 for it
                // and for the stakes before it.
                zhuangList1.add(new CadBean(p.xy.x, p.xy.y, "ZD_" + FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)), 0));

                if (Llfzf > 0) {
                    zhuangList2.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a - 90) * Llfzf, 4, 4),
                            DoubleUtil.round(p.xy.y + FaiMath.sin(p.a - 90) * Llfzf, 4, 4), ("ZD_" + "L"), 0));
                }

                if (Rlfzf > 0) {
                    zhuangList3.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf, 4, 4),
                            DoubleUtil.round(p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf, 4, 4), ("ZD_" + "R"), 0));
                }


            } else if ((hz - 1) % 4 == 1) {
                //直缓点


                //打完桩号之前的桩
                while (index < p_zz.size() && p_zz.get(index).Z < Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    ZhuZhuangItem d = p_zz.get(index++);
                    zhuangList1.add(new CadBean(d.pos_m.x, d.pos_m.y, FaiMath.getZH(q2x8.getZstr() + "K", d.Z), 0));
                    zhuangList2.add(new CadBean(d.pos_l.x, d.pos_l.y, "L", 0));
                    zhuangList3.add(new CadBean(d.pos_r.x, d.pos_r.y, "R", 0));
                }
                //如果还有一个桩号相同
                if (index < p_zz.size() && p_zz.get(index).Z == Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    index++;
                }

                //如果与下一主点位置不同
                if (hz >= q2x8.getX8_zd().size() || (float) p.xy.x != (float) q2x8.getX8_zd().get(hz).xy.x || (float) p.xy.y != (float) q2x8.getX8_zd().get(hz).xy.y) {
                    // ZH is drawn only when it does not coincide, at float precision, with the
                    // next main point. hz is below the list size here because the last point was
                    // taken by an earlier branch, so get(hz) stays in range. The ZH mark, its
                    // offsets and the stakes before it carry code 3.
                    String str = "ZH" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_";
                    zhuangList1.add(new CadBean(p.xy.x, p.xy.y, str + FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)), 3));

                    //左右边桩
                    if (Llfzf > 0) {
                        zhuangList2.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a - 90) * Llfzf, 4, 4),
                                DoubleUtil.round(p.xy.y + FaiMath.sin(p.a - 90) * Llfzf, 4, 4), ("" + str + "L"), 3));
                    }

                    if (Rlfzf > 0) {
                        zhuangList3.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf, 4, 4),
                                DoubleUtil.round(p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf, 4, 4), ("" + str) + "R", 3));
                    }
                }


            } else if ((hz - 1) % 4 == 0) {
                //缓直点
                //打完桩号之前的桩
                while (index < p_zz.size() && p_zz.get(index).Z < Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    ZhuZhuangItem d = p_zz.get(index++);
                    zhuangList1.add(new CadBean(d.pos_m.x, d.pos_m.y, FaiMath.getZH(q2x8.getZstr() + "K", d.Z), 3));
                    zhuangList2.add(new CadBean(d.pos_l.x, d.pos_l.y, "L", 3));
                    zhuangList3.add(new CadBean(d.pos_r.x, d.pos_r.y, "R", 3));
                }
                //如果还有一个桩号相同
                if (index < p_zz.size() && p_zz.get(index).Z == Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) {
                    index++;
                }

                //如果与下一主点位置不同
                if (hz >= q2x8.getX8_zd().size() || (float) p.xy.x != (float) q2x8.getX8_zd().get(hz).xy.x || (float) p.xy.y != (float) q2x8.getX8_zd().get(hz).xy.y) {
                    // HZ follows the same rule as ZH, but its own marks carry code 0 while the
                    // stakes before it carry 3.
                    String str = "HZ" + q2x8.getX8_jd().get((hz + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (hz + 2) / 4).name + "_";
                    zhuangList1.add(new CadBean(p.xy.x, p.xy.y, str + FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)), 0));


                    //左右边桩
                    if (Llfzf > 0) {
                        zhuangList2.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a - 90) * Llfzf, 4, 4),
                                DoubleUtil.round(p.xy.y + FaiMath.sin(p.a - 90) * Llfzf, 4, 4), (str) + "L", 0));
                    }


                    if (Rlfzf > 0) {
                        zhuangList3.add(new CadBean(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf, 4, 4),
                                DoubleUtil.round(p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf, 4, 4), (str) + "R", 0));
                    }
                }

            }

        }

        // The centre list is always added, even when it is empty.
        allList.add(zhuangList1);


        if (Llfzf > 0) {
            allList.add(zhuangList2);
        }

        if (Rlfzf > 0) {
            allList.add(zhuangList3);
        }
        return allList;
    }

    /**
     * Builds one table in two parts: rows for the interior main points first, then rows for every
     * per-station stake, each optionally followed by left and right offset rows. A failure while
     * generating stakes gives an empty stake list.
     */
    public TableDataBean toStringZhuZhuangZuoBiao(double step, double Llfzf, double Rlfzf) {
        ArrayList<ZhuZhuangItem> p_zz;
        try {
            p_zz = q2x8.getZhuZhuangList(step, Llfzf, Rlfzf);
        } catch (Exception e) {
            p_zz = new ArrayList<>();
        }


        String[] title = {"序号", "设计桩号", "桩位", "X(m)", "Y(m)", "设计高程H(m)", "走向方位角α"};
        List<String[]> cArrayList = new ArrayList<>();
        int HZ = 1;
        for (X8_zhudian_item p : q2x8.getX8_zd()) {


            String strh = "";
            // The first and last main points are skipped, but HZ is still advanced so that the (HZ
            // - 1) % 4 naming of the interior points stays aligned.
            if (HZ == 1) {
                HZ++;
                continue;
            } else if (HZ == q2x8.getX8_zd().size()) {
                HZ++;
                continue;
            }
            if ((HZ - 1) % 4 == 1) {
                // The JD name comes from index (HZ + 2) / 4, capped at the last JD. For the first
                // curve, HZ 2 to 5 each give 1, so ZH, HY, YH and HZ share one JD name.
                strh = "ZH" + q2x8.getX8_jd().get((HZ + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (HZ + 2) / 4).name;
            } else if ((HZ - 1) % 4 == 2) {
                strh = "HY" + q2x8.getX8_jd().get((HZ + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (HZ + 2) / 4).name;
            } else if ((HZ - 1) % 4 == 3) {
                strh = "YH" + q2x8.getX8_jd().get((HZ + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (HZ + 2) / 4).name;
            } else if ((HZ - 1) % 4 == 0) {
                strh = "HZ" + q2x8.getX8_jd().get((HZ + 2) / 4 > q2x8.getX8_jd().size() - 1 ? q2x8.getX8_jd().size() - 1 : (HZ + 2) / 4).name;
            }

            HZ++;
            cArrayList.add(new String[]{strh, FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)), "中桩", DoubleUtil.killling(DoubleUtil.round(p.xy.x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.xy.y, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), new Angle(p.a).toStringdfm()
            });
            // Offset rows place the point at bearing a - 90 for the left and a + 90 for the right,
            // scaled by the offset, and leave the elevation and bearing cells blank.
            if (Llfzf > 0) {
                cArrayList.add(new String[]{"", FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) + "L", "左边距" + Llfzf, DoubleUtil.killling(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a - 90) * Llfzf, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(p.xy.y + FaiMath.sin(p.a - 90) * Llfzf, 4, 4)), "", ""});
            }

            if (Rlfzf > 0) {
                cArrayList.add(new String[]{"", FaiMath.getZH(q2x8.getZstr() + "K", Q2X89.sub2_9B(q2x8.getL_elemen_19_list(), p.Z)) + "R", "右边距" + Rlfzf, DoubleUtil.killling(DoubleUtil.round(p.xy.x + FaiMath.cos(p.a + 90) * Rlfzf, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(p.xy.y + FaiMath.sin(p.a + 90) * Rlfzf, 4, 4)), "", ""});
            }
        }


        // HZ is reset to count stakes alone. The first stake is 起点, the last 终点 and the rest show
        // their index; a single stake is labelled 起点.
        HZ = 0;
        for (ZhuZhuangItem p : p_zz) {

            String strh;
            if (HZ == 0) {
                strh = "起点";
            } else if (HZ == p_zz.size() - 1) {
                strh = "终点";
            } else {
                strh = "" + HZ;
            }

            HZ++;
            // Stake rows print the stake's own Z without the Q2X89.sub2_9B adjustment applied to
            // main-point stations, and take their offset positions from the stake itself.
            cArrayList.add(new String[]{strh, FaiMath.getZH(q2x8.getZstr() + "K", p.Z), "中桩", DoubleUtil.killling(DoubleUtil.round(p.pos_m.x, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.pos_m.y, 4, 4)), DoubleUtil.killling(DoubleUtil.round(p.H, 4, 4)), new Angle(p.a).toStringdfm()
            });
            if (Llfzf > 0) {
                cArrayList.add(new String[]{"", FaiMath.getZH(q2x8.getZstr() + "K", p.Z) + "L", "左边距" + Llfzf, DoubleUtil.killling(DoubleUtil.round(p.pos_l.x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(p.pos_l.y, 4, 4)), "", ""});
            }

            if (Rlfzf > 0) {
                cArrayList.add(new String[]{"", FaiMath.getZH(q2x8.getZstr() + "K", p.Z) + "R", "右边距" + Rlfzf, DoubleUtil.killling(DoubleUtil.round(p.pos_r.x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(p.pos_r.y, 4, 4)), "", ""});
            }

        }


        // Because HZ now counts only stakes, the placeholder is added whenever the stake list is
        // empty, even after main-point rows were written.
        if (HZ == 0) {
            cArrayList.add(new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       "});
        }
        TableDataBean tdb = new TableDataBean();
        tdb.setStr_data(cArrayList);
        tdb.setStr_title(title);
        return tdb;
    }
}
