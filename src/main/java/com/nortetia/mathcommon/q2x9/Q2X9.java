/*
 * Computes a road alignment and answers survey queries on it. calZhudianData must run before any
 * query: calPlane writes the main points (chainage, coordinates, bearing) that pos, foot and z
 * read, and calVertical builds the vertical curve table that height reads. The queries turn
 * display chainages into continuous ones through the chain-break list and locate the centre-line
 * point with pos or the foot of a measured point with foot. zhengsuan_line, fansuan_line and stake
 * then work out the height at an offset from section matrix A, the PM widening and the
 * superelevation table. Subclasses may replace calPlane and finish.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.PrintFileUtils;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;
import com.nortetia.mathcommon.q2x9.result.ResDuntai;
import com.nortetia.mathcommon.q2x9.result.ResFansuan;
import com.nortetia.mathcommon.q2x9.result.ResSub2_94sideH;
import com.nortetia.mathcommon.q2x9.result.ResSub2_9F;
import com.nortetia.mathcommon.q2x9.result.ResSub2_9J;
import com.nortetia.mathcommon.q2x9.result.ResSuidao;
import com.nortetia.mathcommon.q2x9.result.ResZhengsuan;

import java.util.ArrayList;

/**
 * 线元法: the plane line as elements (start and end radius, 0 or 10^30 for none; length; turn factor
 * -1 left, +1 right) from a start point, vertical curves from change points, chain breaks,
 * cross-section, tunnel contours and bridge piers. Chainages the user gives are display chainages
 * (backCZQ picks the first pass through the repeated stretch of a long chain); inside, all runs on
 * the continuous chainage. Bearings are degrees clockwise from x. Q2X8 only builds its elements
 * from intersection points.
 */
public class Q2X9 {
    /**
     * Radii of this size or more count as no curvature in curv, as does 0, so either value marks a
     * straight.
     */
    private static final double INF = 1e30;
    static final String NO_LINE = "没有平面线形数据";
    /**
     * pos uses this to run straight on past either end of the line.
     */
    private static final L_element1_5 STRAIGHT = new L_element1_5();

    private String Zstr = "";
    private ArrayList<L_element1_5> l_element1_5_list = new ArrayList<>();
    /**
     * Main points: entry k is where element k starts, so n elements need n + 1 entries, entry 0
     * being the start point.
     */
    private ArrayList<L_element6_10> l_element6_10_list = new ArrayList<>();
    private ArrayList<L_element12_14> l_elemen12_14_list = new ArrayList<>();
    /**
     * Filled by calVertical with one curve per change point, in the same order.
     */
    private ArrayList<L_element15_18> l_elemen_15_18_list = new ArrayList<>();
    private ArrayList<L_element_19> l_elemen_19_list = new ArrayList<>();
    /**
     * Superelevation rows; superelevation writes each row's continuous chainage back into Zcc.
     */
    private ArrayList<L_element21_25> l_elemen_21_25_list = new ArrayList<>();
    private ArrayList<ContourClass> contourlist = new ArrayList<>();
    private ArrayList<SupportingParam> supportParam = new ArrayList<>();
    private ArrayList<CenterParamItem> centerParam = new ArrayList<>();
    private ArrayList<SkewPosParamItem> skewParam = new ArrayList<>();
    /**
     * Row 0 is read by column: 3/4 and 2/5 are the first and second bands out from the centre,
     * left/right; 0/7 are the third band, with slope magnitudes in 1/6; 8 is the band crossed flat
     * on the cut side; 9 to 11 are reported as h, dh and lam. Rows 1 and 2 hold the fill and cut
     * slope steps.
     */
    private Mat A = new Mat();// 横断面: 每类三行 基础数据, 填方, 挖方
    private Mat PM = new Mat();// 加宽: zL, wL, zR, wR (w.y 0 线性, 否则三次抛物线)
    private boolean paowuxian;

    /**
     * Takes the plane, main point, vertical, curve and chain-break lists from p; section,
     * superelevation, tunnel and pier data stay as they are.
     */
    public void setZhudianData(ZhudianParam p) {
        l_element1_5_list = p.getL_element1_5_list();
        l_element6_10_list = p.getL_element6_10_list();
        l_elemen12_14_list = p.getL_elemen12_14_list();
        l_elemen_15_18_list = p.getL_elemen_15_18_list();
        l_elemen_19_list = p.getL_elemen_19_list();
    }

    /**
     * Main points: chainage, coordinates, bearing and design height at each element boundary, and
     * the vertical curve table.
     */
    public void calZhudianData() {
        // Design heights are written only after calVertical, because height reads the table it
        // builds.
        calPlane();
        calVertical();
        for (L_element6_10 p : l_element6_10_list) {
            p.List9_design_H = height(p.List6_Z);
        }
        finish();
    }

    /** Runs the elements on from the start point, entry 0 of the main points. */
    protected void calPlane() {
        // The list is padded or trimmed to n + 1 entries so that entry k + 1 can be written for
        // each element. An empty list gets a default start point at entry 0.
        ArrayList<L_element6_10> pts = l_element6_10_list;
        int n = l_element1_5_list.size();
        if (pts.isEmpty()) {
            pts.add(new L_element6_10());
        }
        while (pts.size() > n + 1) {
            pts.remove(pts.size() - 1);
        }
        while (pts.size() < n + 1) {
            pts.add(new L_element6_10());
        }
        for (int k = 0; k < n; k++) {
            L_element1_5 e = l_element1_5_list.get(k);
            double k0 = curv(e.List1_Rs), k1 = curv(e.List2_Re);
            // A = sqrt(L / |k1 - k0|). For example, 100 m from a straight to R 400 gives sqrt(100
            // / 0.0025) = 200. Equal curvatures (a straight or an arc) give 0.
            e.List5_A = k0 == k1 ? 0 : Math.sqrt(e.List3_Lse / Math.abs(k1 - k0));
            // Each element starts at the point, bearing and chainage where the previous one ended,
            // so an error in one entry carries on to every later one.
            setPoint(pts.get(k + 1), z(k) + e.List3_Lse, advance(start(k), e, e.List3_Lse));
        }
    }

    /** Prints the main points. */
    protected void finish() {
        System.out.println("主点数据: Z x y H a");
        for (L_element6_10 p : l_element6_10_list) {
            // Chainages are printed as display chainages.
            System.out.println(PrintFileUtils.f(Q2X89.sub2_9B(l_elemen_19_list, p.List6_Z))
                    + PrintFileUtils.f(p.List78_xy.x) + PrintFileUtils.f(p.List78_xy.y)
                    + PrintFileUtils.f(p.List9_design_H) + PrintFileUtils.f(p.List10_bearing));
        }
    }

    /** The vertical curve table: circular curves at the change points, continuous chainages. */
    void calVertical() {
        ArrayList<L_element12_14> hr = l_elemen12_14_list;
        l_elemen_15_18_list.clear();
        int m = hr.size();
        // c holds the continuous chainage of each change point, and t the grade angle of each of
        // the m - 1 grades between them.
        double[] c = new double[m], t = new double[Math.max(m - 1, 0)];
        for (int j = 0; j < m; j++) {
            c[j] = Q2X89.sub2_9C(l_elemen_19_list, hr.get(j).Z, hr.get(j).backCZQ);
        }
        for (int j = 0; j < m - 1; j++) {
            double dz = c[j + 1] - c[j];
            // Two change points at the same chainage give grade 0 instead of a division by zero. A
            // rise of 3 m over 100 m gives atan(0.03), about 1.718 degrees.
            t[j] = dz == 0 ? 0 : Math.atan((hr.get(j + 1).H - hr.get(j).H) / dz);
        }
        for (int j = 0; j < m; j++) {
            L_element12_14 p = hr.get(j);
            // The first point takes its outgoing grade as incoming and the last its incoming as
            // outgoing, so both turn by 0. A single point has both grades 0.
            double tIn = j > 0 ? t[j - 1] : m > 1 ? t[0] : 0, tOut = j < m - 1 ? t[j] : tIn;
            double half = Math.abs(tOut - tIn) / 2;
            L_element15_18 v = new L_element15_18();
            // The end points get no curve, and the sign of R is ignored.
            v.R = j == 0 || j == m - 1 ? 0 : Math.abs(p.R);
            // T = R·tan(half) and E = R·(sec(half) - 1). For R 10000 from +2 % to -1 %, half is
            // about 0.0150 rad, so T is about 150.0 and E about 1.125.
            v.T = v.R * Math.tan(half);
            v.E = v.R * (1 / Math.cos(half) - 1);
            // i is the outgoing grade in percent and t the same grade in degrees.
            v.i = Math.tan(tOut) * 100;
            v.t = Math.toDegrees(tOut);
            // The curve's start and end lie T back and T on along the grade lines: chainage by the
            // cosine, height by the sine.
            v.Zzy = c[j] - v.T * Math.cos(tIn);
            v.Hzy = p.H - v.T * Math.sin(tIn);
            v.Zyz = c[j] + v.T * Math.cos(tOut);
            v.Hyz = p.H + v.T * Math.sin(tOut);
            l_elemen_15_18_list.add(v);
        }
    }

    /** 正算: display chainage z, stake at angle delt from the tangent, d metres out on one side. */
    public ResZhengsuan zhengsuan_line(double z, double delt, double d, boolean left, double H,
                                       boolean backCZQ, int layer_num) {
        ResZhengsuan res = new ResZhengsuan();
        res.left = left;
        res.backCZQ = backCZQ;
        res.delt = delt;
        res.layer_num = layer_num;
        // The layer text is used only when layer_num indexes layer_str, otherwise it is empty.
        res.msg = layer_num >= 0 && layer_num < ResZhengsuan.layer_str.length ? ResZhengsuan.layer_str[layer_num] : "";
        // With no plane elements, only the inputs and the message are returned.
        if (l_element1_5_list.isEmpty()) {
            res.msg = NO_LINE;
            System.out.println(res.msg);
            return res;
        }
        double c = Q2X89.sub2_9C(l_elemen_19_list, z, backCZQ);
        Point p = pos(c);
        res.Zj = Q2X89.sub2_9B(l_elemen_19_list, c);
        res.Xj = p.x;
        res.Yj = p.y;
        res.bearing_r = p.r;
        res.Hj = height(c);
        // The stake turns delt from the tangent bearing: subtracted on the left, added on the
        // right.
        double b = Math.toRadians(p.r + (left ? -delt : delt));
        res.x = p.x + d * Math.cos(b);
        res.y = p.y + d * Math.sin(b);
        double cs = c, w = d;
        // For a skew stake, the section is read at the foot of the stake's own perpendicular, with
        // the offset there. If there is no foot, the stake chainage and d are kept.
        if (delt != 90 && d != 0) {// 斜交: 边桩的垂足
            double[] f = foot(res.x, res.y, -1);
            if (f != null) {
                cs = f[0];
                w = Math.abs(f[1]);
            }
        }
        // s = {design height, cross slope %, slope height}.
        double[] s = section(cs, left, w, H);
        double h = cell(A, 0, 9), dh = cell(A, 0, 10), lam = cell(A, 0, 11);
        res.w = w;
        res.i = s[1];
        res.H.x = s[0];
        res.H.y = s[0] + h;
        // scH is the design height at the stake minus the given height H.
        res.scH = s[0] - H;
        // -1 when matrix A has no rows, 1 otherwise.
        res.sub2_9i.r = A.row.isEmpty() ? -1 : 1;
        res.sub2_9i.left_bianpo = left;
        ResSub2_94sideH r = res.res94;
        r.x = res.x;
        r.y = res.y;
        r.H.x = res.H.x;
        r.H.y = res.H.y;
        r.Hd = s[0];
        r.Hj = res.H.y;
        r.dHd = dh;
        r.na = lam;
        r.h = s[2];
        r.ohj = res.H.y + dh * (lam - 1) - H;
        res.printMain();
        return res;
    }

    /** 反算: measured x, y, H to foot chainage, offset (left -) and the design heights there. */
    public ResFansuan fansuan_line(double x, double y, double H, int I, int layer_num) {
        ResFansuan res = new ResFansuan();
        res.x = x;
        res.y = y;
        res.H = H;
        res.I = I;
        res.layer_num = layer_num;
        if (l_element1_5_list.isEmpty()) {
            System.out.println(NO_LINE);
            return res;
        }
        double[] f = footOrFail(x, y, I);
        Point p = pos(f[0]);
        double h = cell(A, 0, 9), dh = cell(A, 0, 10), lam = cell(A, 0, 11);
        res.Z.x = Q2X89.sub2_9B(l_elemen_19_list, f[0]);
        res.Z.y = f[0];
        // n is the 1-based index of the element holding the foot.
        res.n = f[2] + 1;
        res.d = f[1];
        res.xp = p.x;
        res.yp = p.y;
        res.Hp = height(f[0]);
        res.Jp = h;
        res.dc = A.row.isEmpty() ? 0 : 1;
        // A negative offset (left) selects the left half of the section.
        double[] s = section(f[0], f[1] < 0, Math.abs(f[1]), H);
        ResSub2_9J j = res.mResSub2_9J;
        j.left = f[1] < 0;
        j.i = s[1];
        j.Hdj = s[0];
        j.Hj = s[0] + h;
        j.ohdj = s[0] - H;
        j.ohj = j.Hj + dh * (lam - 1) - H;
        j.na = lam;
        j.dhd = dh;
        j.h = s[2];
        j.n = res.n;
        // A positive slope height means the point lies on the slope, otherwise on the road
        // surface.
        j.lujiorbp = s[2] > 0 ? "边坡" : "路面";
        j.sub2_9i.r = res.dc;
        res.print();
        return res;
    }

    /**
     * 隧道超欠挖: the measured point against the contour of the support parameters in force at its
     * foot (line type 0 开挖, 1 初支, 2 二衬; the contours are the 二衬 line, offset outwards by δ1
     * for 初支 and δ1+δ2 for 开挖). Contour class x on the left, y (x when 0) on the right.
     */
    public ResSuidao suidao_line(double x, double y, double H, int contourLineType) {
        ResSuidao res = new ResSuidao();
        res.Xj = x;
        res.Yj = y;
        res.Hj = H;
        res.mContourLineType = contourLineType;
        // No preferred element, so the nearest foot is used.
        double[] f = footOrFail(x, y, -1);
        double c = f[0];
        res.Zp = Q2X89.sub2_9B(l_elemen_19_list, c);
        res.Hp = height(c);
        SupportingParam sp = null, next = null;
        // Rows with fewer than 5 entries are skipped. The last row in list order whose start
        // chainage is at or before c wins, and next is the row right after it if that has 5
        // entries.
        for (int k = 0; k < supportParam.size(); k++) {
            SupportingParam s = supportParam.get(k);
            if (s.list.size() >= 5 && paramZ(s) <= c) {
                sp = s;
                next = k + 1 < supportParam.size() && supportParam.get(k + 1).list.size() >= 5 ? supportParam.get(k + 1) : null;
            }
        }
        if (sp == null) {
            throw new IllegalStateException("测点不在隧道支护参数范围内");
        }
        double d3 = sp.list.get(4).x;
        // With entry 4's y equal to 1, its x is interpolated by chainage towards the next row's
        // value. For 0.5 at 100 and 1.5 at 200, c = 150 gives 1.0.
        if (sp.list.get(4).y == 1 && next != null && paramZ(next) > paramZ(sp)) {
            d3 += (next.list.get(4).x - d3) * (c - paramZ(sp)) / (paramZ(next) - paramZ(sp));
        }
        // The offset from the shifted axis, negative on the left; its sign picks the contour
        // class.
        res.delt_3 = f[1] - d3;
        Point cls = sp.list.get(1);
        int type = (int) Math.round(res.delt_3 < 0 || cls.y == 0 ? cls.x : cls.y);
        if (type < 1 || type > contourlist.size()) {
            throw new IllegalStateException("没有第" + type + "类轮廓线");
        }
        // The outward offset e is entry 2's x for 初支, plus entry 3's x for 开挖, and 0 for 二衬.
        double e = contourLineType == 0 ? sp.list.get(2).x + sp.list.get(3).x : contourLineType == 1 ? sp.list.get(2).x : 0;
        double v = H - res.Hp;
        // Contours describe only the right half, so the left is mirrored by taking |delt_3|; v is
        // the height above the design height.
        double[] dn = contourDistance(contourlist.get(type - 1), Math.abs(res.delt_3), v);
        res.type_r = type;
        res.sParam = sp;
        res.delt_r = dn[0] - e;
        // The distance along the normal is turned into horizontal and vertical distances by
        // dividing by the normal's components; a near-zero component gives 0.
        res.h_dist = Math.abs(dn[1]) > 1e-6 ? res.delt_r / dn[1] : 0;
        res.v_dist = Math.abs(dn[2]) > 1e-6 ? res.delt_r / dn[2] : 0;
        res.Y = v;
        res.Yg = v - res.v_dist;
        res.print();
        return res;
    }

    /** Every pier and abutment, see duntaiByNo. */
    public ArrayList<ResDuntai> duntaiAll() {
        // Piers in index order, one or two results each.
        ArrayList<ResDuntai> res = new ArrayList<>();
        for (int i = 0; i < centerParam.size(); i++) {
            res.addAll(duntaiByNo(i));
        }
        return res;
    }

    /**
     * Pier or abutment no: its centre item3 out along its X axis (item4 degrees from the tangent)
     * and the points of its class item1 given in skew coordinates (along that axis, along the
     * tangent). At chainage item2.x, and a right one at item2.y when that is not 0.
     */
    public ArrayList<ResDuntai> duntaiByNo(int no) {
        CenterParamItem it = centerParam.get(no);
        ArrayList<ResDuntai> res = new ArrayList<>();
        res.add(duntai(no, it, it.item2.x, it.backCZQ_L));
        // A second, right-side result is made only when item2.y is not 0.
        if (it.item2.y != 0) {
            res.add(duntai(no, it, it.item2.y, it.backCZQ_R));
        }
        return res;
    }

    private ResDuntai duntai(int no, CenterParamItem it, double z, boolean backCZQ) {
        ResDuntai r = new ResDuntai();
        double c = Q2X89.sub2_9C(l_elemen_19_list, z, backCZQ);
        Point p = pos(c);
        r.n = no;
        r.Zn = z;
        r.type = it.item1.x;
        r.dn = it.item3.x;
        r.sita = it.item4.x;
        r.bearing_r = p.r;
        r.Hj = height(c);
        // ax is the bearing of the pier axis, al that of the tangent; points are built on these
        // two, which are not perpendicular unless item4 is 90.
        double ax = Math.toRadians(p.r + r.sita), al = Math.toRadians(p.r);
        r.x = p.x + r.dn * Math.cos(ax);
        r.y = p.y + r.dn * Math.sin(ax);
        int cls = (int) Math.round(r.type);
        if (cls >= 1 && cls <= skewParam.size()) {
            int i = 1;
            for (Point s : skewParam.get(cls - 1).list) {
                ResSub2_9F f = new ResSub2_9F();
                f.P = i++;
                f.X.x = s.x;
                f.X.y = s.y;
                f.x.x = r.x + s.x * Math.cos(ax) + s.y * Math.cos(al);
                f.x.y = r.y + s.x * Math.sin(ax) + s.y * Math.sin(al);
                // D gets the display chainage and offset of each point's foot; with no foot it
                // keeps its default.
                double[] ft = foot(f.x.x, f.x.y, -1);
                if (ft != null) {
                    f.D.x = Q2X89.sub2_9B(l_elemen_19_list, ft[0]);
                    f.D.y = ft[1];
                }
                r.posList.add(f);
            }
        }
        r.print();
        return r;
    }

    /**
     * Stakes from start to end at every display chainage that is a multiple of step, in the order
     * of the line, with side points l to the left and r to the right.
     */
    public ArrayList<ZhuZhuangItem> getZhuZhuangList(double step, double l, double r) {
        // Written as a negation so that NaN is refused as well.
        if (!(step > 0)) {
            throw new IllegalArgumentException("桩距应大于0");
        }
        ArrayList<ZhuZhuangItem> res = new ArrayList<>();
        int n = l_element1_5_list.size();
        if (n == 0) {
            return res;
        }
        // c0 and c1 are the continuous chainages of the line's ends, and off is display minus
        // continuous on the current stretch.
        double c0 = z(0), c1 = z(n);
        res.add(stake(c0, Q2X89.sub2_9B(l_elemen_19_list, c0), l, r));
        double a = c0, off = Q2X89.sub2_9B(l_elemen_19_list, c0) - c0;
        boolean first = true;
        // Each chain break closes the stretch that has a constant off. The extra pass with k at
        // the list size takes the last stretch up to c1.
        for (int k = 0; k <= l_elemen_19_list.size(); k++) {
            double b = c1;
            L_element_19 br = k < l_elemen_19_list.size() ? l_elemen_19_list.get(k) : null;
            if (br != null) {
                b = Q2X89.sub2_9C(l_elemen_19_list, br.ba, true);
                // Breaks not strictly after a and before c1 are skipped, so their stretch merges
                // with the next.
                if (b <= a || b >= c1) {
                    continue;
                }
            }
            // This gives the multiples of step inside the stretch. With step 20 and a start at
            // display 1005.3, ceil(50.265) = 51, so stakes come at 1020, 1040 and so on, up to
            // just before the stretch's end.
            for (double m = Math.ceil((a + off) / step - 1e-9) * step; m < b + off - 1e-6; m += step) {
                // On the first stretch a multiple equal to the start is skipped because the start
                // is already added. On later stretches the break point gets its stake, with the
                // forward chainage.
                if (!first || m > a + off + 1e-9) {
                    res.add(stake(m - off, m, l, r));
                }
            }
            if (br == null) {
                break;
            }
            a = b;
            // After the break, display chainage restarts at fr, where the continuous chainage is
            // b.
            off = br.fr - b;
            first = false;
        }
        // The end point is added with its display chainage, as the loop stops just short of it.
        res.add(stake(c1, Q2X89.sub2_9B(l_elemen_19_list, c1), l, r));
        return res;
    }

    private ZhuZhuangItem stake(double c, double z, double l, double r) {
        ZhuZhuangItem it = new ZhuZhuangItem();
        Point p = pos(c);
        it.Z = z;
        it.H = height(c);
        it.a = p.r;
        it.pos_m = new Point(p.x, p.y);
        // Side points lie square to the tangent: -90 is left, +90 is right.
        it.pos_l = offset(p, -90, l);
        it.pos_r = offset(p, 90, r);
        return it;
    }

    // ---- geometry ----

    static double curv(double r) {
        // The sign of the radius is dropped; the turn direction comes from the element's factor. r
        // = -250 gives 0.004.
        return r == 0 || Math.abs(r) >= INF ? 0 : 1 / Math.abs(r);
    }

    static double mod360(double a) {
        // Java's % keeps the sign, hence the second step: -30 gives 330 and 370 gives 10.
        return (a % 360 + 360) % 360;
    }

    /** Element e at s metres, in its own frame: x ahead, y towards the turn, r the turn (deg). */
    static Point local(L_element1_5 e, double s) {
        double k0 = curv(e.List1_Rs), k1 = curv(e.List2_Re), L = e.List3_Lse;
        Point p = new Point();
        // Constant curvature, or an element with no length, uses closed forms. On a circle of R
        // 100, s = 157.08 (a quarter turn) gives x 100, y 100, r 90.
        if (k0 == k1 || L <= 0) {
            if (k0 == 0) {
                p.x = s;
            } else {
                p.x = Math.sin(s * k0) / k0;
                p.y = (1 - Math.cos(s * k0)) / k0;
                p.r = Math.toDegrees(s * k0);
            }
            return p;
        }
        // clothoid of rate c = dk/ds, measured from its point of zero curvature
        double c = (k1 - k0) / L, a = Math.sqrt(1 / Math.abs(c)), u0 = k0 / c, u1 = u0 + s;
        Point q0 = clothoid(u0, a, c), q1 = clothoid(u1, a, c);
        // t0 is the clothoid's tangent angle at u0. Rotating the chord by -t0 puts the result in
        // the element's own start frame, and r is the tangent's turn from start to s.
        double t0 = u0 * u0 * c / 2, dx = q1.x - q0.x, dy = q1.y - q0.y;
        p.x = dx * Math.cos(t0) + dy * Math.sin(t0);
        p.y = -dx * Math.sin(t0) + dy * Math.cos(t0);
        p.r = Math.toDegrees(u1 * u1 * c / 2 - t0);
        return p;
    }

    private static Point clothoid(double u, double a, double c) {
        // sub2_92 gets |u|. x is mirrored by the sign of u and y by the signs of u and c, so any
        // start curvature and direction works.
        Point b = Q2X89.sub2_92(Math.abs(u), a);
        return new Point(Math.signum(u) * b.x, Math.signum(u) * Math.signum(c) * b.y);
    }

    /** The point s metres into element e that starts at p (r = bearing); its bearing in r. */
    static Point advance(Point p, L_element1_5 e, double s) {
        Point q = local(e, s);
        // A negative factor mirrors the local y and the turn, so the element bends the other way.
        int f = e.List4_Factor < 0 ? -1 : 1;
        double b = Math.toRadians(p.r), cs = Math.cos(b), sn = Math.sin(b);
        Point r = new Point(p.x + q.x * cs - f * q.y * sn, p.y + q.x * sn + f * q.y * cs);
        r.r = mod360(p.r + f * q.r);
        return r;
    }

    /**
     * turn is added to the bearing, so -90 gives the left side and +90 the right.
     */
    static Point offset(Point p, double turn, double d) {
        double b = Math.toRadians(p.r + turn);
        return new Point(p.x + d * Math.cos(b), p.y + d * Math.sin(b));
    }

    static void setPoint(L_element6_10 e, double z, Point p) {
        e.List6_Z = z;
        e.List78_xy.x = p.x;
        e.List78_xy.y = p.y;
        e.List10_bearing = p.r;
    }

    /**
     * The continuous chainage of main point k, which is the start of element k.
     */
    private double z(int k) {
        return l_element6_10_list.get(k).List6_Z;
    }

    private Point start(int k) {
        L_element6_10 e = l_element6_10_list.get(k);
        Point p = new Point(e.List78_xy.x, e.List78_xy.y);
        p.r = e.List10_bearing;
        return p;
    }

    /** Centre-line point at continuous chainage c (r = bearing); past either end it runs straight on. */
    Point pos(double c) {
        int n = l_element1_5_list.size();
        // Needs the n + 1 main points that calPlane writes.
        if (n == 0 || l_element6_10_list.size() < n + 1) {
            throw new IllegalStateException(NO_LINE);
        }
        if (c < z(0)) {
            // Before the start it steps a negative distance straight back from the start point.
            return advance(start(0), STRAIGHT, c - z(0));
        }
        int k = 0;
        // A linear scan to the first element whose end chainage reaches c.
        while (k < n - 1 && c > z(k + 1)) {
            k++;
        }
        if (c > z(n)) {
            return advance(start(n), STRAIGHT, c - z(n));
        }
        return advance(start(k), l_element1_5_list.get(k), c - z(k));
    }

    /**
     * The signed distance of (x, y) ahead of the normal at c. It falls through 0 where c is the
     * foot.
     */
    private double along(double c, double x, double y) {
        Point p = pos(c);
        double b = Math.toRadians(p.r);
        return (x - p.x) * Math.cos(b) + (y - p.y) * Math.sin(b);
    }

    /**
     * Foot of the perpendicular from (x, y): {continuous chainage, offset (right +), element}, the
     * nearest one, or the one on element prefer when there is one; null when there is none.
     */
    double[] foot(double x, double y, int prefer) {
        int n = l_element1_5_list.size();
        double[] best = null;
        for (int k = 0; k < n; k++) {
            // f0 and f1 are the along-distances at the element's ends, and a foot lies inside the
            // element when f0 ≥ 0 ≥ f1.
            double z0 = z(k), z1 = z(k + 1), f0 = along(z0, x, y), f1 = along(z1, x, y), c;
            // Before the first element or past the last, the foot is taken on the straight
            // extension.
            if (k == 0 && f0 < 0) {
                c = z0 + f0;
            } else if (k == n - 1 && f1 > 0) {
                c = z1 + f1;
            } else if (f0 >= 0 && f1 <= 0) {
                double a = z0, b = z1;
                // Bisection keeps along ≥ 0 at a and < 0 at b, for up to 80 steps or until the
                // bracket is under 1e-10.
                for (int i = 0; i < 80 && b - a > 1e-10; i++) {
                    double m = (a + b) / 2;
                    if (along(m, x, y) >= 0) {
                        a = m;
                    } else {
                        b = m;
                    }
                }
                c = (a + b) / 2;
            } else {
                continue;
            }
            Point p = pos(c);
            double b = Math.toRadians(p.r);
            // The offset is the component of (x, y) - p across the tangent.
            double[] r = {c, -(x - p.x) * Math.sin(b) + (y - p.y) * Math.cos(b), k};
            // A foot on the preferred element returns at once; otherwise the smallest |offset|
            // wins, and a tie keeps the earlier one.
            if (k == prefer) {
                return r;
            }
            if (best == null || Math.abs(r[1]) < Math.abs(best[1])) {
                best = r;
            }
        }
        return best;
    }

    private double[] footOrFail(double x, double y, int prefer) {
        if (l_element1_5_list.isEmpty()) {
            throw new IllegalStateException(NO_LINE);
        }
        double[] f = foot(x, y, prefer);
        if (f == null) {
            throw new IllegalArgumentException("测点没有垂足");
        }
        return f;
    }

    /** Design height of the centre line at continuous chainage c. */
    double height(double c) {
        return Q2X89.sub2_9A(l_elemen_15_18_list, c);
    }

    // ---- cross-section ----

    private static double cell(Mat m, int row, int col) {
        // Missing rows or columns read as 0, so absent section data means zero widths.
        return row < m.row.size() && col < m.row.get(row).col.size() ? m.row.get(row).col.get(col).x : 0;
    }

    /** Between rows k and k+1 linear, or 3t²-2t³ where row k says so; outside, the end values or 0. */
    private static double ramp(double[] z, double[] v, boolean[] cubic, double c, boolean hold) {
        // z must ascend for the search. With z {0, 100}, v {2, 6} and c 25, linear gives 3, while
        // cubic gives t = 0.15625 and 2.625.
        int m = z.length;
        // Without hold, chainages outside the table give 0 instead of the end values.
        if (m == 0 || (!hold && (c < z[0] || c > z[m - 1]))) {
            return 0;
        }
        if (c <= z[0]) {
            return v[0];
        }
        if (c >= z[m - 1]) {
            return v[m - 1];
        }
        int k = 0;
        while (c > z[k + 1]) {
            k++;
        }
        double t = (c - z[k]) / (z[k + 1] - z[k]);
        if (cubic[k]) {
            t = t * t * (3 - 2 * t);
        }
        return v[k] + (v[k + 1] - v[k]) * t;
    }

    /** Pavement cross slope (%, rising outwards +) from the superelevation table. */
    private double superelevation(double c, boolean left) {
        int m = l_elemen_21_25_list.size();
        double[] z = new double[m], v = new double[m];
        boolean[] cubic = new boolean[m];
        for (int j = 0; j < m; j++) {
            L_element21_25 e = l_elemen_21_25_list.get(j);
            // The whole table is rebuilt on each call, converting each row's display chainage.
            e.Zcc = Q2X89.sub2_9C(l_elemen_19_list, e.Zc, e.backCZQ);
            z[j] = e.Zcc;
            v[j] = left ? e.iL : e.iR;
            cubic[j] = paowuxian;
        }
        return ramp(z, v, cubic, c, true);
    }

    /** Widening of one side from PM; none outside its rows. */
    private double widening(double c, boolean left) {
        ArrayList<Mat.Item> rows = new ArrayList<>();
        for (Mat.Item it : PM.row) {
            // A row counts for a side only when it has that side's columns and a non-zero chainage
            // or width there.
            if (it.col.size() > (left ? 1 : 3) && (it.col.get(left ? 0 : 2).x != 0 || it.col.get(left ? 1 : 3).x != 0)) {
                rows.add(it);
            }
        }
        int m = rows.size();
        double[] z = new double[m], v = new double[m];
        boolean[] cubic = new boolean[m];
        for (int j = 0; j < m; j++) {
            Mat.Item it = rows.get(j);
            z[j] = Q2X89.sub2_9C(l_elemen_19_list, it.col.get(left ? 0 : 2).x, left ? it.backCZQ_left : it.backCZQ_right);
            v[j] = it.col.get(left ? 1 : 3).x;
            // A non-zero y on the width selects the cubic transition for the stretch after that
            // row.
            cubic[j] = it.col.get(left ? 1 : 3).y != 0;
        }
        return ramp(z, v, cubic, c, false);
    }

    /**
     * Section of class 1 at continuous chainage c, w metres out on one side, for ground height Hg
     * (below the shoulder edge means fill): {design height, cross slope %, slope height}.
     */
    private double[] section(double c, boolean left, double w, double Hg) {
        double H = height(c);
        double med = cell(A, 0, left ? 3 : 4), pave = cell(A, 0, left ? 2 : 5) + widening(c, left);
        double ip = superelevation(c, left), sh = cell(A, 0, left ? 0 : 7);
        // The outer band falls outwards at least at its own grade, steeper when the pavement falls
        // more: ip -2 with 4 gives -4, ip -5 gives -5, and ip +3 gives -4.
        double ish = Math.min(ip, -Math.abs(cell(A, 0, left ? 1 : 6)));
        if (w <= med) {
            return new double[]{H, 0, 0};
        }
        w -= med;
        if (w <= pave) {
            // Height changes by w·ip/100; 3.5 m at -2 % is -0.07 m.
            return new double[]{H + w * ip / 100, ip, 0};
        }
        H += pave * ip / 100;
        w -= pave;
        if (w <= sh) {
            return new double[]{H + w * ish / 100, ish, 0};
        }
        H += sh * ish / 100;
        w -= sh;
        // Ground below the outer edge means fill. On the cut side the band in column 8 is crossed
        // flat before the slope starts.
        boolean fill = Hg < H;
        if (!fill) {// 边沟+碎落台
            double ditch = cell(A, 0, 8);
            if (w <= ditch) {
                return new double[]{H, 0, 0};
            }
            w -= ditch;
        }
        // Row 1 (fill) falls with s = -1, row 2 (cut) rises; with no row the slope adds nothing.
        double[] s = slope(A.row.size() > (fill ? 1 : 2) ? A.row.get(fill ? 1 : 2) : null, w, H, fill ? -1 : 1);
        return new double[]{s[0], s[1], Math.abs(s[0] - H)};
    }

    /** Slope steps of 4 columns (ratio 1:m, height, platform grade %, platform width); the last runs on. */
    private static double[] slope(Mat.Item row, double x, double H, int s) {
        // Columns come in groups of 4, and last is the last group with a positive ratio.
        int g = row == null ? 0 : row.col.size() / 4, last = -1;
        for (int k = 0; k < g; k++) {
            if (row.col.get(4 * k).x > 0) {
                last = k;
            }
        }
        for (int k = 0; k <= last; k++) {
            double m = row.col.get(4 * k).x, hs = row.col.get(4 * k + 1).x;
            double pg = row.col.get(4 * k + 2).x, b = row.col.get(4 * k + 3).x;
            if (m <= 0) {
                continue;
            }
            // The last group, or one with no step height, runs on without end; otherwise a step
            // covers m·hs horizontally. For 1:1.5 and 8 m that is 12 m.
            double run = k == last || hs <= 0 ? Double.MAX_VALUE : m * hs;
            if (x <= run) {
                // The slope in percent is 100/m, so 1:1.5 gives 66.67.
                return new double[]{H + s * x / m, s * 100 / m};
            }
            H += s * hs;
            x -= run;
            if (x <= b) {
                return new double[]{H + s * x * pg / 100, s * pg};
            }
            H += s * b * pg / 100;
            x -= b;
        }
        // With no usable group the height stays at H with slope 0.
        return new double[]{H, 0};
    }

    // ---- tunnel ----

    private double paramZ(SupportingParam s) {
        // Entry 0's x is the row's start chainage.
        return Q2X89.sub2_9C(l_elemen_19_list, s.list.get(0).x, s.backCZQ);
    }

    /** Signed distance (outside +) from (u, v) to a contour and the outward normal: {d, nx, ny}. */
    static double[] contourDistance(ContourClass cc, double u, double v) {
        double[] best = null;
        double px = 0, py = 0;
        for (int k = 0; k < cc.list.size(); k++) {
            ContourItem it = cc.list.get(k);
            double cx = it.item1, cy = it.item2, r = it.item3, ex = it.item4, ey = it.item5;
            if (k == 0) {
                // The first piece starts on the axis: at the arc's top for an arc, or level with
                // its end for a straight.
                px = r > 0 ? cx : 0;
                py = r > 0 ? cy + r : ey;
            }
            // The sentinel end becomes the arc's bottom, or for a straight the current height, so
            // the piece closes on the axis.
            if (ex == 0 && ey == 100) {// 到轴线为止
                ey = r > 0 ? cy - r : py;
            }
            double[] d = r > 0 ? arcDistance(cx, cy, r, px, py, ex, ey, u, v) : segDistance(px, py, ex, ey, u, v);
            // The piece nearest by |distance| wins; zero-length straights return null and are
            // passed over.
            if (d != null && (best == null || Math.abs(d[0]) < Math.abs(best[0]))) {
                best = d;
            }
            px = ex;
            py = ey;
        }
        if (best == null) {
            throw new IllegalStateException("轮廓线没有数据");
        }
        return best;
    }

    /** Clockwise arc about (cx, cy) from (px, py) to (ex, ey). */
    private static double[] arcDistance(double cx, double cy, double r, double px, double py,
                                        double ex, double ey, double u, double v) {
        double a0 = Math.atan2(py - cy, px - cx), a1 = Math.atan2(ey - cy, ex - cx);
        double ap = Math.atan2(v - cy, u - cx), dc = Math.hypot(u - cx, v - cy);
        // Angles run clockwise from the start, so sweep is the arc's extent and at the point's
        // angle within it.
        double sweep = ((a0 - a1) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
        double at = ((a0 - ap) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
        // Inside the sweep the distance is radial, positive outside the circle. The dc check keeps
        // the centre itself out of the division.
        if (at <= sweep && dc > 0) {
            return new double[]{dc - r, (u - cx) / dc, (v - cy) / dc};
        }
        // Outside the sweep the nearer end decides, signed by whether the point is outside the
        // circle.
        boolean near0 = Math.hypot(u - px, v - py) < Math.hypot(u - ex, v - ey);
        return corner(near0 ? px : ex, near0 ? py : ey, u, v, dc >= r ? 1 : -1);
    }

    /** Straight from (px, py) to (ex, ey), outside on its left. */
    private static double[] segDistance(double px, double py, double ex, double ey, double u, double v) {
        double len = Math.hypot(ex - px, ey - py);
        if (len == 0) {
            return null;
        }
        double tx = (ex - px) / len, ty = (ey - py) / len, s = (u - px) * tx + (v - py) * ty;
        // side is positive to the left of travel, which counts as outside, with (-ty, tx) as the
        // normal.
        double side = -(u - px) * ty + (v - py) * tx;
        if (s >= 0 && s <= len) {
            return new double[]{side, -ty, tx};
        }
        return corner(s < 0 ? px : ex, s < 0 ? py : ey, u, v, side >= 0 ? 1 : -1);
    }

    private static double[] corner(double qx, double qy, double u, double v, int sign) {
        double d = Math.hypot(u - qx, v - qy);
        // A point on the corner gives a zero distance and a zero normal.
        return d == 0 ? new double[]{0, 0, 0} : new double[]{sign * d, sign * (u - qx) / d, sign * (v - qy) / d};
    }

    // ---- data ----

    public String getZstr() {
        return Zstr;
    }

    public ArrayList<L_element1_5> getL_element1_5_list() {
        return l_element1_5_list;
    }

    public ArrayList<L_element6_10> getL_element6_10_list() {
        return l_element6_10_list;
    }

    public ArrayList<L_element12_14> getL_elemen12_14_list() {
        return l_elemen12_14_list;
    }

    public ArrayList<L_element15_18> getL_elemen_15_18_list() {
        return l_elemen_15_18_list;
    }

    public ArrayList<L_element_19> getL_elemen_19_list() {
        return l_elemen_19_list;
    }

    public ArrayList<L_element21_25> getL_elemen_21_25_list() {
        return l_elemen_21_25_list;
    }

    public ArrayList<ContourClass> getContourlist() {
        return contourlist;
    }

    public ArrayList<SupportingParam> getSupportParam() {
        return supportParam;
    }

    public ArrayList<CenterParamItem> getCenterParam() {
        return centerParam;
    }

    public ArrayList<SkewPosParamItem> getSkewParam() {
        return skewParam;
    }

    public Mat getA() {
        return A;
    }

    public Mat getPM() {
        return PM;
    }

    public boolean isPaowuxian() {
        return paowuxian;
    }

    /** Superelevation transitions: true the cubic parabola, false linear. */
    public void setLineType(boolean paowuxian) {
        this.paowuxian = paowuxian;
    }

    public void setRowMat_A(int row, double... v) {
        // Column i of the row takes v[i], in the layout that section reads.
        for (int i = 0; i < v.length; i++) {
            A.ColRow(i, row).x = v[i];
        }
    }

    /**
     * Columns 0 to 3 of the row: left chainage, left width (y is the cubic flag), right chainage,
     * right width.
     */
    public void setRowMat_P(int row, double zL, Point wL, double zR, Point wR) {
        PM.ColRow(0, row).x = zL;
        PM.ColRow(1, row).set(wL);
        PM.ColRow(2, row).x = zR;
        PM.ColRow(3, row).set(wR);
    }

    public void setFile(String file) {
        // Sends the output of these result classes to file.
        ResZhengsuan.setFile(file);
        ResSuidao.setFile(file);
        ResDuntai.setFile(file);
    }
}
