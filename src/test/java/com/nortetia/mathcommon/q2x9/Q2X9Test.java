/*
 * Checks the alignment maths of Q2X9 and Q2X8 against values the tests derive themselves:
 * coordinates, bearings, spiral parameters, vertical curves, chain breaks, stake lists,
 * cross-sections, tunnel contours and piers. A shared fixture builds an eight-element line. An
 * independent Simpson integration of its curvature gives reference points, which are compared with
 * the forward computation (zhengsuan_line); the inverse (fansuan_line) is checked by feeding those
 * points back. Every test fills a ZhudianParam or a Q2X8 point list and must call calZhudianData
 * before it reads any result.
 */
package com.nortetia.mathcommon.q2x9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;
import com.nortetia.mathcommon.q2x9.result.ResDuntai;
import com.nortetia.mathcommon.q2x9.result.ResFansuan;
import com.nortetia.mathcommon.q2x9.result.ResSuidao;
import com.nortetia.mathcommon.q2x9.result.ResZhengsuan;

import org.junit.Test;

import java.util.ArrayList;

/** Alignment maths against values worked by hand or by an independent formula. */
public class Q2X9Test {
    // Rs, Re, L, factor: straight, spiral, arc, egg spiral 300→600, arc, spiral out, left spiral
    private static final double[][] ELEMENTS = {{0, 0, 100, 0}, {0, 300, 90, 1}, {300, 300, 120, 1},
            {300, 600, 60, 1}, {600, 600, 50, 1}, {600, 0, 60, 1}, {0, 0, 40, 0}, {0, 250, 50, -1}};

    /**
     * Builds the shared line: chainage 5000 at (1000, 2000) with bearing 30°, then each ELEMENTS
     * row as Rs, Re, length and factor. The element lengths sum to 570, so the line ends at
     * chainage 5570.
     */
    private static Q2X9 line() {
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(5000, 1000, 2000, 30);
        for (double[] e : ELEMENTS) {
            p.addLine(e[0], e[1], e[2], e[3]);
        }
        Q2X9 q = new Q2X9();
        q.setZhudianData(p);
        q.calZhudianData();
        return q;
    }

    /** x, y, bearing at s from the start by Simpson's rule on the curvature, element by element. */
    private static double[] reference(double s) {
        // Integrates element by element. Curvature runs linearly from 1/Rs to 1/Re over the
        // element's full length, so the bearing at t is b + f(k0·t + (k1−k0)·t²/(2L)).
        double x = 1000, y = 2000, b = Math.toRadians(30);
        for (double[] e : ELEMENTS) {
            // A radius of 0 counts as zero curvature. A factor of 0 gives f = +1, which has no
            // effect because such rows here have k0 = k1 = 0.
            double k0 = e[0] == 0 ? 0 : 1 / e[0], k1 = e[1] == 0 ? 0 : 1 / e[1], f = e[3] < 0 ? -1 : 1;
            // Only the part of the element up to s is integrated. The curvature rate still divides
            // by the full length e[2], so a partial spiral keeps its true shape.
            double len = Math.min(e[2], s);
            // n must be even so that the weights 1, 4, 2, …, 4, 1 pair up correctly.
            int n = 4000;
            double h = len / n, sx = 0, sy = 0;
            for (int i = 0; i <= n; i++) {
                double t = i * h, th = b + f * (k0 * t + (k1 - k0) * t * t / (2 * e[2]));
                double w = i == 0 || i == n ? 1 : i % 2 == 1 ? 4 : 2;
                sx += w * Math.cos(th);
                sy += w * Math.sin(th);
            }
            // The weighted sums times h/3 give ∫cos θ and ∫sin θ over the integrated length; x
            // follows the cosine of the bearing.
            x += sx * h / 3;
            y += sy * h / 3;
            b += f * (k0 * len + (k1 - k0) * len * len / (2 * e[2]));
            // The remaining distance moves on to the next element. It stops once s is used up,
            // including when s falls exactly on an element end.
            s -= len;
            if (s <= 0) {
                break;
            }
        }
        // The bearing is returned unnormalised; the callers reduce it to [0, 360).
        return new double[]{x, y, Math.toDegrees(b)};
    }

    @Test
    public void straightArcAndSpiralsGiveTheCoordinatesOfAnIndependentIntegrationAndInvertBack() {
        Q2X9 q = line();
        // every element: on the straight, the spiral, the arc, the egg spiral, the left spiral
        for (double s : new double[]{60, 150, 250, 340, 400, 450, 500, 540}) {
            double[] r = reference(s);
            // The arguments are chainage, angle 90° to the tangent, distance 7.5 and true. As the
            // next lines check, true puts the side point on the left, at bearing − 90.
            ResZhengsuan c = q.zhengsuan_line(5000 + s, 90, 7.5, true, 0, false, 0);
            assertEquals(r[0], c.Xj, 1e-6);
            assertEquals(r[1], c.Yj, 1e-6);
            // Normalising keeps a negative bearing in range, e.g. −30 % 360 = −30, +360 = 330, %
            // 360 = 330.
            assertEquals((r[2] % 360 + 360) % 360, c.bearing_r, 1e-7);
            double b = Math.toRadians(c.bearing_r - 90);
            assertEquals(c.Xj + 7.5 * Math.cos(b), c.x, 1e-9);
            assertEquals(c.Yj + 7.5 * Math.sin(b), c.y, 1e-9);
            // Inverting the side point gives back the chainage and a signed offset: negative on
            // the left (−7.5), positive on the right (the 4 m point below).
            ResFansuan f = q.fansuan_line(c.x, c.y, 0, -1, 0);
            assertEquals(5000 + s, f.Z.x, 1e-6);
            assertEquals(-7.5, f.d, 1e-6);
            ResZhengsuan rt = q.zhengsuan_line(5000 + s, 90, 4, false, 0, false, 0);
            assertEquals(4, q.fansuan_line(rt.x, rt.y, 0, -1, 0).d, 1e-6);
        }
        // a stake at 60 degrees to the tangent: its foot gives the square offset
        ResZhengsuan skew = q.zhengsuan_line(5060, 60, 10, false, 0, false, 0);
        // The stake lies 10 m along a line at 60° to the tangent, so its square offset is 10·sin
        // 60° ≈ 8.660.
        assertEquals(10 * Math.sin(Math.toRadians(60)), skew.w, 1e-6);
        // main points: chainage sums the lengths, the end bearing adds every turn
        L_element6_10 end = q.getL_element6_10_list().get(ELEMENTS.length);
        assertEquals(5570, end.List6_Z, 1e-9);
        assertEquals((reference(570)[2] % 360 + 360) % 360, end.List10_bearing, 1e-7);
        // For a spiral from a straight, A = √(R·L) = √27000. For the egg spiral, A = √(L/(1/R1 −
        // 1/R2)) = √(60·600) = √36000.
        assertEquals(Math.sqrt(90 * 300), q.getL_element1_5_list().get(1).List5_A, 1e-9);
        assertEquals(Math.sqrt(60 / (1 / 300.0 - 1 / 600.0)), q.getL_element1_5_list().get(3).List5_A, 1e-9);
        // before the start and past the end the line runs straight on
        ResFansuan before = q.fansuan_line(1000 - 20 * Math.cos(Math.toRadians(30)), 2000 - 20 * Math.sin(Math.toRadians(30)), 0, -1, 0);
        assertEquals(4980, before.Z.x, 1e-6);
        assertEquals(0, before.d, 1e-6);
    }

    @Test
    public void intersectionPointsGiveTheMainPointsOfTheClassicSpiralCurveAndASwitchback() {
        Q2X8 q = new Q2X8();
        double a = Math.toRadians(50), R = 400, L = 100;
        q.getX8_jd().add(new X8_jiaodian_item(1000, 0, 0, new Point(), 0, new Point()));
        // The Point(200, 0) pairs give the entry and exit spirals parameter 200, so L = 200²/400 =
        // 100 m, matching L above.
        q.getX8_jd().add(new X8_jiaodian_item(0, 600, 0, new Point(200, 0), R, new Point(200, 0)));
        // The last point lies 700 m on at 50° from the incoming x direction, a 50° right
        // deflection.
        q.getX8_jd().add(new X8_jiaodian_item(0, 600 + 700 * Math.cos(a), 700 * Math.sin(a), new Point(), 0, new Point()));
        q.calZhudianData();
        // p is the circle shift and m the tangent increment of a symmetric spiral–arc–spiral, both
        // taken to the first correction terms.
        double p = L * L / (24 * R) - Math.pow(L, 4) / (2688 * Math.pow(R, 3)), m = L / 2 - Math.pow(L, 3) / (240 * R * R);
        // T is the tangent length. The total length Lc = R·α + L, since the two spirals add 2L and
        // the arc is R(α − L/R). b0 is the spiral angle L/(2R) = 0.125 rad ≈ 7.16°.
        double T = (R + p) * Math.tan(a / 2) + m, Lc = R * a + L, b0 = Math.toDegrees(L / (2 * R));
        ArrayList<X8_zhudian_item> zd = q.getX8_zd();
        // Six main points: start, spiral start, arc start, arc end, spiral end, end.
        assertEquals(6, zd.size());
        assertEquals(1600 - T, zd.get(1).Z, 1e-4);
        assertEquals(600 - T, zd.get(1).xy.x, 1e-4);
        // The field a grows by the turn: b0 after the entry spiral, 50 − b0 where the exit spiral
        // begins.
        assertEquals(b0, zd.get(2).a, 1e-9);
        assertEquals(50 - b0, zd.get(3).a, 1e-9);
        assertEquals(1600 - T + Lc, zd.get(4).Z, 1e-4);
        assertEquals(600 + T * Math.cos(a), zd.get(4).xy.x, 1e-4);
        assertEquals(T * Math.sin(a), zd.get(4).xy.y, 1e-4);
        // The end chainage adds the 700 m leg less the exit tangent T.
        assertEquals(1600 - T + Lc + 700 - T, zd.get(5).Z, 1e-4);
        assertEquals(R, zd.get(2).Rs, 0);
        assertEquals(200, zd.get(1).A, 0);
        assertEquals(1, zd.get(1).Factor, 0);
        // the element method on the same elements gives the same points
        ZhudianParam zp = new ZhudianParam();
        zp.addStartStock(1000, 0, 0, 0);
        for (L_element1_5 e : q.getL_element1_5_list()) {
            zp.addLine(e.List1_Rs, e.List2_Re, e.List3_Lse, e.List4_Factor);
        }
        Q2X9 x9 = new Q2X9();
        x9.setZhudianData(zp);
        x9.calZhudianData();
        for (int i = 0; i < zd.size(); i++) {
            assertEquals(zd.get(i).xy.x, x9.getL_element6_10_list().get(i).List78_xy.x, 1e-9);
            assertEquals(zd.get(i).xy.y, x9.getL_element6_10_list().get(i).List78_xy.y, 1e-9);
        }
        // a turn of 140 degrees right marked as 220 left: the tangents lie behind the point
        Q2X8 s = new Q2X8();
        // A 20 m arc with no spirals. With isBigZ0 false, the 140° right deflection is taken as a
        // 220° left turn.
        double c = Math.toRadians(140);
        s.getX8_jd().add(new X8_jiaodian_item(0, 0, 0, new Point(), 0, new Point()));
        s.getX8_jd().add(new X8_jiaodian_item(0, 100, 0, new Point(), 20, new Point()));
        s.getX8_jd().add(new X8_jiaodian_item(0, 100 + 100 * Math.cos(c), 100 * Math.sin(c), new Point(), 0, new Point()));
        s.getX8_jd().get(1).isBigZ0 = false;
        // tan 110° is negative, so t ≈ −54.95 and the first tangent point sits at x ≈ 154.95. The
        // arc is 20·3.84 ≈ 76.79 m long.
        double t = 20 * Math.tan(Math.toRadians(110));
        s.calZhudianData();
        assertEquals(100 - t, s.getX8_zd().get(1).xy.x, 1e-6);
        assertEquals(100 - t + 20 * Math.toRadians(220), s.getX8_zd().get(4).Z, 1e-6);
        assertEquals(100 + t * Math.cos(c), s.getX8_zd().get(4).xy.x, 1e-6);
        assertEquals(t * Math.sin(c), s.getX8_zd().get(4).xy.y, 1e-6);
        // Factor −1 marks the turn as left.
        assertEquals(-1, s.getX8_zd().get(2).Factor, 0);
    }

    @Test
    public void verticalCurveIsTheCircleTangentToBothGrades() {
        Q2X9 q = new Q2X9();
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(0, 0, 0, 0);
        p.addLine(0, 0, 400, 0);
        // The grade points are chainage, height and radius: 0→200 rises 4 m (+2 %), 200→400 falls
        // 4 m (−2 %).
        p.addStockHR(0, 100, 0);
        p.addStockHR(200, 104, 5000);
        p.addStockHR(400, 100, 0);
        q.setZhudianData(p);
        q.calZhudianData();
        // Each grade makes atan 0.02 with the horizontal, so the circle's centre lies R/cos(half)
        // below the vertex at 104.
        double half = Math.atan(0.02), yc = 104 - 5000 / Math.cos(half);
        // T = 5000·tan(half) ≈ 100, so the curve spans about 100 to 300; all four chainages are on
        // the circle.
        for (double z : new double[]{120, 180, 200, 260}) {
            assertEquals(yc + Math.sqrt(5000 * 5000 - (z - 200) * (z - 200)), q.zhengsuan_line(z, 90, 0, true, 0, false, 0).Hj, 1e-6);
        }
        // Outside the curve the heights lie on the grades: 100 + 0.02·50 = 101 and 104 − 0.02·150
        // = 101.
        assertEquals(101, q.zhengsuan_line(50, 90, 0, true, 0, false, 0).Hj, 1e-9);
        assertEquals(101, q.zhengsuan_line(350, 90, 0, true, 0, false, 0).Hj, 1e-9);
        L_element15_18 v = q.getL_elemen_15_18_list().get(1);
        assertEquals(5000 * Math.tan(half), v.T, 1e-9);
        // The curve start Zzy is the vertex chainage less the horizontal projection of T.
        assertEquals(200 - v.T * Math.cos(half), v.Zzy, 1e-9);
        // Grades are held in percent, signed by direction.
        assertEquals(2, q.getL_elemen_15_18_list().get(0).i, 1e-9);
        assertEquals(-2, v.i, 1e-9);
    }

    @Test
    public void chainBreaksShiftDisplayChainagesBothWays() {
        Q2X9 q = new Q2X9();
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(0, 0, 0, 0);
        p.addLine(0, 0, 500, 0);
        // A break stated as (continuous distance, new chainage): after 150 m, chainages run 10
        // ahead of the distance.
        p.addBreakStock(150, 160);// short chain: 10 m of chainage skipped
        p.addBreakStock(300, 290);// long chain: 290..300 comes twice
        q.setZhudianData(p);
        q.calZhudianData();
        // Chainage 170 lies 160 m along the line; the bearing is 0, so that is Xj.
        assertEquals(160, q.zhengsuan_line(170, 90, 0, true, 0, false, 0).Xj, 1e-9);
        // Chainage 295 exists twice: at 285 m (before the step back) and at 295 m. The sixth
        // argument true picks the first, false the second.
        assertEquals(285, q.zhengsuan_line(295, 90, 0, true, 0, true, 0).Xj, 1e-9);
        assertEquals(295, q.zhengsuan_line(295, 90, 0, true, 0, false, 0).Xj, 1e-9);
        assertEquals(295, q.fansuan_line(295, 3, 0, -1, 0).Z.x, 1e-6);
        // At x = 285 the displayed chainage is 285 + 10 = 295, the same as at x = 295.
        assertEquals(295, q.fansuan_line(285, 3, 0, -1, 0).Z.x, 1e-6);
        // sub2_9B turns the continuous end length 500 into a displayed chainage: +10 at the short
        // chain, −10 at the long chain.
        assertEquals(500, Q2X89.sub2_9B(q.getL_elemen_19_list(), q.getL_element6_10_list().get(1).List6_Z), 1e-9);
        ArrayList<ZhuZhuangItem> st = q.getZhuZhuangList(50, 0, 0);
        // Chainage 200 stands at x = 190 because 10 m was skipped. No stake is listed at 150, nor
        // at the first 300; 300 appears once, at x = 300.
        double[] z = {0, 50, 100, 200, 250, 300, 350, 400, 450, 500}, x = {0, 50, 100, 190, 240, 300, 350, 400, 450, 500};
        assertEquals(z.length, st.size());
        for (int i = 0; i < z.length; i++) {
            assertEquals(z[i], st.get(i).Z, 1e-9);
            assertEquals(x[i], st.get(i).pos_m.x, 1e-9);
        }
    }

    @Test
    public void stakesCarryTheirSidePointsSquareToTheLine() {
        Q2X9 q = line();
        // Interval 20, left width 5, right width 6.
        ArrayList<ZhuZhuangItem> st = q.getZhuZhuangList(20, 5, 6);
        assertEquals(5000, st.get(0).Z, 0);
        assertEquals(5020, st.get(1).Z, 1e-9);
        assertEquals(5570, st.get(st.size() - 1).Z, 1e-9);
        // The stakes 5000..5560 every 20 make 29, plus the end at 5570.
        assertEquals(30, st.size());
        for (ZhuZhuangItem it : st) {
            double b = Math.toRadians(it.a);
            // The right point is pos_m + 6·(−sin a, cos a) and the left one pos_m + 5·(sin a, −cos
            // a), both square to the line.
            assertEquals(it.pos_m.x - 6 * Math.sin(b), it.pos_r.x, 1e-9);
            assertEquals(it.pos_m.y + 6 * Math.cos(b), it.pos_r.y, 1e-9);
            assertEquals(it.pos_m.x + 5 * Math.sin(b), it.pos_l.x, 1e-9);
            assertEquals(it.pos_m.y - 5 * Math.cos(b), it.pos_l.y, 1e-9);
        }
        // an end a few 1e-8 m past a stake, as the sums of an intersection-point road give: K2+060 once
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(2000, 0, 0, 0);
        p.addLine(0, 0, 60.00000003, 0);
        Q2X9 e = new Q2X9();
        e.setZhudianData(p);
        e.calZhudianData();
        st = e.getZhuZhuangList(20, 0, 0);
        assertEquals(4, st.size());
        assertEquals(2060, st.get(3).Z, 1e-6);
        // An interval of 0 must throw IllegalArgumentException; reaching assertTrue(false) fails
        // the test.
        try {
            q.getZhuZhuangList(0, 0, 0);
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void crossSectionFollowsSuperelevationWideningShouldersAndSlopes() {
        Q2X9 q = new Q2X9();
        ZhudianParam p = new ZhudianParam();
        // The line runs up y, so chainage 175 is y = 175 and a point at x = 3 lies 3 m left.
        p.addStartStock(0, 0, 0, 90);// east: left is +x
        p.addLine(0, 0, 300, 0);
        p.addStockHR(0, 100, 0);
        p.addStockHR(300, 100, 0);
        q.setZhudianData(p);
        q.calZhudianData();
        // shoulder 0.75 at 4 %, pavement 7.5, median 1; ditch 2; h -0.2, layer 0.2, loose 1.2
        q.setRowMat_A(0, 0.75, 4, 7.5, 1, 1, 7.5, 4, 0.75, 2, -0.2, 0.2, 1.2);
        // Row 1 sets the fill slopes and row 2 the cut slope used further down.
        q.setRowMat_A(1, 1.5, 8, 2, 2, 1.75, 8, 0, 0);
        q.setRowMat_A(2, 1, 10, 0, 0);
        L_element21_25 a = new L_element21_25();
        // Crossfall at 100 is −2 % on both sides (normal camber); at 200 it is +6 % left and −6 %
        // right.
        a.add(100, -2, -2);
        L_element21_25 b = new L_element21_25();
        b.add(200, 6, -6);
        q.getL_elemen_21_25_list().add(a);
        q.getL_elemen_21_25_list().add(b);
        q.setRowMat_P(0, 0, new Point(0, 0), 100, new Point(0, 0));
        // Widening is zero at 100 and reaches Point(2, 1) at 200, so at 175 it is 0.75·2 = 1.5.
        q.setRowMat_P(1, 0, new Point(0, 0), 200, new Point(2, 1));
        // at 175 linear: left -2 + 8 * 0.75 = 4 %
        ResZhengsuan l = q.zhengsuan_line(175, 90, 5, true, 200, false, 0);
        assertEquals(4, l.i, 1e-9);
        assertEquals(100.16, l.H.x, 1e-9);
        assertEquals(99.96, l.H.y, 1e-9);
        assertEquals(100.16 - 200, l.scH, 1e-9);
        // cubic: t = 0.84375, right -5.375 %, pavement widened by 1.5 (linear)
        q.setLineType(true);
        ResZhengsuan r = q.zhengsuan_line(175, 90, 9.5, false, 0, false, 0);
        assertEquals(-5.375, r.i, 1e-9);
        // At 9.5 m right, 8.5 m past the median, on the widened pavement.
        assertEquals(100 - 8.5 * 0.05375, r.H.x, 1e-9);
        assertEquals(-5.375, q.zhengsuan_line(175, 90, 10.5, false, 0, false, 0).i, 1e-9);
        // left 4.75 %, shoulder at -4 %; ground below the edge: the fill slopes
        double edge = 100 + 7.5 * 0.0475 - 0.75 * 0.04;
        // 3 m beyond the shoulder on fill at 1:1.5: 2 m down, a slope of −100/1.5 %.
        ResZhengsuan fill = q.zhengsuan_line(175, 90, 1 + 7.5 + 0.75 + 3, true, 0, false, 0);
        assertEquals(edge - 2, fill.H.x, 1e-9);
        assertEquals(-100 / 1.5, fill.i, 1e-9);
        assertEquals(2, fill.res94.h, 1e-9);
        // first step 12 m out and 8 m down, a 2 m platform at 2 %, then 1:1.75 on
        ResZhengsuan fill2 = q.zhengsuan_line(175, 90, 1 + 7.5 + 0.75 + 12 + 2 + 3.5, true, 0, false, 0);
        // 12 m at 1:1.5 falls 8, the 2 m platform 0.04, then 3.5 at 1:1.75 another 2.
        assertEquals(edge - 8 - 0.04 - 2, fill2.H.x, 1e-9);
        // ground above the edge: cut, level over the ditch, then 1:1
        ResZhengsuan cut = q.zhengsuan_line(175, 90, 1 + 7.5 + 0.75 + 2 + 3, true, 200, false, 0);
        // Ground 200 lies above the edge: the 2 m ditch stays level, then 3 m at 1:1 rises 3.
        assertEquals(edge + 3, cut.H.x, 1e-9);
        // inverse on the left pavement, 0.1 below design: layer height and string lines
        double hd = 100 + 2 * 0.0475;
        // Arguments are x, y and the measured height; the point is 0.1 below design.
        ResFansuan g = q.fansuan_line(3, 175, hd - 0.1, -1, 0);
        assertEquals(175, g.Z.x, 1e-9);
        assertEquals(-3, g.d, 1e-9);
        assertTrue(g.mResSub2_9J.left);
        assertEquals(hd, g.mResSub2_9J.Hdj, 1e-9);
        // Hj is the design less the layer 0.2; ohdj is design minus measured.
        assertEquals(hd - 0.2, g.mResSub2_9J.Hj, 1e-9);
        assertEquals(0.1, g.mResSub2_9J.ohdj, 1e-9);
        assertEquals(-0.06, g.mResSub2_9J.ohj, 1e-9);
    }

    @Test
    public void tunnelPointsAreMeasuredAgainstTheContourOfTheirLiningType() {
        Q2X9 q = new Q2X9();
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(0, 0, 0, 0);
        p.addLine(0, 0, 300, 0);
        p.addStockHR(0, 50, 0);
        p.addStockHR(300, 50, 0);
        q.setZhudianData(p);
        q.calZhudianData();
        ContourClass c = new ContourClass();// circle of 5 about 1.5 above the design height
        // Contour type 1 is a circle of radius 5 about a centre 1.5 above the design height.
        c.add(new ContourItem(0, 1.5, 5, 0, 100));
        q.getContourlist().add(c);
        ContourClass w = new ContourClass();// walls 4 out, straight, closed by a floor
        w.add(new ContourItem(0, 0, 4, 4, 0));
        w.add(new ContourItem(0, 0, 0, 4, -1));
        w.add(new ContourItem(0, 0, 0, 0, -1));
        q.getContourlist().add(w);
        SupportingParam s = new SupportingParam();
        // At chainage 100, Point(1, 2) picks type 1 on the left and type 2 on the right of the
        // tunnel centre.
        s.list.add(new Point(100, 0));
        s.list.add(new Point(1, 2));// left circle, right walls
        // Two thicknesses, 0.3 and 0.2. The last argument of suidao_line picks the reference: 2
        // the bare contour, 1 the contour plus 0.3, 0 plus 0.5.
        s.list.add(new Point(0.3, 0));
        s.list.add(new Point(0.2, 0));
        s.list.add(new Point(1, 1));// centre 1 m right, running to 3 m at 200
        SupportingParam s2 = new SupportingParam();
        s2.list.add(new Point(200, 0));
        s2.list.add(new Point(1, 0));
        s2.list.add(new Point(0.3, 0));
        s2.list.add(new Point(0.2, 0));
        // The tunnel centre offset goes from 1 at 100 to 3 at 200, so at 150 it is 2 m right of
        // the road centre.
        s2.list.add(new Point(3, 0));
        q.getSupportParam().add(s);
        q.getSupportParam().add(s2);
        // at 150 the centre is 2 m right; a point 1 m right of the road centre is 1 m left of it
        double u = 1, v = 1.5 + Math.sqrt(5.6 * 5.6 - u * u);
        ResSuidao r2 = q.suidao_line(150, 1, 50 + v, 2);
        assertEquals(-1, r2.delt_3, 1e-9);
        assertEquals(1, r2.type_r);
        assertEquals(0.6, r2.delt_r, 1e-9);
        // v_dist is the radial excess scaled by radius over height above the centre: 0.6·5.6/(v −
        // 1.5).
        assertEquals(0.6 * 5.6 / (v - 1.5), r2.v_dist, 1e-9);
        // Against the thicker references the excess is 0.6 − 0.3 = 0.3 and 0.6 − 0.5 = 0.1.
        assertEquals(0.3, q.suidao_line(150, 1, 50 + v, 1).delt_r, 1e-9);
        assertEquals(0.1, q.suidao_line(150, 1, 50 + v, 0).delt_r, 1e-9);
        // right of the tunnel centre: the walls; 0.5 inside is under-break, 0.5 across
        ResSuidao wall = q.suidao_line(150, 2 + 3.5, 49.6, 2);
        assertEquals(2, wall.type_r);
        assertEquals(-0.5, wall.delt_r, 1e-9);
        assertEquals(-0.5, wall.h_dist, 1e-9);
        assertEquals(150, wall.Zp, 1e-9);
        assertEquals(50, wall.Hp, 1e-9);
        try {
            // Chainage 50 lies before the first support entry at 100, and suidao_line throws
            // IllegalStateException.
            q.suidao_line(50, 0, 50, 2);
            assertTrue(false);
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void piersStandOnTheirSkewAxisWithTheirClassPoints() {
        Q2X9 q = line();
        // Pier at chainage 5060, 2 m out at 60° to the tangent; item2.y = 5080 gives the second
        // result's Zn.
        CenterParamItem it = new CenterParamItem(1, 5060, 2, 60, 0);
        it.item2.y = 5080;
        q.getCenterParam().add(it);
        q.getCenterParam().add(new CenterParamItem(3, 5100, 0, 90, 0));
        SkewPosParamItem k = new SkewPosParamItem();
        // Point(1, 0) is 1 m along the skew axis (bearing + 60); Point(0, 2) is 2 m along the
        // tangent.
        k.list.add(new Point(1, 0));
        k.list.add(new Point(0, 2));
        q.getSkewParam().add(k);
        // Two items give three results: the first gives two, and the third has no class points.
        ArrayList<ResDuntai> all = q.duntaiAll();
        assertEquals(3, all.size());
        ResDuntai d = all.get(0);
        ResZhengsuan c = q.zhengsuan_line(5060, 60, 2, false, 0, false, 0);
        assertEquals(c.x, d.x, 1e-9);
        assertEquals(c.y, d.y, 1e-9);
        assertEquals(c.Hj, d.Hj, 1e-9);
        double ax = Math.toRadians(c.bearing_r + 60), al = Math.toRadians(c.bearing_r);
        assertEquals(d.x + Math.cos(ax), d.posList.get(0).x.x, 1e-9);
        assertEquals(d.y + 2 * Math.sin(al), d.posList.get(1).x.y, 1e-9);
        // The pier centre's 2 m at 60° shifts chainage by 2·cos 60° = 1; the class point adds 2
        // more, giving 5063.
        assertEquals(5060 + 2 * Math.cos(Math.toRadians(60)) + 2, d.posList.get(1).D.x, 1e-6);
        assertEquals(5080, all.get(1).Zn, 0);
        assertTrue(all.get(2).posList.isEmpty());
    }
}
