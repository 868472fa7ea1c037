/*
 * Robolectric tests for Q2x8lsData built from intersection points: a start, two curved
 * intersection points and an end. After calZhudianData the project is checked through its
 * main-point list and bearing, then through forward and inverse computation and its reports, and
 * then the curve table and stake-coordinate tables. A JSON round trip must compute the same, and
 * the CAD lists must carry both arcs.
 */
package com.nortetia.daoluceliang.q2x8.math.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.nortetia.cad.CadBean;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputFansuan;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputZhengsuan;
import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;
import com.nortetia.mathcommon.q2x9.result.ResFansuan;
import com.nortetia.mathcommon.q2x9.result.ResZhengsuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Q2X8 project: intersection points to main points, reports, tables and curve lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Q2x8lsDataTest {

    /**
     * Points are added in order start, JD1, JD2, end. Only the start gets 2000, which the list
     * shows as K2+000; JD2 lies 600 m from JD1 at −40°, and the fourth column is each curve's
     * radius, 500 and 300.
     */
    private static Q2x8lsData project() {
        Q2x8lsData d = new Q2x8lsData();
        Q2X8 q = d.q2x8;
        String[] names = {"", "1", "2", ""};
        double[][] jd = {{0, 0, 0, 0}, {800, 0, 200, 500}, {800 + 600 * Math.cos(Math.toRadians(40)), -600 * Math.sin(Math.toRadians(40)), 150, 300},
                {2000, 200, 0, 0}};
        for (int i = 0; i < jd.length; i++) {
            X8_jiaodian_item it = new X8_jiaodian_item(i == 0 ? 2000 : 0, jd[i][0], jd[i][1], new Point(jd[i][2], 0), jd[i][3], new Point(jd[i][2], 0));
            it.name = names[i];
            q.getX8_jd().add(it);
        }
        q.calZhudianData();
        return d;
    }

    @Test
    public void intersectionPointProjectGivesMainPointsReportsAndTables() {
        Q2x8lsData d = project();
        List<String[]> pq = d.toStringPqxqd().getStr_data();
        String[] names = {"QD_", "ZH1_", "HY1_", "YH1_", "HZ1_", "ZH2_", "HY2_", "YH2_", "HZ2_", "ZD_"};
        assertEquals(names.length, pq.size());
        for (int i = 0; i < names.length; i++) {
            // Each row's name starts with its point type, curve number and an underscore, then the
            // stake that begins with K.
            assertTrue(pq.get(i)[1], pq.get(i)[1].startsWith(names[i] + "K"));
        }
        assertEquals("QD_K2+000", pq.get(0)[1]);
        // the first curve turns left by 40 degrees: the bearing at its HZ is 320
        assertEquals(320, d.q2x8.getX8_zd().get(4).a, 1e-9);
        // The first ZH point of the first curve has Factor −1.
        assertEquals(-1, d.q2x8.getX8_zd().get(1).Factor, 0);
        // forward and inverse through the reports
        InputZhengsuan in = new InputZhengsuan(2700, 90, 6, true, false, 0, 0, "");
        ResZhengsuan r = d.jsZhengsuan(in);
        assertTrue(d.toStringZhengsuan(in).contains("加桩设计桩号 =K2+700"));
        // Inverse computation from the forward result must return stake 2700 and offset −6.
        ResFansuan f = d.jsFansuan(new InputFansuan(r.x, r.y, 0, 0, 0, ""));
        assertEquals(2700, f.Z.x, 1e-6);
        assertEquals(-6, f.d, 1e-6);
        assertTrue(d.toStringFansuan(new InputFansuan(r.x, r.y, 0, 0, 0, "")).contains("左路基超高横坡"));
        // 直曲表: start, the named points, end, and no empty-table row
        List<String[]> zq = d.toStringZhiQuBiao().getStr_data();
        // The table has twelve rows, with 起点 at row 0, JD1 at row 3 and 终点 at row 9.
        assertEquals(12, zq.size());
        assertEquals("起点", zq.get(0)[0]);
        assertEquals("JD1", zq.get(3)[0]);
        assertEquals("K2+800", zq.get(3)[2]);// 800 m on from the start at K2+000
        assertEquals("终点", zq.get(9)[0]);
        // A project with no points gives a first row of 没有数据 instead of an empty list.
        assertEquals("没有数据", new Q2x8lsData().toStringZhiQuBiao().getStr_data().get(0)[0]);
        // The stake-coordinate list at a 100 m interval ends on the end point.
        List<String[]> zz = d.toStringZhuZhuangZuoBiao(100, 0, 0).getStr_data();
        assertEquals("终点", zz.get(zz.size() - 1)[0]);
        // stored as JSON and read back, it keeps its points and computes the same
        Q2x8lsData back = new Gson().fromJson(new Gson().toJson(d), Q2x8lsData.class);
        assertEquals(4, back.q2x8.getX8_jd().size());
        // The restored project yields the same Y at stake 2700 to within 1e-9.
        assertEquals(r.y, back.jsZhengsuan(in).y, 1e-9);
    }

    @Test
    public void curveListsCarryTheArcsWithTheirIntersectionPoints() {
        Q2x8lsData d = project();
        // The result holds three lists; the first one's elements of type 1 are arcs, checked in
        // order.
        List<List<CadBean>> cad = d.toStringCad(50, 5, 5);
        assertEquals(3, cad.size());
        int arcs = 0;
        for (CadBean b : cad.get(0)) {
            if (b.type == 1) {
                arcs++;
                // The first arc has radius 500 and the second 300, matching JD1 and JD2, and each
                // arc starts at its HY point and names its JD.
                assertEquals(arcs == 1 ? 500 : 300, b.dRadius, 0);
                assertTrue(b.name1, b.name1.startsWith("HY" + arcs + "_"));
                assertEquals("JD" + arcs, b.namejd);
            }
        }
        assertEquals(2, arcs);
        // The first list ends at the end point.
        assertTrue(cad.get(0).get(cad.get(0).size() - 1).name1.startsWith("ZD_"));
    }
}
