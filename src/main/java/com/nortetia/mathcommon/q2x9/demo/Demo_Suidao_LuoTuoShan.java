/*
 * Loads one ZhudianParam into a shared static Q2X9, runs calZhudianData, and builds two four-row
 * ContourClass sets. main calls setFile on q before test1, so the name is set before any data is
 * loaded or calculated; test1 and test2 both route to the same private test.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_Suidao_LuoTuoShan {
    public static Q2X9 q = new Q2X9();

    public static void main(String[] args) {
        q.setFile("骆驼山隧道left标准");

        test1();
    }

    public static void test1() {
        test();
    }

    public static void test2() {
        test();
    }

    private static void test() {
        ZhudianParam param = new ZhudianParam();
        param.addStartStock(56188.6868, 3394609.373, 473373.386, 343.3534778);

        // A 0, 0 lead call, then 0→1900, 1900→1900, 1900→0, all with sign 1.
        param.addLine(0, 0, 797.0015, 0);
        param.addLine(0, 1900, 250, 1);
        param.addLine(1900, 1900, 1655.0276, 1);
        param.addLine(1900, 0, 250, 1);
        // Entries ascend from 56220 to 59000 with third argument 0 at both ends; the start value
        // 56188.6868 lies just below the first.
        param.addStockHR(56220, 68.26,0);
        param.addStockHR(57210, 53.41,11000);
        param.addStockHR(57840, 64.12,15000);
        param.addStockHR(59000, 40.92,0);
        q.setZhudianData(param);

        q.calZhudianData();

        ContourClass cc = new ContourClass();
        // Both sets share this first row and the last; here fourth = first + third (0 + 6.12) and
        // fifth repeats the second (1.5).
        cc.add(new ContourItem(0, 1.5, 6.12,6.12,1.5));
        cc.add(new ContourItem(4.7022, 1.5, 0,6.12,0.2008));
        cc.add(new ContourItem(5.22, 0.2008, 0.9,5.5532,-0.6352));
        cc.add(new ContourItem(0,13.299, 15.0,0,100));

        ContourClass cc1 = new ContourClass();
        cc1.add(new ContourItem(0, 1.5, 6.12,6.12,1.5));
        cc1.add(new ContourItem(-2.5, 1.5, 8.62,5.9989,0.0602));
        cc1.add(new ContourItem(5.013, 0.2273, 1,5.371,-0.7064));
        cc1.add(new ContourItem(0,13.299, 15.0,0,100));
    }

    public static void testSuidao3(Q2X9 q3, boolean flag) {

    }
}
