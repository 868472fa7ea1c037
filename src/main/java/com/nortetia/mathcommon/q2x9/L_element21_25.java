/*
 * add sets Zc, iL and iR together and resets Zcc to zero, leaving backCZQ unchanged.
 */
package com.nortetia.mathcommon.q2x9;

public class L_element21_25 {
    public double Zc;
    public double iL;
    public double iR;
    public double Zcc;
    public boolean backCZQ;

    public void add(double zc, double iL, double iR) {
        this.Zc = zc;
        this.iL = iL;
        this.iR = iR;
        this.Zcc = 0;// 0等待赋值
    }
}
