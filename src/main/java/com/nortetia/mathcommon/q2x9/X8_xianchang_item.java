/*
 * Eight numeric fields printed as a numbered console table row. The static counter i, shared by
 * all instances, prints the header when it is 0 and advances the row number on each toString.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Angle;
import com.nortetia.mathcommon.PrintFileUtils;

/**
 * 现场的数据
 */
public class X8_xianchang_item {
    /**
     * Shared by every instance. Zero triggers the header on the next toString, and each toString
     * increments it.
     */
    public static int i;

    public double d7;
    public double d8;
    public double d9;
    public double d10;
    public double d11;
    public double d12;
    public double d13;
    public double d14;

    @Override
    public String toString() {
        String value = "";
        if (i == 0) { //第一行前打印表头
            String header = "x8_xc" + "\n";
            header += "   ";
            header += PrintFileUtils.f("d7");
            header += PrintFileUtils.f("d8");
            header += PrintFileUtils.f("d9");
            header += PrintFileUtils.f("d10");
            header += PrintFileUtils.f("d11");
            header += PrintFileUtils.f("d12");
            header += PrintFileUtils.f("d13");
            header += PrintFileUtils.f("d14");
            System.out.println(header);
        }
        value += ++i > 0 ? i : "";
        value += "  ";
        // Only d7 is formatted through Angle.toStringdfm("2"); the other fields print as plain
        // numbers.
        value += PrintFileUtils.f((new Angle(this.d7)).toStringdfm("2"));
        value += PrintFileUtils.f(d8);
        value += PrintFileUtils.f(d9);
        value += PrintFileUtils.f(d10);
        value += PrintFileUtils.f(d11);
        value += PrintFileUtils.f(d12);
        value += PrintFileUtils.f(d13);
        value += PrintFileUtils.f(d14);
        return value;
    }
}
