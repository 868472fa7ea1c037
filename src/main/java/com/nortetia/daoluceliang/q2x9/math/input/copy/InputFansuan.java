/*
 * Holds one inverse-calculation input: the measured coordinates x, y and H, plus I, layer_num and
 * date.
 */
package com.nortetia.daoluceliang.q2x9.math.input.copy;

/**
 *
 * 反算输入
 */
public class InputFansuan {
    public double x;
    public double y;
    public double H;
    public double I;
    public int layer_num;
    public String date;

    public InputFansuan(double x, double y, double H, double I, int layer_num, String date) {
        this.x = x;
        this.y = y;
        this.H = H;
        this.I = I;
        this.layer_num = layer_num;
        this.date = date;
    }

    @Override
    public String toString() {
        String sx = "x=" + x;
        String sy = "y=" + y;
        String sH = "H=" + H;
        return "反算输入" + "\r\n" + "\r\n" + sx + "\r\n" + sy + "\r\n" + sH + "\r\n";
    }

}
