/*
 * Loads one ZhudianParam into the shared static Q2X9, runs calZhudianData on it, then builds nine
 * ContourClass sets from ContourItem rows. main goes through test1, which calls test and then
 * passes the same instance to testSuidao1; test2 and test3 call test alone. Because q is one
 * static field, every entry point works on the same object. test2s builds a larger parameter set
 * the same way.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_Suidao_JinShanShi {
    /**
     * One instance for the whole class; testSuidao1 gets it from test1 as an argument rather than
     * reading the field.
     */
    public static Q2X9 q = new Q2X9();

    /**
     * test runs first, so q has been given data and calZhudianData has run before q is passed on.
     */
    public static void test1() {
        test();
        testSuidao1(q);
    }

    public static void test2() {
        test();
    }

    public static void test3() {
        test();

    }

    public static void main(String[] args) {
        test1();
    }



    private static void test() {
        ZhudianParam param = new ZhudianParam();
        // 36460 lies inside the 36250 to 39400 span covered by the addStockHR entries below.
        param.addStartStock(36460, 82425.2433, 56426.1503, 356.1677944);

        // Three blocks of four addLine calls: a lead call with 0, 0 as its first two arguments and
        // 0 as its last, then 0→R, R→R, R→0 with one shared sign (R = 600 with -1 here, R = 550
        // with 1 in the next two).
        param.addLine(0, 0, 34.6876, 0);
        param.addLine(0, 600, 80, -1);
        param.addLine(600, 600, 393.0333, -1);
        param.addLine(600, 0, 80, -1);

        param.addLine(0, 0, 102.0559, 0);
        param.addLine(0, 550, 75, 1);
        param.addLine(550, 550, 431.684, 1);
        param.addLine(550, 0, 75, 1);

        param.addLine(0, 0, 22.502, 0);
        param.addLine(0, 550, 75, 1);
        param.addLine(550, 550, 331.1618, 1);
        param.addLine(550, 0, 75, 1);
        // The first value exceeds the second by 8.898 (37738.898 − 37730.0).
        param.addBreakStock(37738.898, 37730.0);
        // Entries ascend from 36250 to 39400, with a third argument of 0 at both ends and 3000 or
        // 5000 between.
        param.addStockHR(36250, 296.212, 0);
        param.addStockHR(36550, 295.612, 3000);
        param.addStockHR(37150, 280.462, 5000);
        param.addStockHR(38150, 274.462, 5000);
        param.addStockHR(39400, 274.462, 0);

        // The param is handed over only after every add call above, and calZhudianData follows it.
        q.setZhudianData(param);

        q.calZhudianData();


        // cc to cc5 have five rows and cc6 to cc8 four; every set ends with a row whose last two
        // arguments are 0.0 and 100.0.
        ContourClass cc = new ContourClass();
        cc.add(new ContourItem(0.0, 2.1, 2.5, 2.1651, 3.35));
        // In the second row of cc to cc5 the fourth argument is the first plus the third and the
        // fifth repeats the second: -0.2598 + 2.8 = 2.5402, with 1.95 carried over.
        cc.add(new ContourItem(-0.2598, 1.95, 2.8, 2.5402, 1.95));
        cc.add(new ContourItem(-2.1598, 1.95, 4.7, 2.1601, 0.0984));
        cc.add(new ContourItem(1.241, 0.4924, 1.0, 1.4674, -0.4817));
        cc.add(new ContourItem(0.0, 5.83, 6.48, 0.0, 100.0));
        ContourClass cc1 = new ContourClass();
        cc1.add(new ContourItem(0.0, 2.1, 2.85, 2.4682, 3.525));
        cc1.add(new ContourItem(-0.2598, 1.95, 3.15, 2.8902, 1.95));
        cc1.add(new ContourItem(0.8956, 1.95, 0.0, 2.8902, -0.825));
        cc1.add(new ContourItem(0.8956, 1.95, 0.0, 1.5362, -0.825));
        cc1.add(new ContourItem(0.0, 5.83, 6.83, 0.0, 100.0));
        ContourClass cc2 = new ContourClass();
        cc2.add(new ContourItem(0.0, 2.1, 2.97, 2.5721, 3.585));
        cc2.add(new ContourItem(-0.2598, 1.95, 3.27, 3.0102, 1.95));
        cc2.add(new ContourItem(0.9022, 1.95, 0.0, 3.0102, -0.92));
        cc2.add(new ContourItem(0.9022, 1.95, 0.0, 1.5693, -0.92));
        cc2.add(new ContourItem(0.0, 5.831, 6.931, 0.0, 100.0));
        ContourClass cc3 = new ContourClass();
        cc3.add(new ContourItem(0.0, 2.1, 3.18, 2.754, 3.69));
        cc3.add(new ContourItem(-0.2598, 1.95, 3.48, 3.2202, 1.95));
        cc3.add(new ContourItem(0.8991, 1.95, 0.0, 3.2202, -1.116));
        cc3.add(new ContourItem(0.8991, 1.95, 0.0, 1.6095, -1.116));
        cc3.add(new ContourItem(0.0, 5.831, 7.131, 0.0, 100.0));
        ContourClass cc4 = new ContourClass();
        cc4.add(new ContourItem(0.0, 3.108, 3.72, 3.026, 5.2718));
        cc4.add(new ContourItem(-0.3498, 2.8579, 4.15, 3.8002, 2.8579));
        cc4.add(new ContourItem(-3.3998, 2.8579, 7.2, 3.4096, 0.5185));
        cc4.add(new ContourItem(1.2344, 1.2658, 2.3, 1.9185, -0.9301));
        cc4.add(new ContourItem(0.0, 5.228, 6.45, 0.0, 100.0));
        ContourClass cc5 = new ContourClass();
        cc5.add(new ContourItem(0.0, 3.108, 4.24, 3.4489, 5.5743));
        cc5.add(new ContourItem(-0.3498, 2.8579, 4.67, 4.3202, 2.8579));
        cc5.add(new ContourItem(-3.3998, 2.8579, 7.72, 3.0332, -1.41));
        cc5.add(new ContourItem(1.8066, -0.5962, 0.0, 2.059, -1.41));
        cc5.add(new ContourItem(0.0, 5.228, 6.95, 0.0, 100.0));
        ContourClass cc6 = new ContourClass();
        cc6.add(new ContourItem(0.0, 4.94, 2.5, 2.4361, 5.5016));
        cc6.add(new ContourItem(-7.3083, 3.2551, 10.0, 2.2103, 0.1899));
        cc6.add(new ContourItem(1.2585, 0.4965, 1.0, 1.4881, -0.4768));
        cc6.add(new ContourItem(0.0, 5.83, 6.48, 0.0, 100.0));
        ContourClass cc7 = new ContourClass();
        cc7.add(new ContourItem(0.0, 4.94, 2.92, 2.8454, 5.596));
        cc7.add(new ContourItem(-7.3083, 3.2551, 10.42, 2.2612, -0.868));
        cc7.add(new ContourItem(1.4945, -0.5376, 0.0, 1.572, -0.868));
        cc7.add(new ContourItem(0.0, 5.83, 6.88, 0.0, 100.0));
        ContourClass cc8 = new ContourClass();
        cc8.add(new ContourItem(0.0, 4.941, 3.03, 2.9526, 5.6217));
        cc8.add(new ContourItem(-7.3083, 3.2561, 10.53, 2.3377, -0.967));
        cc8.add(new ContourItem(1.5025, -0.6013, 0.0, 1.5879, -0.967));
        cc8.add(new ContourItem(0.0, 5.831, 6.981, 0.0, 100.0));
    }

    /**
     * Twenty-one addLine, four addBreakStock and thirteen addStockHR calls, then the same
     * set-then-calculate order on q as in test.
     */
    private static void test2s() {
        ZhudianParam param = new ZhudianParam();
        param.addStartStock(104400, 3196211.063, 500270.057, 143.7416917);

        // Five blocks of four, each a 0, 0 lead call then 0→R, R→R, R→0, with R = 2500 first and
        // 1600 after and signs -1, -1, 1, -1, 1; one more 0, 0 call ends the list.
        param.addLine(0, 0, 22.2641, 0);
        param.addLine(0, 2500, 120, -1);
        param.addLine(2500, 2500, 619.2412, -1);
        param.addLine(2500, 0, 120, -1);

        param.addLine(0, 0, 1305.6312, 0);
        param.addLine(0, 1600, 190, -1);
        param.addLine(1600, 1600, 398.2954, -1);
        param.addLine(1600, 0, 190, -1);

        param.addLine(0, 0, 175.7116, 0);
        param.addLine(0, 1600, 190, 1);
        param.addLine(1600, 1600, 790.2034, 1);
        param.addLine(1600, 0, 190, 1);

        param.addLine(0, 0, 694.7771, 0);
        param.addLine(0, 1600, 190, -1);
        param.addLine(1600, 1600, 324.9705, -1);
        param.addLine(1600, 0, 190, -1);

        param.addLine(0, 0, 806.3119, 0);
        param.addLine(0, 1600, 190, 1);
        param.addLine(1600, 1600, 144.1148, 1);
        param.addLine(1600, 0, 190, 1);

        param.addLine(0, 0, 1742.5564, 0);

        // Pairs ascend; the second value is the larger in the first three and the smaller in the
        // last (111500.759 against 111500).
        param.addBreakStock(106496.39, 106500);
        param.addBreakStock(108773.16, 108800);
        param.addBreakStock(110195.983, 110200);
        param.addBreakStock(111500.759, 111500);

        param.addStockHR(104170, 41.02, 0);
        param.addStockHR(105100, 43.345, 15000);
        param.addStockHR(105500, 43.745, 15000);
        param.addStockHR(106910, 45.860, 15000);
        param.addStockHR(107850, 51.218, 15000);
        param.addStockHR(108250, 50.218, 15000);
        param.addStockHR(109110, 45.469, 15000);
        param.addStockHR(109700, 47.239, 15000);
        param.addStockHR(110230, 45.119, 15000);
        param.addStockHR(111260, 46.458, 15000);
        param.addStockHR(111850, 46.576, 15000);
        param.addStockHR(112520, 49.725, 15000);
        param.addStockHR(113070, 49.615, 0);

        q.setZhudianData(param);

        q.calZhudianData();

        // This single row equals the second row of cc in test.
        ContourClass cc = new ContourClass();
        cc.add(new ContourItem(-0.2598, 1.95, 2.8, 2.5402, 1.95));
    }


    public static void testSuidao1(Q2X9 q) {
    }

    public static void testSuidao11(Q2X9 q) {

    }


}
