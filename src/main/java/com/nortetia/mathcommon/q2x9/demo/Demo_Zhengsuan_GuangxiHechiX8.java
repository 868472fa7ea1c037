/*
 * Sets rows 0 to 2 of a shared static Q2X8 through setRowMat_A and calls setLineType(false); main
 * then calls zhengsuan_line and fansuan_line on that same instance.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.Q2X8;

/**
 * 正算
 */
public class Demo_Zhengsuan_GuangxiHechiX8 {
    public static Q2X8 q = new Q2X8();

    public static void main(String[] args) {
        test();

        q.zhengsuan_line(51779.792, 90, 1,
                true,286.245,true,0);
        q.fansuan_line(682867.962,505031.508,
                294.774,0,0);
    }

    public static void test() {
        q.setRowMat_A(0, 0.75, 4.0, 10.5, 1.0, 1.0, 10.5, 4.0, 0.75, 2.5, -0.18, 0.21, 1.125);
        q.setRowMat_A(1, 1.1, 8.0, 3.0, 1.5, 1.3, 8.0, 3.0, 1.5);
        q.setRowMat_A(2, 0.3, 15.0, 3.0, 1.5, 0.3, 15.0, 3.0, 1.5);
        q.setLineType(false);
    }
}
