/*
 * Builds one small road project in Q2x9lsData and checks its text reports, tables and viewer curve
 * lists against values derived here from the same inputs. The shared project() fixture loads
 * several kinds of data into the Q2X9 engine: horizontal elements, a chainage break, three
 * vertical points, superelevation, widening, contour, pier and skew data. It runs calZhudianData
 * before any report is read. Each test then calls the report methods on that object, and a new
 * empty Q2x9lsData stands for the no-data case.
 */
package com.nortetia.daoluceliang.q2x9.math.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.nortetia.cad.CadBean;
import com.nortetia.common.bean.TableDataBean;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputFansuan;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputSuidao;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputZhengsuan;
import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.CenterParamItem;
import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.L_element21_25;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.SkewPosParamItem;
import com.nortetia.mathcommon.q2x9.SupportingParam;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;
import com.nortetia.mathcommon.q2x9.result.ResZhengsuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Q2X9 project's reports, tables and curve lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Q2x9lsDataTest {

    /**
     * Returns a new instance on each call, so tests cannot disturb each other. The third arguments
     * of addLine add up to 120+80+150+80+100 = 530 m, and with the 10 m break at 1300/1310 the end
     * falls at K1+540. The vertical points at 1000, 1250 and 1600 give grades of 5/250 and, across
     * the break, -4/340, with radius 8000 at the middle point.
     */
    static Q2x9lsData project() {
        Q2x9lsData d = new Q2x9lsData();
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(1000, 5000, 8000, 45);
        p.addLine(0, 0, 120, 0);
        p.addLine(0, 500, 80, 1);
        p.addLine(500, 500, 150, 1);
        p.addLine(500, 0, 80, 1);
        p.addLine(0, 0, 100, 0);
        p.addBreakStock(1300, 1310);
        p.addStockHR(1000, 300, 0);
        p.addStockHR(1250, 305, 8000);
        p.addStockHR(1600, 301, 0);
        Q2X9 q = d.q2x9;
        q.setZhudianData(p);
        // Main points are computed here, after setZhudianData and before the remaining tables are
        // filled, so they exist when the reports read them.
        q.calZhudianData();
        q.setRowMat_A(0, 0.75, 4, 7.5, 1, 1, 7.5, 4, 0.75, 2, -0.2, 0.2, 1.2);
        q.setRowMat_A(1, 1.5, 8, 2, 2);
        q.setRowMat_A(2, 1, 10, 0, 0);
        L_element21_25 s = new L_element21_25();
        // Sets superelevation -2 on both sides from chainage 1000; the inverse report echoes this
        // as the right cross slope.
        s.add(1000, -2, -2);
        q.getL_elemen_21_25_list().add(s);
        q.setRowMat_P(0, 1100, new Point(0.5, 0), 1100, new Point(0, 0));
        ContourClass c = new ContourClass();
        c.add(new ContourItem(0, 1.5, 5, 0, 100));
        q.getContourlist().add(c);
        SupportingParam sp = new SupportingParam();
        sp.list.add(new Point(1000, 0));
        sp.list.add(new Point(1, 0));
        sp.list.add(new Point(0.3, 0));
        sp.list.add(new Point(0.2, 0));
        sp.list.add(new Point(0, 0));
        q.getSupportParam().add(sp);
        q.getCenterParam().add(new CenterParamItem(1, 1050, 0, 90, 0));
        SkewPosParamItem k = new SkewPosParamItem();
        k.list.add(new Point(3, 0));
        q.getSkewParam().add(k);
        d.wc_zhudian = 1;
        return d;
    }

    @Test
    public void reportsOfForwardInverseAndTunnelAgreeWithTheEngine() {
        Q2x9lsData d = project();
        // Forward calculation at chainage 1050, angle 90, offset 5; the report must show the stake
        // and the right-side x rounded to four decimals.
        InputZhengsuan in = new InputZhengsuan(1050, 90, 5, false, false, 0, 0, "");
        d.inputZhengsuan.add(in);
        ResZhengsuan r = d.jsZhengsuan(in);
        String z = d.toStringZhengsuan(in);
        assertTrue(z, z.contains("加桩设计桩号 =K1+050"));
        assertTrue(z, z.contains("右边桩坐标x =" + Math.round(r.x * 10000) / 10000.0));
        // Feeding the forward result back with a height 0.1 below the design elevation must
        // recover the chainage, offset 5 and a hang height of 0.1.
        InputFansuan f = new InputFansuan(r.x, r.y, r.H.x - 0.1, 0, 0, "");
        String fs = d.toStringFansuan(f);
        assertTrue(fs, fs.contains("垂点设计桩号：Z=K1+050"));
        assertTrue(fs, fs.contains("测点边距dR=5"));
        assertTrue(fs, fs.contains("右路基超高横坡（%）=-2"));
        assertTrue(fs, fs.contains("测点路面挂线高度 =0.1"));
        // past the break (1300 = 1310) the report shows display chainages
        ResZhengsuan after = d.jsZhengsuan(new InputZhengsuan(1400, 90, 0, true, false, 0, 0, ""));
        assertTrue(d.toStringFansuan(new InputFansuan(after.Xj, after.Yj, 0, 0, 0, "")).contains("Z=K1+400"));
        // A point 0.4 above the crown height Hj + 6.5 must read as 0.4 against the second lining
        // contour.
        double crown = r.Hj + 6.5;
        String t = d.toStringSuidao(new InputSuidao(r.Xj, r.Yj, crown + 0.4, 2, ""));
        assertTrue(t, t.contains("测点超欠挖值delt_r=0.4"));
        assertTrue(t, t.contains("二衬轮廓线"));
        // an empty project says so instead of failing
        assertTrue(new Q2x9lsData().toStringSuidao(new InputSuidao(0, 0, 0, 0, "")).contains("输入数据有误"));
        // stored as JSON and read back, it computes the same
        Q2x9lsData back = new Gson().fromJson(new Gson().toJson(d), Q2x9lsData.class);
        // Comparing x to within 1e-9 after reading back shows that the fields the calculation uses
        // survive serialisation.
        assertEquals(r.x, back.jsZhengsuan(in).x, 1e-9);
        assertEquals(1, back.inputZhengsuan.size());
    }

    @Test
    public void tablesLabelMainPointsAndShowDisplayChainages() {
        Q2x9lsData d = project();
        List<String[]> pq = d.toStringPqxqd().getStr_data();
        String[] names = {"起点", "ZH", "HY", "YH", "HZ", "终点"};
        // One row per main point, in order from start to end, six in all.
        assertEquals(names.length, pq.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], pq.get(i)[0]);
        }
        assertEquals("K1+120", pq.get(1)[1]);
        assertEquals("K1+540", pq.get(5)[1]);// 530 m of line plus the 10 m break
        assertEquals("K1+000", d.toStringPqxy().getStr_data().get(0)[6]);
        // the vertical curve ends past the break: SYZ shown as display chainage
        TableDataBean sq = d.toStringSqxZp();
        // Tangent length of the vertical curve: R·tan of half the change in grade angle, from
        // grade 5/250 to grade -4/340.
        double t = 8000 * Math.tan((Math.atan(5 / 250.0) - Math.atan(-4 / 340.0)) / 2);
        assertEquals("K1+310", sq.getStr_data().get(0)[12]);
        String[] row = sq.getStr_data().get(1);
        // The curve end lies 250 m past K1+000 at the middle point, plus the horizontal part of
        // the tangent t·cos(atan(-4/340)), plus the 10 m break; only the whole metres are
        // compared.
        assertTrue(row[9], row[9].startsWith("K1+" + (int) (250 + t * Math.cos(Math.atan(-4 / 340.0)) + 10)));
        // The vertical table's column 7 must match column 2 of the second main-point row.
        assertEquals(row[7], d.toStringZhudian().getStr_data().get(1)[2]);
        assertEquals("竖曲线终点SZD", d.toStringSqx().getStr_data().get(2)[0]);
        assertEquals("-10", d.toStringDlz().getStr_data().get(0)[3]);
        assertEquals("轮廓线1", d.toStringLkxzd().getStr_data().get(0)[0]);
        assertEquals("1+0i", d.toStringDszh().getStr_data().get(0)[1]);
        assertEquals("填方1", d.toStringLjbzhdm().getStr_data().get(3)[1]);
        assertEquals("线性渐变", d.toStringLjcghp().getStr_data().get(0)[4]);
        assertEquals("0.5", d.toStringLjjk().getStr_data().get(0)[2]);
        assertEquals("0#桥台", d.toStringDuntaizx().getStr_data().get(0)[0]);
        assertEquals("3", d.toStringDuntaixj().getStr_data().get(1)[1]);
        // stakes every 50 m: four interior main points, then the stakes from 起点 to 终点
        List<String[]> zz = d.toStringZhuZhuangZuoBiao(50, 0, 0).getStr_data();
        assertEquals("ZH", zz.get(0)[0]);
        assertEquals("起点", zz.get(4)[0]);
        // The first stake after the start is 50 m on, at K1+050.
        assertEquals("K1+050", zz.get(5)[1]);
        assertEquals("终点", zz.get(zz.size() - 1)[0]);
        // An empty project yields a single row that says there is no data.
        assertEquals("没有数据", new Q2x9lsData().toStringPqxqd().getStr_data().get(0)[0]);
    }

    @Test
    public void curveListsForTheViewerFollowTheLine() {
        // A nonzero second argument (4) adds a third list whose arcs are offset by that amount, so
        // its radius is 500 + 4 = 504.
        List<List<CadBean>> cad = project().toStringCad(20, 4, 6);
        assertEquals(3, cad.size());
        List<CadBean> m = cad.get(0);
        assertTrue(m.get(0).name1.startsWith("QD_"));
        assertTrue(m.get(m.size() - 1).name1.startsWith("ZD_"));
        int arcs = 0;
        for (CadBean b : m) {
            // Type 1 marks an arc; only the circular curve between HY and YH is one.
            if (b.type == 1) {
                arcs++;
                assertEquals(500, b.dRadius, 0);
                assertTrue(b.name1.startsWith("HY_") && b.name2.startsWith("YH_"));
            }
        }
        assertEquals(1, arcs);
        for (CadBean b : cad.get(1)) {
            if (b.type == 1) {
                assertEquals(504, b.dRadius, 1e-9);// left of a right turn: outside
            }
        }
        // With the second argument at 0 the offset list is dropped, leaving two lists.
        assertEquals(2, project().toStringCad(20, 0, 6).size());
    }
}
