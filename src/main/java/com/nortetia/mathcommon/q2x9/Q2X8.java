package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

import java.util.ArrayList;

/**
 * 交点法: the line from intersection points (start and end points first and last). Each inner one
 * turns through spiral A1 (A1.y: radius at its straight end, 0 for none), arc R and spiral A2 (A2.y
 * likewise); isBigZ0 false marks a turn of more than 180 degrees, to the side isLeft says. The
 * points become the elements and main points QD, ZH, HY, YH, HZ..., ZD; the rest is Q2X9's.
 */
public class Q2X8 extends Q2X9 {
    private ArrayList<X8_jiaodian_item> x8_jd = new ArrayList<>();
    private ArrayList<X8_zhudian_item> x8_zd = new ArrayList<>();

    public ArrayList<X8_jiaodian_item> getX8_jd() {
        return x8_jd;
    }

    public ArrayList<X8_zhudian_item> getX8_zd() {
        return x8_zd;
    }

    @Override
    protected void calPlane() {
        ArrayList<L_element1_5> el = getL_element1_5_list();
        ArrayList<L_element6_10> pts = getL_element6_10_list();
        el.clear();
        pts.clear();
        int n = x8_jd.size();
        if (n < 2) {
            return;
        }
        double[] b = new double[n - 1];
        for (int j = 0; j < n - 1; j++) {
            Point p = x8_jd.get(j).xy, q = x8_jd.get(j + 1).xy;
            b[j] = mod360(Math.toDegrees(Math.atan2(q.y - p.y, q.x - p.x)));
        }
        Point hz = new Point(x8_jd.get(0).xy.x, x8_jd.get(0).xy.y);
        hz.r = b[0];
        double z = x8_jd.get(0).Z;
        add(pts, z, hz);
        for (int j = 1; j < n; j++) {
            double b1 = Math.toRadians(b[j - 1]);
            Point to = x8_jd.get(j).xy;
            L_element1_5[] curve = new L_element1_5[0];
            double t1 = 0;
            if (j < n - 1) {
                X8_jiaodian_item jd = x8_jd.get(j);
                double dl = (b[j] - b[j - 1] + 540) % 360 - 180, R = Math.abs(jd.R);
                int s = dl < 0 ? -1 : 1;
                double al = Math.abs(dl);
                if (!jd.isBigZ0) {
                    s = jd.isLeft ? -1 : 1;
                    al = mod360(s * dl);
                }
                L_element1_5 e1 = spiral(jd.A1.y, R, R > 0 ? jd.A1.x : 0, s);
                L_element1_5 e3 = spiral(R, jd.A2.y, R > 0 ? jd.A2.x : 0, s);
                double arc = Math.toRadians(al - local(e1, e1.List3_Lse).r - local(e3, e3.List3_Lse).r);
                curve = new L_element1_5[]{e1, line(R, R, R == 0 ? 0 : Math.max(0, arc * R), s), e3};
                // the curve from the origin ends at T1·u1 + T2·u2 from ZH: solve for T1
                Point e = new Point();
                e.r = b[j - 1];
                for (L_element1_5 c : curve) {
                    e = advance(e, c, c.List3_Lse);
                }
                double b2 = Math.toRadians(b[j]), det = Math.sin(b2 - b1);
                t1 = Math.abs(det) > 1e-12 ? (e.x * Math.sin(b2) - e.y * Math.cos(b2)) / det : 0;
            }
            double L0 = Math.max(0, (to.x - t1 * Math.cos(b1) - hz.x) * Math.cos(b1) + (to.y - t1 * Math.sin(b1) - hz.y) * Math.sin(b1));
            L_element1_5 straight = line(0, 0, L0, 0);
            el.add(straight);
            hz = advance(hz, straight, L0);
            z += L0;
            x8_jd.get(j).Z = z + t1;// 交点桩号: ZH + T1 (the end point: ZD)
            add(pts, z, hz);
            for (int k = 0; k < curve.length; k++) {
                el.add(curve[k]);
                hz = advance(hz, curve[k], curve[k].List3_Lse);
                z += curve[k].List3_Lse;
                if (k == curve.length - 1) {
                    hz.r = b[j];
                }
                add(pts, z, hz);
            }
        }
    }

    @Override
    protected void finish() {
        x8_zd.clear();
        ArrayList<L_element1_5> el = getL_element1_5_list();
        ArrayList<L_element6_10> pts = getL_element6_10_list();
        for (int k = 0; k < pts.size(); k++) {
            L_element6_10 p = pts.get(k);
            X8_zhudian_item it = new X8_zhudian_item();
            it.Z = p.List6_Z;
            it.xy = new Point(p.List78_xy.x, p.List78_xy.y);
            it.H = p.List9_design_H;
            it.a = p.List10_bearing;
            if (k < el.size()) {
                L_element1_5 e = el.get(k);
                it.Rs = e.List1_Rs;
                it.Re = e.List2_Re;
                it.A = e.List5_A;
                it.Factor = e.List4_Factor;
            }
            x8_zd.add(it);
        }
        X8_zhudian_item.i = 0;
        for (X8_zhudian_item it : x8_zd) {
            System.out.println(it);
        }
    }

    private static void add(ArrayList<L_element6_10> pts, double z, Point p) {
        L_element6_10 e = new L_element6_10();
        setPoint(e, z, p);
        pts.add(e);
    }

    private static L_element1_5 line(double rs, double re, double len, int factor) {
        L_element1_5 e = new L_element1_5();
        e.List1_Rs = rs;
        e.List2_Re = re;
        e.List3_Lse = len;
        e.List4_Factor = factor;
        return e;
    }

    /** Spiral with parameter a from radius rs to re (0 = none); of no length where a is 0. */
    private static L_element1_5 spiral(double rs, double re, double a, int factor) {
        L_element1_5 e = line(rs, re, a * a * Math.abs(curv(re) - curv(rs)), factor);
        e.List5_A = a;
        return e;
    }
}
