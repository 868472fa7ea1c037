/*
 * Runs the main() of each demo class with System.out swapped for a stream that drops all output
 * and is restored in finally. It then reads the results the demos leave in their static q fields
 * and checks a few: a chainage past a long chain, a profile height, and where two
 * intersection-point lines end.
 */
package com.nortetia.mathcommon.q2x9.demo;

import static org.junit.Assert.assertEquals;

import com.nortetia.mathcommon.q2x9.L_element6_10;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.Q2X89;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;
import com.nortetia.mathcommon.q2x9.X8_zhudian_item;

import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/** Every demo main() runs to its end on its own data. */
public class DemoMainsTest {

    @Test
    public void everyDemoRunsAndItsLinesCloseOnTheirOwnData() throws Exception {
        Class<?>[] demos = {CopyOfDemo_Duntai_1.class, Demo.class, Demo_Duntai_1.class, Demo_Duntai_2.class,
                Demo_Suidao_BaiYanJiao.class, Demo_Suidao_JinShanShi.class, Demo_Suidao_JinShanShiX8.class,
                Demo_Suidao_LuoTuoShan.class, Demo_Zhengsuan_GuangxiHechi.class, Demo_Zhengsuan_GuangxiHechiX8.class,
                Demo_Zhengsuan_SongYaLiJiao.class, Demo_ZhuDian.class, Demo_x8_1.class, Demo_x8_2.class, Demo_x8_3.class,
                Demo_x8_4.class, Demo_x8_5.class, Demo_x8_jinshanshi.class, Demo_x9_test.class};
        // Kept so that finally can put the real stdout back even when a demo throws.
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }
        }));
        try {
            for (Class<?> c : demos) {
                // The cast passes the empty array as the single String[] argument instead of
                // spreading it as varargs.
                c.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            }
        } finally {
            System.setOut(out);
        }
        // the element demo ends where its profile ends, past a 6.938 m long chain
        ArrayList<L_element6_10> pts = Demo_Zhengsuan_GuangxiHechi.q.getL_element6_10_list();
        // sub2_9B turns the last main point's continuous length into the displayed chainage across
        // the break list.
        assertEquals(54724.089, Q2X89.sub2_9B(Demo_Zhengsuan_GuangxiHechi.q.getL_elemen_19_list(), pts.get(pts.size() - 1).List6_Z), 0.01);
        assertEquals(275.602, pts.get(pts.size() - 1).List9_design_H, 0.01);
        // the abutment demo's profile runs on from 600 (14.497) to 785 (14.4)
        assertEquals(14.445, Demo_Duntai_1.q.zhengsuan_line(700, 90, 0, false, 0, false, 0).Hj, 0.001);
        // intersection-point demos end on their last point
        for (Q2X8 q : new Q2X8[]{Demo_x8_3.q, Demo_x8_4.q}) {
            X8_jiaodian_item jd = q.getX8_jd().get(q.getX8_jd().size() - 1);
            X8_zhudian_item zd = q.getX8_zd().get(q.getX8_zd().size() - 1);
            // The last main point must land on the last intersection point within 0.01.
            assertEquals(jd.xy.x, zd.xy.x, 0.01);
            assertEquals(jd.xy.y, zd.xy.y, 0.01);
        }
    }
}
