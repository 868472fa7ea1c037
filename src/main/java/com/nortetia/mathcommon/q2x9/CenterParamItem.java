/*
 * Groups five Point coefficients for the center-section calculation, a scr point that defaults to
 * (1, 1), an int rightNum and two flags. The five-double constructor wraps each value as the x of
 * a Point whose y is 0. The Point constructor stores the given references as they are, and neither
 * constructor touches item4_5.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

// 中心截面计算的系数
public class CenterParamItem {
    public Point item1 = new Point();// 过水面积
    public Point item2 = new Point();// 1-7aJ+Nm
    public Point item3 = new Point();// 角度
    public Point item4 = new Point();// B/H
    public Point item5 = new Point();// f(Hxy)
    public Point item4_5 = new Point(1, 1);// scr
    public int rightNum;
    public boolean backCZQ_L;
    public boolean backCZQ_R;

    public CenterParamItem() {
    }

    public CenterParamItem(Point item1, Point item2, Point item3, Point item4, Point item5) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
    }

    public CenterParamItem(double v1, double v2, double v3, double v4, double v5) {
        this(new Point(v1, 0), new Point(v2, 0), new Point(v3, 0), new Point(v4, 0), new Point(v5, 0));
    }
}
