/*
 * Formats results of a Q2X9 route model for display. Three js methods pass input objects to the
 * model's calculations: one from a station and offset, one from measured x/y/H, and a tunnel check
 * from x/y/H. Their toString partners turn each result into labelled Chinese text and append
 * 输入数据有误 if anything throws. The table builders copy the model's element, key-point,
 * vertical-curve, chain-break, cross-section, tunnel and bridge lists into TableDataBean titles
 * and string rows, adding a 没有数据 row when the list they walk is empty. toStringCad and
 * toStringZhuZhuangZuoBiao walk the model's stake list against its key points to build drawing
 * points and a coordinate table.
 */
package com.nortetia.daoluceliang.q2x9.math.copy;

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
import com.nortetia.mathcommon.q2x9.L_element1_5;
import com.nortetia.mathcommon.q2x9.L_element21_25;
import com.nortetia.mathcommon.q2x9.L_element6_10;
import com.nortetia.mathcommon.q2x9.L_element_19;
import com.nortetia.mathcommon.q2x9.Mat;
import com.nortetia.mathcommon.q2x9.Q2X89;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.SkewPosParamItem;
import com.nortetia.mathcommon.q2x9.SupportingParam;
import com.nortetia.mathcommon.q2x9.ZhuZhuangItem;
import com.nortetia.mathcommon.q2x9.result.ResFansuan;
import com.nortetia.mathcommon.q2x9.result.ResSuidao;
import com.nortetia.mathcommon.q2x9.result.ResZhengsuan;
import com.zalvevik.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class Q2x9lsData {

    /**
     * This is the one model every method works from: the js methods compute against it, and each
     * table and CAD builder reads its lists on every call, so replacing this reference changes
     * what all later calls return.
     */
    public Q2X9 q2x9 = new Q2X9();
    public int wc_zhudian = 0;
    public String xmqc = "";
    public String sjdw = "";
    public String sgdw = "";
    public double zz_jj = 20;
    public double zz_L = 0;
    public double zz_R = 0;
    public ArrayList<InputZhengsuan> inputZhengsuan = new ArrayList<InputZhengsuan>();
    public ArrayList<InputFansuan> inputFansuan = new ArrayList<InputFansuan>();
    public ArrayList<InputSuidao> inputSuidao = new ArrayList<InputSuidao>();

    public Q2x9lsData() {
    }

    /**
     * Passes the seven InputZhengsuan values straight to zhengsuan_line in the order shown.
     * Nothing is caught here, so a failure in the model reaches the caller, unlike in
     * toStringZhengsuan.
     */
    public ResZhengsuan jsZhengsuan(InputZhengsuan inputZhengsuan) {
        ResZhengsuan ress = q2x9.zhengsuan_line(inputZhengsuan.z, inputZhengsuan.delt, inputZhengsuan.d, inputZhengsuan.left, inputZhengsuan.H, inputZhengsuan.backCZQ, inputZhengsuan.layer_num);
        return ress;
    }

    /**
     * Builds the forward-calculation report: the centre-line station, coordinates, elevation and
     * bearing, then the values for the chosen side.
     */
    public String toStringZhengsuan(InputZhengsuan inputZhengsuan) {
        StringBuilder sb = new StringBuilder();
        // The calculation sits inside the same try as the formatting. If jsZhengsuan throws, the
        // text holds only the error line. If a later append throws, the lines already written stay
        // and the error line follows them.
        try {
            ResZhengsuan ress = jsZhengsuan(inputZhengsuan);
            sb.append("\r\n");
            sb.append("正算结果");
            sb.append("\r\n");
            sb.append("\r\n");
            // Stations are printed through FaiMath.getZH with the model's getZstr() prefix
            // followed by K, and every station in this class is formatted the same way.
            sb.append("加桩设计桩号 =" + FaiMath.getZH(q2x9.getZstr() + "K", ress.Zj));
            sb.append("\r\n");
            sb.append("中桩坐标x =" + DoubleUtil.killling(DoubleUtil.round(ress.Xj, 4, 4)));
            sb.append("\r\n");
            sb.append("中桩坐标y =" + DoubleUtil.killling(DoubleUtil.round(ress.Yj, 4, 4)));
            sb.append("\r\n");
            sb.append("中桩设计高程H =" + DoubleUtil.killling(DoubleUtil.round(ress.Hj, 4, 4)));
            sb.append("\r\n");
            sb.append("中桩走向方位角 =" + new Angle(ress.bearing_r).toStringdfm());
            sb.append("\r\n");
            sb.append("\r\n");
            // The input's left flag picks the side word that prefixes each of the five side rows
            // below; when the flag is false, the default 右 is kept.
            String lfx_out = "右";
            if (inputZhengsuan.left) {
                lfx_out = "左";
            }
            sb.append(lfx_out + "边距w =" + DoubleUtil.killling(DoubleUtil.round(ress.w, 4, 4)));
            sb.append("\r\n");
            sb.append(lfx_out + "路基横坡i(%) =" + DoubleUtil.killling(DoubleUtil.round(ress.i, 4, 4)));
            sb.append("\r\n");
            sb.append(lfx_out + "边桩坐标x =" + DoubleUtil.killling(DoubleUtil.round(ress.x, 4, 4)));
            sb.append("\r\n");
            sb.append(lfx_out + "边桩坐标y =" + DoubleUtil.killling(DoubleUtil.round(ress.y, 4, 4)));
            sb.append("\r\n");
            // The side elevation result is a pair, and both of its components are printed,
            // separated by a comma.
            sb.append(lfx_out + "边桩设计高程H =" + DoubleUtil.killling(DoubleUtil.round(ress.H.x, 4, 4)) + " , " + DoubleUtil.killling(DoubleUtil.round(ress.H.y, 4, 4)));
            sb.append("\r\n");
            sb.append("\r\n");

        } catch (Exception e) {
            // The caught exception is dropped, so the caller sees only this message text and never
            // the cause.
            sb.append("输入数据有误" + "\n");
        }
        return sb.toString();
    }

    public ResFansuan jsFansuan(InputFansuan fansuan) {
        ResFansuan resFansuan = q2x9.fansuan_line(fansuan.x, fansuan.y, fansuan.H, (int) (fansuan.I - 1), fansuan.layer_num);
        return resFansuan;
    }

    /**
     * Formats the inverse-calculation report: the perpendicular-foot station and coordinates, then
     * the construction-layer values taken from the result's mResSub2_9J part. As in
     * toStringZhengsuan, an exception appends 输入数据有误 after whatever was already written.
     */
    public String toStringFansuan(InputFansuan inputFansuan) {
        StringBuilder sb = new StringBuilder();
        try {
            ResFansuan resFansuan = jsFansuan(inputFansuan);
            sb.append("\r\n");
            sb.append("反算结果");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append("垂点中桩数据");
            sb.append("\r\n");
            sb.append("垂点设计桩号：Z=" + FaiMath.getZH(q2x9.getZstr() + "K", resFansuan.Z.x));
            sb.append("\r\n");
            sb.append("n=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.n, 4, 4)));
            sb.append("\r\n");
            // The sign of d picks only the label, and the printed value keeps its sign. So d =
            // -3.5 prints as dL=-3.5, and d = 0 falls to the dR branch.
            if (resFansuan.d < 0) {
                sb.append("测点边距dL=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.d, 4, 4)));
            } else {
                sb.append("测点边距dR=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.d, 4, 4)));
            }
            sb.append("\r\n");
            sb.append("垂点中桩坐标");
            sb.append("\r\n");
            sb.append("\u3000\u3000Xp=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.xp, 4, 4)));
            sb.append("\r\n");
            sb.append("\u3000\u3000Yp=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.yp, 4, 4)));
            sb.append("\r\n");
            sb.append("\u3000\u3000Hp=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.Hp, 4, 4)));
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append("路面至施工层高度=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.Jp, 4, 4)));
            sb.append("\r\n");
            sb.append("施工层厚度=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.dhd, 4, 4)));
            sb.append("\r\n");
            sb.append("施工层松浦系数=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.na, 4, 4)));
            sb.append("\r\n");
            sb.append("\r\n");
            // This side word comes from the result's own left flag, not from the input.
            sb.append((resFansuan.mResSub2_9J.left ? "左" : "右") + "路基超高横坡（%）=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.i, 4, 4)));
            sb.append("\r\n");
            sb.append("测点路面设计高程=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.Hdj, 4, 4)));
            sb.append("\r\n");
            sb.append("测点施工层面设计高程=" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.Hj, 4, 4)));
            sb.append("\r\n");
            sb.append("测点路面挂线高度 =" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.ohdj, 4, 4)));
            sb.append("\r\n");
            sb.append("测点施工层面挂线高度 =" + DoubleUtil.killling(DoubleUtil.round(resFansuan.mResSub2_9J.ohj, 4, 4)));
            sb.append("\r\n");

        } catch (Exception e) {
            sb.append("输入数据有误");
        }
        return sb.toString();

    }

    /**
     * Passes the measured x, y, H and the contour line type to suidao_line without catching
     * failures.
     */
    public ResSuidao jsSuidao(InputSuidao inputSuidao) {
        ResSuidao ress = q2x9.suidao_line(inputSuidao.x, inputSuidao.y, inputSuidao.H, inputSuidao.mContourLineType);
        return ress;
    }

    /**
     * Formats the tunnel report. It is headed by the result's getLineType() text, followed by the
     * station, the offset, the coordinates, the design elevation, the over/under-excavation value
     * and the two shift distances.
     */
    public String toStringSuidao(InputSuidao inputSuidao) {
        StringBuilder sb = new StringBuilder();
        try {
            ResSuidao ress = jsSuidao(inputSuidao);
            sb.append("\r\n");
            sb.append("隧道结果");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append(ress.getLineType());
            sb.append("\r\n");
            sb.append("垂点设计桩号Zp=" + FaiMath.getZH(q2x9.getZstr() + "K", ress.Zp));
            sb.append("\r\n");
            sb.append("测点隧中偏距delt_3=" + DoubleUtil.killling(DoubleUtil.round(ress.delt_3, 4, 4)));
            sb.append("\r\n");
            sb.append("测点隧中坐标Xj=" + DoubleUtil.killling(DoubleUtil.round(ress.Xj, 4, 4)));
            sb.append("\r\n");
            sb.append("测点隧中坐标Yj=" + DoubleUtil.killling(DoubleUtil.round(ress.Yj, 4, 4)));
            sb.append("\r\n");
            sb.append("垂点设计高程Hp=" + DoubleUtil.killling(DoubleUtil.round(ress.Hp, 4, 4)));
            sb.append("\r\n");
            sb.append("测点超欠挖值delt_r=" + DoubleUtil.killling(DoubleUtil.round(ress.delt_r, 4, 4)));
            sb.append("\r\n");
            sb.append("测点水平移距h_dist=" + DoubleUtil.killling(DoubleUtil.round(ress.h_dist, 4, 4)));
            sb.append("\r\n");
            sb.append("测点垂直移距v_dist=" + DoubleUtil.killling(DoubleUtil.round(ress.v_dist, 4, 4)));
            sb.append("\r\n");

        } catch (Exception e) {
            sb.append("输入数据有误");
        }
        return sb.toString();
    }

    /**
     * Builds the key-point table. Each line element is first typed from its start and end radii.
     * Each type is then replaced by the key-point code it forms with the following element, and
     * these codes label the interior key points of the L_element6_10 list. Stations go through
     * Q2X89.sub2_9B with the chain-break list before they are formatted.
     */
    public TableDataBean toStringPqxqd() {
        String[] title = new String[]{"序号", "主点名及设计桩号", "中桩x(m)", "中桩y(m)", "高程H(m)", "走向方位角α"};
        List<String[]> data = new ArrayList();
        // Holds one slot per line element: the first loop fills it with type names, and the second
        // loop overwrites them with key-point codes.
        String str[] = new String[q2x9.getL_element1_5_list().size()];

        int i = 0;
        for (L_element1_5 s : q2x9.getL_element1_5_list()) {
            // A start radius equal to the end radius, with the value 0 or 10^30, marks a straight,
            // because the tests here treat 0 and 10^30 alike. Equal radii below 10^30 give a
            // circular curve, for example Rs = Re = 500.
            if (s.List1_Rs == s.List2_Re && (s.List1_Rs == 0 || s.List1_Rs == Math.pow(10, 30))) {
                str[i] = "直线";
            } else if (s.List1_Rs == s.List2_Re && s.List1_Rs < Math.pow(10, 30)) {
                str[i] = "圆曲线";
            } else if ((s.List1_Rs == 0 ? Math.pow(10, 30) : s.List1_Rs) > (s.List2_Re == 0 ? Math.pow(10, 30) : s.List2_Re)) {
                str[i] = "缓和曲线";
            } else if ((s.List1_Rs == 0 ? Math.pow(10, 30) : s.List1_Rs) < (s.List2_Re == 0 ? Math.pow(10, 30) : s.List2_Re)) {
                str[i] = "缓和曲线";
            }
            i += 1;
        }
        // Rewrites the array in place. Step e reads slots e and e+1 but writes only slot e, so
        // slot e+1 still holds its type name when the next step compares it. The last slot keeps
        // its type. Example: 直线, 缓和曲线, 圆曲线, 缓和曲线, 直线 becomes ZH, HY, YH, HZ, 直线. Any pair not
        // listed gives an empty string.
        for (int e = 0; e < str.length - 1; e++) {
            if (str[e].equals("直线") && str[e + 1].equals("缓和曲线")) {
                str[e] = "ZH";
            } else if (str[e].equals("缓和曲线") && str[e + 1].equals("圆曲线")) {
                str[e] = "HY";
            } else if (str[e].equals("圆曲线") && str[e + 1].equals("缓和曲线")) {
                str[e] = "YH";
            } else if (str[e].equals("缓和曲线") && str[e + 1].equals("直线")) {
                str[e] = "HZ";
            } else if (str[e].equals("缓和曲线") && str[e + 1].equals("缓和曲线")) {
                str[e] = "GQ";
            } else if (str[e].equals("圆曲线") && str[e + 1].equals("圆曲线")) {
                str[e] = "GQ";
            } else {
                str[e] = "";
            }
        }
        int i_data = 0;
        for (L_element6_10 s : q2x9.getL_element6_10_list()) {
            // i_data equals the index of the current key point, so the first key point always
            // becomes 起点, and a list with a single key point yields only this row.
            if (i_data == 0) {
                String[] strdata = new String[]{"起点",
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.y, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List9_design_H, 4, 4)),
                    new Angle(s.List10_bearing).toStringdfm()};
                i_data += 1;
                data.add(strdata);
            } else if (i_data == q2x9.getL_element6_10_list().size() - 1) {
                String[] strdata = new String[]{"终点",
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.y, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List9_design_H, 4, 4)),
                    new Angle(s.List10_bearing).toStringdfm()};
                data.add(strdata);
            } else {
                // Interior key point k takes str[k-1], the code formed by elements k-1 and k. This
                // needs the element list to hold at least as many entries as there are interior
                // key points.
                String[] strdata = new String[]{"" + str[i_data - 1],
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.y, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List9_design_H, 4, 4)),
                    new Angle(s.List10_bearing).toStringdfm()};
                i_data += 1;
                data.add(strdata);
            }

        }
        // i_data stays 0 only when there are no key points, so the placeholder row appears only in
        // that case.
        if (i_data == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Builds the line-element table, one numbered row per L_element1_5 with its radii, length,
     * factor and A parameter. Only the first row also carries the start station, coordinates and
     * bearing, taken from key point 0.
     */
    public TableDataBean toStringPqxy() {
        String[] title = new String[]{"线元号", "起点半径(m)", "终点半径(m)", "线长(m)", "偏转系数", "缓曲参数A", "起点设计桩号", "中桩x(m)", "中桩y(m)", "走向方位角α"};
        List<String[]> data = new ArrayList();
        int i = 1;

        for (L_element1_5 s : q2x9.getL_element1_5_list()) {
            // With no key points, the first element takes the blank-column branch instead of
            // calling get(0).
            if (i == 1 && q2x9.getL_element6_10_list().size() > 0) {
                String strdata[] = new String[]{
                    i + "",
                    DoubleUtil.killling(DoubleUtil.round(s.List1_Rs, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List2_Re, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List3_Lse, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List4_Factor, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List5_A, 4, 4)),
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), q2x9.getL_element6_10_list().get(0).List6_Z)),
                    DoubleUtil.killling(DoubleUtil.round(q2x9.getL_element6_10_list().get(0).List78_xy.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(q2x9.getL_element6_10_list().get(0).List78_xy.y, 4, 4)),
                    new Angle(q2x9.getL_element6_10_list().get(0).List10_bearing).toStringdfm()
                };
                i++;
                data.add(strdata);
            } else {
                String strdata[] = new String[]{
                    i + "",
                    DoubleUtil.killling(DoubleUtil.round(s.List1_Rs, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List2_Re, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List3_Lse, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List4_Factor, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List5_A, 4, 4)),
                    "",
                    "",
                    "",
                    ""
                };
                data.add(strdata);
                i++;
            }

        }
        // i starts at 1 and rises once per element, so a value of 1 here means the element list
        // was empty.
        if (i == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Builds the vertical-curve table from L_elemen12_14. The first entry is the start SQD, the
     * last is the end SZD, and each entry between them is 变坡点SJD plus the entry's name. Stations
     * format s.Z directly, without passing through sub2_9B.
     */
    public TableDataBean toStringSqx() {
        String[] title = new String[]{"序号", "设计桩号", "高程H_SJD(m)", "竖曲线半径R(m)"};
        List<String[]> data = new ArrayList();
        int i = 0;
        // A single entry is labelled as the start, because i == 0 is tested first.
        for (L_element12_14 s : q2x9.getL_elemen12_14_list()) {
            if (i == 0) {
                String strdata[] = new String[]{
                    "竖曲线起点SQD",
                    FaiMath.getZH(q2x9.getZstr() + "K", s.Z),
                    DoubleUtil.killling(DoubleUtil.round(s.H, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.R, 4, 4))
                };
                data.add(strdata);
            } else if (i == q2x9.getL_elemen12_14_list().size() - 1) {
                String strdata[] = new String[]{
                    "竖曲线终点SZD",
                    FaiMath.getZH(q2x9.getZstr() + "K", s.Z),
                    DoubleUtil.killling(DoubleUtil.round(s.H, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.R, 4, 4))
                };
                data.add(strdata);
            } else {
                String strdata[] = new String[]{
                    "变坡点SJD" + s.name,
                    FaiMath.getZH(q2x9.getZstr() + "K", s.Z),
                    DoubleUtil.killling(DoubleUtil.round(s.H, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.R, 4, 4))
                };
                data.add(strdata);
            }
            i++;
        }
        if (i == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Builds the combined 14-column vertical table in three passes over one row list.
     * Vertical-curve points fill columns 0–3, chain breaks fill columns 11–13, and gradient
     * entries fill columns 4–10. Each pass writes into existing rows by position and appends rows
     * once it runs past the end, so entries from different lists are matched by index, not by
     * station.
     */
    public TableDataBean toStringSqxZp() {
        String[] title = new String[]{"序号", "设计桩号", "设计高程H(m)", "竖曲线半径(m)", "切线长(m)", "外距(m)", "纵坡(%)", "SZY点设计桩号", "SZY点高程(m)", "SYZ点设计桩号", "SYZ点高程(m)", "断链后桩号", "断链前桩号", "断链值(m)"};
        List<String[]> data = new ArrayList();
        int i = 0;
        for (L_element12_14 s : q2x9.getL_elemen12_14_list()) {
            // The start and end rows leave the radius blank; only the interior points fill column
            // 3.
            if (i == 0) {
                String strdata[] = new String[]{
                    "竖曲线起点SQD",
                    FaiMath.getZH(q2x9.getZstr() + "K", s.Z),
                    DoubleUtil.killling(DoubleUtil.round(s.H, 4, 4)),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                };
                data.add(strdata);
            } else if (i == q2x9.getL_elemen12_14_list().size() - 1) {
                String strdata[] = new String[]{
                    "竖曲线终点SZD",
                    FaiMath.getZH(q2x9.getZstr() + "K", s.Z),
                    DoubleUtil.killling(DoubleUtil.round(s.H, 4, 4)),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                };
                data.add(strdata);
            } else {
                String strdata[] = new String[]{
                    "变坡点SJD" + s.name,
                    FaiMath.getZH(q2x9.getZstr() + "K", s.Z),
                    DoubleUtil.killling(DoubleUtil.round(s.H, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.R, 4, 4)),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                };
                data.add(strdata);
            }
            i++;
        }
        // The placeholder row also has 14 cells, so when the vertical list is empty the later
        // passes still write their columns into it.
        if (i == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }

        // Chain break j writes into row j. Example: three vertical points and five chain breaks
        // fill rows 0–2 and append rows 3 and 4, which hold only columns 11–13.
        int j = 0;
        for (L_element_19 s : q2x9.getL_elemen_19_list()) {
            if (j < data.size()) {
                data.get(j)[11] = FaiMath.getZH(q2x9.getZstr() + "K", s.ba);
                data.get(j)[12] = FaiMath.getZH(q2x9.getZstr() + "K", s.fr);
                data.get(j)[13] = DoubleUtil.killling(DoubleUtil.round(s.value, 4, 4));
            } else {
                data.add(new String[]{"", "", "", "", "", "", "", "", "", "", "",
                    FaiMath.getZH(q2x9.getZstr() + "K", s.ba),
                    FaiMath.getZH(q2x9.getZstr() + "K", s.fr),
                    DoubleUtil.killling(DoubleUtil.round(s.value, 4, 4))
                });
            }
            j++;
        }
        // Gradient entry k writes into row k. The first entry sets only gradient column 6.
        // Interior entries set tangent length, external distance, gradient, and the two curve-end
        // stations with their elevations. The last entry writes nothing when its row already
        // exists.
        int k = 0;
        for (L_element15_18 s : q2x9.getL_elemen_15_18_list()) {
            if (k < data.size()) {
                if (k == 0) {
                    data.get(k)[6] = DoubleUtil.killling(DoubleUtil.round(s.i, 4, 4));
                } else if (k != q2x9.getL_elemen_15_18_list().size() - 1) {
                    data.get(k)[4] = DoubleUtil.killling(DoubleUtil.round(s.T, 4, 4));
                    data.get(k)[5] = DoubleUtil.killling(DoubleUtil.round(s.E, 4, 4));
                    data.get(k)[6] = DoubleUtil.killling(DoubleUtil.round(s.i, 4, 4));
                    data.get(k)[7] = FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.Zzy));
                    data.get(k)[8] = DoubleUtil.killling(DoubleUtil.round(s.Hzy, 4, 4));
                    data.get(k)[9] = FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.Zyz));
                    data.get(k)[10] = DoubleUtil.killling(DoubleUtil.round(s.Hyz, 4, 4));
                }
            } else {
                // A row appended here has empty cells in columns 0–3 and 11–13.
                data.add(new String[]{"", "", "",
                    "",
                    DoubleUtil.killling(DoubleUtil.round(s.T, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.E, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.i, 4, 4)),
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.Zzy)),
                    DoubleUtil.killling(DoubleUtil.round(s.Hzy, 4, 4)),
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.Zyz)),
                    DoubleUtil.killling(DoubleUtil.round(s.Hyz, 4, 4)), "", "", ""
                });
            }
            k++;
        }

        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Lists each chain-break entry as a numbered row holding its two stations (ba and fr) and its
     * value; i stays 1 only when the list is empty.
     */
    public TableDataBean toStringDlz() {
        String[] title = new String[]{"序号", "断链后桩号", "断链前桩号", "断链值(m)"};
        List<String[]> data = new ArrayList();
        int i = 1;
        for (L_element_19 s : q2x9.getL_elemen_19_list()) {
            String strdata[] = new String[]{
                i + "",
                FaiMath.getZH(q2x9.getZstr() + "K", s.ba),
                FaiMath.getZH(q2x9.getZstr() + "K", s.fr),
                DoubleUtil.killling(DoubleUtil.round(s.value, 4, 4))
            };
            data.add(strdata);
            i++;
        }
        if (i == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Writes one numbered row per gradient entry: its gradient i, the Zzy station converted
     * through sub2_9B, Hzy and t.
     */
    public TableDataBean toStringZhudian() {
        String[] title = new String[]{"序号", "Isjd(%)", "Zm/m", "Hm/m", "t/R"};
        List<String[]> data = new ArrayList();
        int zhudian = 1;
        for (L_element15_18 l_element15_18 : q2x9.getL_elemen_15_18_list()) {
            String strdata[] = new String[]{
                zhudian + "",
                DoubleUtil.killling(DoubleUtil.round(l_element15_18.i, 4, 4)),
                FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), l_element15_18.Zzy)),
                DoubleUtil.killling(DoubleUtil.round(l_element15_18.Hzy, 4, 4)),
                DoubleUtil.killling(DoubleUtil.round(l_element15_18.t, 4, 4))
            };
            data.add(strdata);
            zhudian++;
        }
        if (zhudian == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Lists each contour as a header row 轮廓线n followed by its items, numbered from 1, each with
     * five values. zhudian both numbers the contours and indexes getContourlist() again to reach
     * the current contour's items, so it has to advance exactly once per outer pass.
     */
    public TableDataBean toStringLkxzd() {
        String[] title = new String[]{"序号", "Xo1", "Yo1", "R1", "X2", "Y2"};
        List<String[]> data = new ArrayList();
        int zhudian = 0;
        for (ContourClass s : q2x9.getContourlist()) {
            String strdata[] = new String[]{
                "轮廓线" + (zhudian + 1),
                "",
                "",
                "",
                "",
                ""
            };
            data.add(strdata);
            int i = 1;
            for (ContourItem ss : q2x9.getContourlist().get(zhudian).list) {
                String strdata1[] = new String[]{
                    i + "",
                    DoubleUtil.killling(DoubleUtil.round(ss.item1, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(ss.item2, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(ss.item3, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(ss.item4, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(ss.item5, 4, 4))
                };
                data.add(strdata1);
                i++;
            }
            zhudian++;
        }
        if (zhudian == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Writes one row per supporting-parameter set, read from fixed positions 0–4 of its point
     * list, so each set needs at least five points. Positions 1 and 4 are printed as x+yi pairs;
     * the others use only x.
     */
    public TableDataBean toStringDszh() {
        String[] title = new String[]{"起始设计桩号", "轮廓线类号", "二衬厚+预留变形量δ1(m)", "喷射厚度δ2(m)", "隧中偏距δ3(线性内插虚部为1)(m)"};
        List<String[]> data = new ArrayList();
        int zhudian = 1;
        for (SupportingParam s : q2x9.getSupportParam()) {
            String strdata[] = new String[]{
                FaiMath.getZH(q2x9.getZstr() + "K", s.list.get(0).x),
                DoubleUtil.killling(DoubleUtil.round(s.list.get(1).x, 4, 4)) + "+" + DoubleUtil.killling(DoubleUtil.round(s.list.get(1).y, 4, 4)) + "i",
                DoubleUtil.killling(DoubleUtil.round(s.list.get(2).x, 4, 4)),
                DoubleUtil.killling(DoubleUtil.round(s.list.get(3).x, 4, 4)),
                DoubleUtil.killling(DoubleUtil.round(s.list.get(4).x, 4, 4)) + "+" + DoubleUtil.killling(DoubleUtil.round(s.list.get(4).y, 4, 4)) + "i"
            };
            data.add(strdata);
            zhudian++;
        }
        if (zhudian == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Reads the rows of matrix A in groups of three. The first is a base row whose twelve values
     * are spread over three table rows, followed by a fill-slope row and a cut-slope row, each
     * split into four-value steps. The counter e cycles 0, 1, 2 and is set to -1 after a cut row,
     * so the increment brings it back to 0 for the next group.
     */
    public TableDataBean toStringLjbzhdm() {
        String[] title = new String[]{"序号", "数据类型", "边坡坡率", "边坡高度(m)", "平台坡度(%)", "平台宽度(m)"};
        List<String[]> data = new ArrayList();
        int lineno = 1;
        int e = 0;
        for (Mat.Item line : q2x9.getA().row) {
            // A base row must hold at least twelve columns, read as x values at positions 0–11.
            // lineno counts these base rows, one per group.
            if (e == 0) {
                String strdata[] = new String[]{
                    " " + lineno,
                    "基础数据",
                    "左土路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(0).x, 4, 4)),
                    "左土路肩横坡(%)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(1).x, 4, 4)),
                    "左路缘+车道+硬路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(2).x, 4, 4)),
                    "中央分隔带左宽度(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(3).x, 4, 4))
                };
                data.add(strdata);
                String strdata2[] = new String[]{
                    "",
                    "",
                    "中央分隔带右宽度(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(4).x, 4, 4)),
                    "右路缘+车道+硬路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(5).x, 4, 4)),
                    "右土路肩横坡(%)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(6).x, 4, 4)),
                    "右土路肩宽(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(7).x, 4, 4))
                };
                data.add(strdata2);
                String strdata3[] = new String[]{
                    "",
                    "",
                    "边沟+碎落台宽度(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(8).x, 4, 4)),
                    "设计面至施工层高差h(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(9).x, 4, 4)),
                    "施工层厚度Δh(m)=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(10).x, 4, 4)),
                    "施工层松铺系数λ=" + DoubleUtil.killling(DoubleUtil.round(line.col.get(11).x, 4, 4))
                };
                data.add(strdata3);
                lineno++;
            }
            if (e == 1) {
                // Integer division drops a trailing partial step: nine fill columns give two rows,
                // and the ninth value is not shown.
                for (int i = 0; i < line.col.size() / 4; i++) {
                    String strdata[] = new String[]{
                        "",
                        "填方" + (i + 1),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 0).x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 1).x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 2).x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 3).x, 4, 4))
                    };
                    data.add(strdata);
                }
            }
            if (e == 2) {
                for (int i = 0; i < line.col.size() / 4; i++) {
                    String strdata[] = new String[]{
                        "",
                        "挖方" + (i + 1),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 0).x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 1).x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 2).x, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(line.col.get(i * 4 + 3).x, 4, 4))
                    };
                    data.add(strdata);
                }
                e = -1;
            }
            e++;
        }
        // lineno is still 1 only when A had no rows at all, because the first row is always a base
        // row.
        if (lineno == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Lists superelevation points from L_elemen_21_25 with their left and right cross slopes. The
     * transition mode comes from the model's isPaowuxian() flag. When the list is empty, the
     * placeholder row still shows the mode.
     */
    public TableDataBean toStringLjcghp() {

        String[] title = new String[]{"序号", "设计桩号", "左横坡(%)", "右横坡(%)", "渐变方式"};
        List<String[]> data = new ArrayList();
        int zhudian = 1;
        for (L_element21_25 s : q2x9.getL_elemen_21_25_list()) {
            String ics = "";
            // Only the first row carries the transition mode; later rows leave that cell empty.
            if (zhudian == 1) {
                ics = q2x9.isPaowuxian() ? "三次抛物线渐变" : "线性渐变";
            }
            String strdata[] = new String[]{
                zhudian + "",
                FaiMath.getZH(q2x9.getZstr() + "K", s.Zc),
                DoubleUtil.killling(DoubleUtil.round(s.iL, 4, 4)),
                DoubleUtil.killling(DoubleUtil.round(s.iR, 4, 4)),
                ics
            };
            data.add(strdata);
            zhudian++;
        }
        if (zhudian == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", q2x9.isPaowuxian() ? "三次抛物线渐变" : "线性渐变"};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Writes one row per widening-matrix row. Columns 0 and 2 hold the left and right stations in
     * x. Columns 1 and 3 hold the widths in x and the transition mode in y, where 0 means linear
     * and any other value means the cubic parabola.
     */
    public TableDataBean toStringLjjk() {
        String[] title = new String[]{"序号", "左路基设计桩号", "左路基加宽(m)", "左渐变方式", "右路基设计桩号", "右路基加宽(m)", "右渐变方式"};
        List<String[]> data = new ArrayList();
        int zhudian = 1;
        for (Mat.Item s : q2x9.getPM().row) {
            String strdata[] = new String[]{
                zhudian + "", 
                FaiMath.getZH(q2x9.getZstr() + "K", s.col.get(0).x),
                DoubleUtil.killling(DoubleUtil.round(s.col.get(1).x, 4, 4)),
                (s.col.get(1).y == 0 ? "线性渐变" : "三次抛物线渐变"),
                FaiMath.getZH(q2x9.getZstr() + "K", s.col.get(2).x),
                DoubleUtil.killling(DoubleUtil.round(s.col.get(3).x, 4, 4)),
                (s.col.get(3).y == 0 ? "线性渐变" : "三次抛物线渐变")
            };
            data.add(strdata);
            zhudian++;
        }
        if (zhudian == 1) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    public TableDataBean toStringDuntaizx() {
        String[] title = new String[]{"序号", "墩台类号", "设计桩号\n(左右墩设计桩号相同时，右墩为0)", "X轴偏距", "X轴偏角"};
        List<String[]> data = new ArrayList();
        int zhudian = 0;
        for (CenterParamItem s : q2x9.getCenterParam()) {
            // Numbering starts at 0. The first and last entries are marked as abutments (#桥台) and
            // all others as piers (#桥墩). item2 holds two stations printed as a+bi, and item4 holds
            // an angle printed through Angle.toStringdfm.
            String strdata[] = new String[]{
                zhudian + (zhudian == 0 || zhudian == q2x9.getCenterParam().size() - 1 ? "#桥台" : "#桥墩"),
                DoubleUtil.killling(DoubleUtil.round(s.item1.x, 4, 4)),
                FaiMath.getZH(q2x9.getZstr() + "K", s.item2.x) + " + " + FaiMath.getZH(q2x9.getZstr() + "K", s.item2.y) + "i",
                DoubleUtil.killling(DoubleUtil.round(s.item3.x, 4, 4)),
                new Angle(s.item4.x).toStringdfm()
            };
            data.add(strdata);
            zhudian++;
        }
        if (zhudian == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Lists each skew group as a header row 墩类号n followed by its points, numbered from 1. The
     * counter indexes getSkewParam() the same way toStringLkxzd indexes contours.
     */
    public TableDataBean toStringDuntaixj() {
        String[] title = new String[]{"序号", "斜交坐标∠X(m)", "斜交坐标∠Y(m)"};
        List<String[]> data = new ArrayList();
        int zhudian = 0;
        for (SkewPosParamItem s : q2x9.getSkewParam()) {
            String strdata[] = new String[]{
                "墩类号" + (zhudian + 1),
                "",
                ""
            };
            data.add(strdata);
            int i = 1;
            for (Point ss : q2x9.getSkewParam().get(zhudian).list) {
                String strdata1[] = new String[]{
                    i + "",
                    DoubleUtil.killling(DoubleUtil.round(ss.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(ss.y, 4, 4))
                };
                data.add(strdata1);
                i++;
            }
            zhudian++;
        }
        if (zhudian == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

    /**
     * Builds drawing data: a centre-line list always, plus a left and a right offset list only
     * when l or r is positive. Stakes from getZhuZhuangList are walked once, in list order,
     * against the key points. Stakes before each key point are emitted with a line-type code,
     * stakes on a key point's station are dropped, and key points become labelled points or, for
     * circular curves, arcs.
     */
    public List<List<CadBean>> toStringCad(double x, double l, double r) {
        List<List<CadBean>> lst = new ArrayList<List<CadBean>>();
        ArrayList<ZhuZhuangItem> zhuzhuang;
        // If building the stake list throws, an empty list is used instead, and only key points
        // are drawn.
        try {
            zhuzhuang = q2x9.getZhuZhuangList(x, l, r);
        } catch (Exception e) {
            zhuzhuang = new ArrayList<ZhuZhuangItem>();
        }

        String str[] = new String[q2x9.getL_element1_5_list().size()];

        int i = 0;
        for (L_element1_5 s : q2x9.getL_element1_5_list()) {
            if (s.List1_Rs == s.List2_Re && (s.List1_Rs == 0 || s.List1_Rs == Math.pow(10, 30))) {
                str[i] = "直线";
            } else if (s.List1_Rs == s.List2_Re && s.List1_Rs < Math.pow(10, 30)) {
                str[i] = "圆曲线";
            } else if ((s.List1_Rs == 0 ? Math.pow(10, 30) : s.List1_Rs) > (s.List2_Re == 0 ? Math.pow(10, 30) : s.List2_Re)) {
                str[i] = "缓和曲线";
            } else if ((s.List1_Rs == 0 ? Math.pow(10, 30) : s.List1_Rs) < (s.List2_Re == 0 ? Math.pow(10, 30) : s.List2_Re)) {
                str[i] = "缓和曲线";
            }
            i += 1;
        }
        // Unlike the table builders, the codes go into a separate array so that str keeps the
        // element types; the loop below never fills the last slot of zh.
        String zh[] = new String[q2x9.getL_element1_5_list().size()];

        for (int k = 0; k < str.length - 1; k++) {
            if (str[k].equals("直线") && str[k + 1].equals("缓和曲线")) {
                zh[k] = "ZH";
            } else if (str[k].equals("缓和曲线") && str[k + 1].equals("圆曲线")) {
                zh[k] = "HY";
            } else if (str[k].equals("圆曲线") && str[k + 1].equals("缓和曲线")) {
                zh[k] = "YH";
            } else if (str[k].equals("缓和曲线") && str[k + 1].equals("直线")) {
                zh[k] = "HZ";
            } else if (str[k].equals("缓和曲线") && str[k + 1].equals("缓和曲线")) {
                zh[k] = "GQ";
            } else if (str[k].equals("圆曲线") && str[k + 1].equals("圆曲线")) {
                zh[k] = "GQ";
            } else {
                zh[k] = "";
            }
        }

        List<CadBean> central = new ArrayList<CadBean>();
        List<CadBean> lef = new ArrayList<CadBean>();
        List<CadBean> right = new ArrayList<CadBean>();

        // iZh only moves forward. Each while loop stops at the first stake that is not below the
        // current key point's station, so stakes are consumed in list order.
        int iZh = 0;//桩号数组中的索引
        for (int e = 1; e <= q2x9.getL_element6_10_list().size(); e++) {
            L_element6_10 s = q2x9.getL_element6_10_list().get(e - 1);
            // For the last key point, the remaining stakes below its station get the code of the
            // last element's type: 0 for straight, 2 for circular, 3 for transition, and 0
            // otherwise. Stakes beyond the end station are not emitted.
            if (e == q2x9.getL_element6_10_list().size()) {//最后一个点
                while (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z < Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    int lineType = 0;
                    if (str[str.length - 1].equals("直线")) {
                        lineType = 0;
                    } else if (str[str.length - 1].equals("圆曲线")) {
                        lineType = 2;
                    } else if (str[str.length - 1].equals("缓和曲线")) {
                        lineType = 3;
                    } else {
                        lineType = 0;
                    }
                    //中桩 cad
                    ZhuZhuangItem Z = zhuzhuang.get(iZh);
                    central.add(new CadBean(Z.pos_m.x, Z.pos_m.y, FaiMath.getZH(q2x9.getZstr() + "K", Z.Z), lineType));
                    //左桩 cad
                    lef.add(new CadBean(Z.pos_l.x, Z.pos_l.y, "L", lineType));
                    //右桩 cad
                    right.add(new CadBean(Z.pos_r.x, Z.pos_r.y, "R", lineType));
                    iZh += 1;
                }
                //跳过与主点桩号相同的桩
                if (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z == Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    // A stake whose station exactly equals the key point's station from sub2_9B is
                    // dropped, so that point is drawn only once. The comparison is an exact double
                    // equality.
                    iZh += 1;
                }

                //中线最后一个点 cad
                central.add(new CadBean(
                        s.List78_xy.x,
                        s.List78_xy.y,
                        "ZD_" + FaiMath.getZH(q2x9.getZstr() + "K",
                                Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)), 0));//终点
                // Offset points lie l to the left (bearing − 90) and r to the right (bearing + 90)
                // of the key point, and each offset list gets a point only when its distance is
                // positive.
                if (l > 0) {
                    lef.add(new CadBean(
                            DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing - 90) * l, 4, 4),
                            DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing - 90) * l, 4, 4),
                            "ZD_" + "L", 0));
                }
                if (r > 0) {
                    right.add(new CadBean(
                            DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing + 90) * r, 4, 4),
                            DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing + 90) * r, 4, 4),
                            "ZD_" + "R", 0));
                }

            } else if (e == 1 && str[0].equals("圆曲线") || e > 1 && zh[e - 2].equals("HY")) {//起点为圆曲线或形成HY
                // Handles a key point that starts a circular curve: either the first key point on
                // a circular element, or one whose preceding code is HY. Stakes up to it get code
                // 3, stakes up to the next key point s1 get code 2, and then both key points are
                // drawn as one arc.
                while (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z < Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    //中桩 cad
                    ZhuZhuangItem Z = zhuzhuang.get(iZh);
                    central.add(new CadBean(Z.pos_m.x, Z.pos_m.y, FaiMath.getZH(q2x9.getZstr() + "K", Z.Z), 3));
                    //左桩 cad
                    lef.add(new CadBean(Z.pos_l.x, Z.pos_l.y, "L", 3));
                    //右桩 cad
                    right.add(new CadBean(Z.pos_r.x, Z.pos_r.y, "R", 3));
                    iZh += 1;
                }
                if (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z == Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    iZh += 1;
                }

                // s1 is the following key point; it always exists here, because the last key point
                // is handled by the first branch.
                L_element6_10 s1 = q2x9.getL_element6_10_list().get(e);
                while (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z < Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s1.List6_Z)) {
                    //中桩 cad
                    ZhuZhuangItem Z = zhuzhuang.get(iZh);
                    central.add(new CadBean(Z.pos_m.x, Z.pos_m.y, FaiMath.getZH(q2x9.getZstr() + "K", Z.Z), 2));
                    //左桩 cad
                    lef.add(new CadBean(Z.pos_l.x, Z.pos_l.y, "L", 2));
                    //右桩 cad
                    right.add(new CadBean(Z.pos_r.x, Z.pos_r.y, "R", 2));
                    iZh += 1;
                }
                if (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z == Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s1.List6_Z)) {
                    iZh += 1;
                }

                String ic_gy = "HY_";
                String ic_yg = "YH_";
                if (e == 1) {
                    ic_gy = "QD_";
                }
                // e is advanced so the arc's end point is consumed here and the loop resumes after
                // it. If that end point is the final key point, it is labelled ZD_, and the
                // last-point branch never runs for it.
                e++;
                if (e == q2x9.getL_element6_10_list().size()) {
                    ic_yg = "ZD_";
                }
                //圆曲线段：起点、终点坐标、半径及偏转系数
                central.add(new CadBean(
                        s.List78_xy.x,
                        s.List78_xy.y,
                        s1.List78_xy.x,
                        s1.List78_xy.y,
                        q2x9.getL_element1_5_list().get(e - 2).List1_Rs,
                        q2x9.getL_element1_5_list().get(e - 2).List4_Factor,
                        ic_gy + FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                        ic_yg + FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s1.List6_Z)),
                        0, 0, ""
                ));
                // After the increment, the radius and factor come from element e-2, whose index
                // equals that of s among the key points. The left offset radius is Rs plus Factor
                // times the offset distance, which equals l. So Rs = 500, Factor = 1 and l = 10
                // give 510. These offset coordinates are not rounded, unlike in the point
                // branches.
                if (l > 0) {
                    lef.add(new CadBean(
                            s.List78_xy.x + FaiMath.cos(s.List10_bearing - 90) * l,
                            s.List78_xy.y + FaiMath.sin(s.List10_bearing - 90) * l,
                            s1.List78_xy.x + FaiMath.cos(s1.List10_bearing - 90) * l,
                            s1.List78_xy.y + FaiMath.sin(s1.List10_bearing - 90) * l,
                            q2x9.getL_element1_5_list().get(e - 2).List1_Rs + q2x9.getL_element1_5_list().get(e - 2).List4_Factor
                            * FaiMath.dist(s.List78_xy.x + FaiMath.cos(s.List10_bearing - 90) * l, s.List78_xy.y + FaiMath.sin(s.List10_bearing - 90) * l, s.List78_xy.x, s.List78_xy.y),
                            q2x9.getL_element1_5_list().get(e - 2).List4_Factor,
                            ic_gy + "L",
                            ic_yg + "L", 0, 0, ""
                    ));
                }
                // The right side subtracts instead, so Rs = 500, Factor = 1 and r = 10 give a
                // radius of 490.
                if (r > 0) {
                    right.add(new CadBean(
                            s.List78_xy.x + FaiMath.cos(s.List10_bearing + 90) * r,
                            s.List78_xy.y + FaiMath.sin(s.List10_bearing + 90) * r,
                            s1.List78_xy.x + FaiMath.cos(s1.List10_bearing + 90) * r,
                            s1.List78_xy.y + FaiMath.sin(s1.List10_bearing + 90) * r,
                            q2x9.getL_element1_5_list().get(e - 2).List1_Rs - q2x9.getL_element1_5_list().get(e - 2).List4_Factor
                            * FaiMath.dist(s.List78_xy.x + FaiMath.cos(s.List10_bearing + 90) * r, s.List78_xy.y + FaiMath.sin(s.List10_bearing + 90) * r, s.List78_xy.x, s.List78_xy.y),
                            q2x9.getL_element1_5_list().get(e - 2).List4_Factor,
                            ic_gy + "R",
                            ic_yg + "R", 0, 0, ""
                    ));
                }

            } else if (e == 1 && str[0].equals("缓和曲线") || e > 1 && zh[e - 2].equals("ZH")) {//起点为缓和曲线或形成ZH
                // Handles a key point that starts a transition: the first key point on a
                // transition element, or one whose preceding code is ZH. Stakes before it, on the
                // preceding straight, get code 0, and the key point itself is drawn with code 3.
                while (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z < Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {

                    //中桩 cad
                    ZhuZhuangItem Z = zhuzhuang.get(iZh);
                    central.add(new CadBean(Z.pos_m.x, Z.pos_m.y, FaiMath.getZH(q2x9.getZstr() + "K", Z.Z), 0));
                    //左桩 cad
                    lef.add(new CadBean(Z.pos_l.x, Z.pos_l.y, "L", 0));
                    //右桩 cad
                    right.add(new CadBean(Z.pos_r.x, Z.pos_r.y, "R", 0));
                    iZh += 1;
                }
                if (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z == Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    iZh += 1;
                }
                String ic_gy = "ZH_";
                if (e == 1) {
                    ic_gy = "QD_";
                }
                central.add(new CadBean(
                        s.List78_xy.x,
                        s.List78_xy.y,
                        ic_gy + FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                        3));
                //有左右边距，加写入左右半幅坐标桩号；
                if (l > 0) {
                    lef.add(new CadBean(
                            DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing - 90) * l, 4, 4),
                            DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing - 90) * l, 4, 4),
                            ic_gy + "L",
                            3
                    ));
                }
                if (r > 0) {
                    right.add(new CadBean(
                            DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing + 90) * r, 4, 4),
                            DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing + 90) * r, 4, 4),
                            ic_gy + "R",
                            3
                    ));
                }

            } else {//其他正常加写入
                // Handles every other key point. Stakes before it get code 3. The point is
                // labelled with the code of the element pair meeting at it, such as HZ_ or YH_, or
                // with QD_ for the first point, and is drawn with code 0.
                while (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z < Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    //中桩 cad 
                    ZhuZhuangItem Z = zhuzhuang.get(iZh);
                    central.add(new CadBean(Z.pos_m.x, Z.pos_m.y, FaiMath.getZH(q2x9.getZstr() + "K", Z.Z), 3));
                    //左桩 cad
                    lef.add(new CadBean(Z.pos_l.x, Z.pos_l.y, "L", 3));
                    //右桩 cad
                    right.add(new CadBean(Z.pos_r.x, Z.pos_r.y, "R", 3));
                    iZh += 1;
                }
                if (iZh < zhuzhuang.size() && zhuzhuang.get(iZh).Z == Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) {
                    iZh += 1;
                }

                String ic_gy;
                if (e == 1) {
                    ic_gy = "QD_";
                } else {
                    // An empty code gives a label that starts with just the underscore.
                    ic_gy = zh[e - 2] + "_";
                }
                central.add(new CadBean(
                        s.List78_xy.x,
                        s.List78_xy.y,
                        ic_gy + FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                        0));
                //有左右边距，加写入左右半幅坐标桩号；
                if (l > 0) {
                    lef.add(new CadBean(
                            DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing - 90) * l, 4, 4),
                            DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing - 90) * l, 4, 4),
                            ic_gy + "L",
                            0
                    ));
                }
                if (r > 0) {
                    right.add(new CadBean(
                            DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing + 90) * r, 4, 4),
                            DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing + 90) * r, 4, 4),
                            ic_gy + "R",
                            0
                    ));
                }

            }

        }
        // The result holds the centre list, then the left list if l > 0, then the right list if r
        // > 0. So with l = 0 and r > 0, the right list sits at index 1.
        lst.add(central);
        if (l > 0) {
            lst.add(lef);
        }
        if (r > 0) {
            lst.add(right);
        }
        return lst;
    }

    /**
     * Builds a coordinate table in two blocks: first the interior key points with their key-point
     * codes, then every stake from getZhuZhuangList. Each centre row is followed by a left offset
     * row when l is positive and a right one when r is positive. The two blocks are appended one
     * after the other, not merged by station.
     */
    public TableDataBean toStringZhuZhuangZuoBiao(double x, double l, double r) {
        ArrayList<ZhuZhuangItem> zhuzhuang;
        try {
            zhuzhuang = q2x9.getZhuZhuangList(x, l, r);
        } catch (Exception e) {
            zhuzhuang = new ArrayList<ZhuZhuangItem>();
        }
        String[] title = new String[]{"序号", "设计桩号", "桩位", "X(m)", "Y(m)", "设计高程H(m)", "走向方位角α"};
        List<String[]> data = new ArrayList();

        // Uses the same in-place typing and coding as toStringPqxqd, so str[k-1] labels interior
        // key point k.
        String str[] = new String[q2x9.getL_element1_5_list().size()];

        int i = 0;
        for (L_element1_5 s : q2x9.getL_element1_5_list()) {
            if (s.List1_Rs == s.List2_Re && (s.List1_Rs == 0 || s.List1_Rs == Math.pow(10, 30))) {
                str[i] = "直线";
            } else if (s.List1_Rs == s.List2_Re && s.List1_Rs < Math.pow(10, 30)) {
                str[i] = "圆曲线";
            } else if ((s.List1_Rs == 0 ? Math.pow(10, 30) : s.List1_Rs) > (s.List2_Re == 0 ? Math.pow(10, 30) : s.List2_Re)) {
                str[i] = "缓和曲线";
            } else if ((s.List1_Rs == 0 ? Math.pow(10, 30) : s.List1_Rs) < (s.List2_Re == 0 ? Math.pow(10, 30) : s.List2_Re)) {
                str[i] = "缓和曲线";
            }
            i += 1;
        }

        for (int e = 0; e < str.length - 1; e++) {
            if (str[e].equals("直线") && str[e + 1].equals("缓和曲线")) {
                str[e] = "ZH";
            } else if (str[e].equals("缓和曲线") && str[e + 1].equals("圆曲线")) {
                str[e] = "HY";
            } else if (str[e].equals("圆曲线") && str[e + 1].equals("缓和曲线")) {
                str[e] = "YH";
            } else if (str[e].equals("缓和曲线") && str[e + 1].equals("直线")) {
                str[e] = "HZ";
            } else if (str[e].equals("缓和曲线") && str[e + 1].equals("缓和曲线")) {
                str[e] = "GQ";
            } else if (str[e].equals("圆曲线") && str[e + 1].equals("圆曲线")) {
                str[e] = "GQ";
            } else {
                str[e] = "";
            }
        }

        // The first and last key points are counted but skipped; only interior key points get rows
        // here.
        int i_data = 0;
        for (L_element6_10 s : q2x9.getL_element6_10_list()) {
            if (i_data == 0) {
                i_data += 1;
            } else if (i_data == q2x9.getL_element6_10_list().size() - 1) {
                i_data += 1;
            } else {
                // The centre row uses the key point's own design height and bearing from
                // L_element6_10.
                data.add(new String[]{
                    str[i_data - 1],
                    FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)),
                    "中桩",
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List78_xy.y, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(s.List9_design_H, 4, 4)),
                    new Angle(s.List10_bearing).toStringdfm()
                });
                // Offset rows carry the station with L or R appended and put the offset distance
                // in the position column; elevation and bearing stay blank.
                if (l > 0) {
                    data.add(new String[]{"", FaiMath.getZH(q2x9.getZstr() + "K",
                        Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) + "L",
                        "左边距" + l,
                        DoubleUtil.killling(DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing - 90) * l, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing - 90) * l, 4, 4)), "", ""});
                }
                if (r > 0) {
                    String addLR[] = new String[]{
                        "",
                        FaiMath.getZH(q2x9.getZstr() + "K", Q2X89.sub2_9B(q2x9.getL_elemen_19_list(), s.List6_Z)) + "R",
                        "右边距" + r,
                        DoubleUtil.killling(DoubleUtil.round(s.List78_xy.x + FaiMath.cos(s.List10_bearing + 90) * r, 4, 4)),
                        DoubleUtil.killling(DoubleUtil.round(s.List78_xy.y + FaiMath.sin(s.List10_bearing + 90) * r, 4, 4)),
                        "",
                        ""
                    };
                    data.add(addLR);
                }
                i_data += 1;
            }

        }
        int ii = 0;
        for (ZhuZhuangItem z : zhuzhuang) {
            String titlein = ii + "";
            // Stakes are labelled by list position: the first is 起点, the last is 终点, and the
            // others show their index, so the second stake shows 1. A single stake is labelled 起点.
            if (ii == 0) {
                titlein = "起点";
            } else if (ii == zhuzhuang.size() - 1) {
                titlein = "终点";
            }
            ii += 1;
            String addZ[] = new String[]{
                titlein,
                FaiMath.getZH(q2x9.getZstr() + "K", z.Z),
                "中桩",
                DoubleUtil.killling(DoubleUtil.round(z.pos_m.x, 4, 4)),
                DoubleUtil.killling(DoubleUtil.round(z.pos_m.y, 4, 4)),
                DoubleUtil.killling(DoubleUtil.round(z.H, 4, 4)),
                new Angle(z.a).toStringdfm()
            };
            data.add(addZ);
            if (l > 0) {
                addZ = new String[]{
                    "",
                    FaiMath.getZH(q2x9.getZstr() + "K", z.Z) + "L",
                    "左边距" + l,
                    DoubleUtil.killling(DoubleUtil.round(z.pos_l.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(z.pos_l.y, 4, 4)),
                    "",
                    ""
                };
                data.add(addZ);
            }
            if (r > 0) {
                addZ = new String[]{
                    "",
                    FaiMath.getZH(q2x9.getZstr() + "K", z.Z) + "R",
                    "右边距" + r,
                    DoubleUtil.killling(DoubleUtil.round(z.pos_r.x, 4, 4)),
                    DoubleUtil.killling(DoubleUtil.round(z.pos_r.y, 4, 4)),
                    "",
                    ""
                };
                data.add(addZ);
            }

        }

        // ii counts stakes only, so the placeholder is added whenever there are no stakes, even if
        // key-point rows were already written.
        if (ii == 0) {
            String[] strdata = new String[]{"没有数据", "       ", "       ", "       ", "       ", "       ", "       "};
            data.add(strdata);
        }
        TableDataBean tableDataBean = new TableDataBean();
        tableDataBean.setStr_data(data);
        tableDataBean.setStr_title(title);
        return tableDataBean;
    }

}
