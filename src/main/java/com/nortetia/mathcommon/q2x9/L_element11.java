/*
 * Holds Z, crt, H and the average depth t, all doubles that default to zero.
 */
package com.nortetia.mathcommon.q2x9;

public class L_element11 {
    public double Z;// 线编号
    public double crt;// 冲刷线
    public double H;
    public double t;// 平均水深

    public L_element11() {
    }
}
