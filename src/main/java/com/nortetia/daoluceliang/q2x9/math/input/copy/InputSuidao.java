/*
 * Holds one tunnel input point, made of measured three-dimensional coordinates x, y and H, a
 * contour line type and a date.
 */
package com.nortetia.daoluceliang.q2x9.math.input.copy;

/**
 *
 * 隧道输入
 */
public class InputSuidao {
    public double x;
    public double y;
    public double H;
    public int mContourLineType;
    public String date;

    public InputSuidao(double x, double y, double H, int mContourLineType, String date) {
        this.x = x;
        this.y = y;
        this.H = H;
        this.mContourLineType = mContourLineType;
        this.date = date;
    }

    @Override
    public String toString() {
        String sx = "x=" + x;
        String sy = "y=" + y;
        String sH = "H=" + H;

        return "隧道输入全站仪实测测点三维坐标" + "\r\n" + "\r\n" + sx + "\r\n" + sy + "\r\n" + sH;
    }

}
