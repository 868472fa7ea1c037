/*
 * Holds one forward-calculation input: a station z, an angle delt, an offset d on the left or
 * right side, and the backCZQ flag, H, layer_num and date.
 */
package com.nortetia.daoluceliang.q2x9.math.input.copy;

import com.nortetia.java.bean.Angle;

/**
 *
 * 正算输入
 */
public class InputZhengsuan {
    public double z;
    public double delt;
    public double d;
    public boolean left;
    public boolean backCZQ;
    public double H;
    public int layer_num;
    public String date;

    public InputZhengsuan(double z, double delt, double d, boolean left, boolean backCZQ, double H, int layer_num, String date) {
        this.z = z;
        this.delt = delt;
        this.d = d;
        this.left = left;
        this.backCZQ = backCZQ;
        this.H = H;
        this.layer_num = layer_num;
        this.date = date;
    }

    @Override
    public String toString() {
        // delt is shown through Angle.toStringdfm, and left picks 左 or 右 as the prefix of 边距;
        // backCZQ, H, layer_num and date do not appear.
        return "正算输入" + "\r\n" + "\r\n" + "加桩设计桩号=" + z + "\r\n" + "偏角=" + new Angle(delt).toStringdfm() + "\r\n" + (left ? "左" : "右") + "边距=" + d + "    " + "\r\n";

    }
}
