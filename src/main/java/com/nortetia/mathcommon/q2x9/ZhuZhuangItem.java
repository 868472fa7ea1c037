/*
 * Holds a station, H, a and three Points named centre, left and right. The constructor creates all
 * three Points so they are never null. toString writes one row with no header or counter.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.PrintFileUtils;

/**
 * 计算得来的数据
 */
public class ZhuZhuangItem {
    /**
     * 桩号
     */
    public double Z;
    public double H;
    public double a;

    /**  中心坐标 */
    public Point pos_m;
    /**  左边点坐标 */
    public Point pos_l;
    /**  右边点坐标 */
    public Point pos_r;

    public ZhuZhuangItem() {
        pos_m = new Point();
        pos_l = new Point();
        pos_r = new Point();
    }

    @Override
    public String toString() {
        // Order: Z, H, a, then x and y of the centre, left and right points.
        String value = PrintFileUtils.f(this.Z);
        value += PrintFileUtils.f(this.H);
        value += PrintFileUtils.f(this.a);

        value += PrintFileUtils.f(this.pos_m.x);
        value += PrintFileUtils.f(this.pos_m.y);

        value += PrintFileUtils.f(this.pos_l.x);
        value += PrintFileUtils.f(this.pos_l.y);

        value += PrintFileUtils.f(this.pos_r.x);
        value += PrintFileUtils.f(this.pos_r.y);

        return "" + value;
    }
}
