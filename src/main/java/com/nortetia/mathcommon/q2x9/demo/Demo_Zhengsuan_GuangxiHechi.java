/*
 * Fills a shared static Q2X9 with a ZhudianParam, runs calZhudianData, sets rows 0 to 2 through
 * setRowMat_A and calls setLineType(false). main then calls zhengsuan_line and fansuan_line on
 * that same instance, so test runs before both.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

/**
 * 正算
 */
public class Demo_Zhengsuan_GuangxiHechi {
    public static Q2X9 q = new Q2X9();

    public static void main(String[] args) {
        test();

        // The first argument, 51779.792, is the value given to addStartStock.
        q.zhengsuan_line(51779.792, 90, 1,
                true,286.245,true,0);
        q.fansuan_line(682867.962,505031.508,
                294.774,0,0);
    }

    public static void test() {
        ZhudianParam param = new ZhudianParam();

        // 起始点的说明
        param.addStartStock(51779.792,683066.660, 505123.728,212.1631361);
        // 1-2
        param.addLine(0,713.33,240,-1);
        param.addLine(713.33, 713.33, 600.9709,-1);
        param.addLine(713.33,0,230,-1);
        // 2-3
        param.addLine(0,1092.843,165,1);
        // Segments 1-2 and 2-3 have no 0, 0 lead call and unequal outer third arguments (240 vs
        // 230, 165 vs 130); 3-4 and 4-5 begin with one.
        param.addLine(1092.843,1092.843,424.6516,1);
        param.addLine(1092.843,0,130,1);
        // 3-4
        param.addLine(0,0,200.3155,0);
        param.addLine(0, 720, 150, -1);
        param.addLine(720,720,457.9755,-1);
        param.addLine(720,0,150,-1);
        // 4-5
        param.addLine(0,0,202.3196,0);
        // Called once, after every addLine; the first value exceeds the second by 6.938.
        param.addBreakStock(53570.416,53563.478);

        // 设置各点的高程也就是水准数据
        param.addStockHR(50750, 286.067,0);
        // Six entries ascending from 50750 to 54724.089, third argument 0 only at the two ends.
        param.addStockHR(51350, 287.867,100000);
        param.addStockHR(52150, 285.467,120000);
        param.addStockHR(53160, 288.493,49000);
        param.addStockHR(54600, 274.733,15000);
        param.addStockHR(54724.089, 275.602,0);

        q.setZhudianData(param);

        q.calZhudianData();

        // Row 0 takes twelve values whose first eight are mirror-symmetric (0.75, 4.0, 10.5, 1.0,
        // then reversed); rows 1 and 2 take eight each.
        q.setRowMat_A(0, 0.75, 4.0, 10.5, 1.0, 1.0, 10.5, 4.0,
                0.75, 2.5, -0.18, 0.21, 1.125);
        q.setRowMat_A(1, 1.1, 8.0, 3.0, 1.5, 1.3, 8.0, 3.0, 1.5);
        q.setRowMat_A(2, 0.3, 15.0, 3.0, 1.5, 0.3, 15.0, 3.0, 1.5);
        q.setLineType(false);
    }
}
