/*
 * A record of a station, a position, two Points, a radius, a name and two flags. It can be filled
 * through the constructor or through add, and toString formats it as a numbered table row. The
 * static counter i is shared by all instances: when it is 0, toString prints the header first, and
 * every call advances the row number, so rows are numbered across instances until i is reset.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.PrintFileUtils;

/**
 * 平面线元数据
 */
public class X8_jiaodian_item {
    /**
     * Shared by every instance. Zero triggers the header on the next toString, and each toString
     * increments it.
     */
    public static int i;

    public double Z;
    public Point xy;
    public Point A1;
    public double R;
    public Point A2;

    public String name;

    /**
     * 是否是左边
     */
    public boolean isLeft;
    public boolean isBigZ0;

    /**
     * isLeft and isBigZ0 both start true, and add leaves them unchanged.
     */
    public X8_jiaodian_item() {
        this.name = "";
        this.xy = new Point();
        this.A1 = new Point();
        this.A2 = new Point();
        isLeft = true;
        isBigZ0 = true;
    }

    public X8_jiaodian_item(double iDataZ, double IDataX, double IDataY, Point IDataA1,
                            double IDataR, Point IDataA2) {
        this();
        add(iDataZ, IDataX, IDataY, IDataA1, IDataR, IDataA2);
    }

    public void add(double iDataZ, double IDataX, double IDataY, Point IDataA1, double IDataR,
                    Point IDataA2) {
        Z = iDataZ;
        // xy is replaced by a new Point, while A1 and A2 keep their own objects and are updated
        // through set.
        xy = new Point(IDataX, IDataY);
        A1.set(IDataA1);
        R = IDataR;
        A2.set(IDataA2);
    }

    @Override
    public String toString() {
        String value = "";
        if (i == 0) { //第一行前打印表头
            String header = "平曲线数据-起点交点终点x8_jd" + "\n";
            header += "  ";
            header += PrintFileUtils.f("Z");
            header += PrintFileUtils.f("x");
            header += PrintFileUtils.f("y");
            header += PrintFileUtils.f("A1.x");
            header += PrintFileUtils.f("A1.y");
            header += PrintFileUtils.f("R");
            header += PrintFileUtils.f("A2.x");
            header += PrintFileUtils.f("A2.y");
            System.out.println(header);
        }
        // The pre-increment is always above zero, so the row number is always written, starting at
        // 1 after a reset.
        value += ++i > 0 ? i : "";
        value += "  ";
        value += PrintFileUtils.f(this.Z);
        value += PrintFileUtils.f(this.xy.x);
        value += PrintFileUtils.f(this.xy.y);
        value += PrintFileUtils.f(this.A1.x);
        value += PrintFileUtils.f(this.A1.y);
        value += PrintFileUtils.f(this.R);
        value += PrintFileUtils.f(this.A2.x);
        value += PrintFileUtils.f(this.A2.y);

        return value;
    }
}
