/*
 * A point record with station, position, H, an angle and further values. The constructor zeroes
 * the numbers and creates xy. toString formats the record as one numbered row, and the header is
 * printed to the console first whenever the shared static counter i is 0.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.PrintFileUtils;

/**
 * 主点数据x8_zd
 */
public class X8_zhudian_item {
    /**
     * Shared by every instance. Zero triggers the header on the next toString, and each toString
     * increments it.
     */
    public static int i;

    public double Z;
    public Point xy;
    public double H;
    public double a;//角度
    public double Rs;
    public double Re;
    public double A;
    public double Factor;

    public X8_zhudian_item() {
        xy = new Point();
        Z = 0;
        H = 0;
        a = 0;
        Rs = 0;
        Re = 0;
        A = 0;
        Factor = 0;
    }
    @Override
    public String toString() {
        String value="";
        String Angle2=null;
        if(i==0){ //第一行前打印表头
            String header="主点数据x8_zd"   + "\n";
            header+="   ";
            header+=PrintFileUtils.f("Z");
            header+=PrintFileUtils.f("x");
            header+=PrintFileUtils.f("y");
            header+=PrintFileUtils.f("H");
            header+=PrintFileUtils.f("a");
            header+=PrintFileUtils.f("Rs");
            header+=PrintFileUtils.f("Re");
            header+=PrintFileUtils.f("A");
            header+=PrintFileUtils.f("Factor");
            System.out.println(header);
        }
        value+=++i>0?i:"";
        value+="  ";
        value+=PrintFileUtils.f(this.Z);
        value+=PrintFileUtils.f(this.xy.x);
        value+=PrintFileUtils.f(this.xy.y);
        value+=PrintFileUtils.f(this.H);

        // The angle field is written through Angle.toStringdfm("2") instead of as a plain number.
        Angle2=(new Angle(this.a)).toStringdfm("2");//角度
        value+=PrintFileUtils.f( Angle2);

        value+=PrintFileUtils.f(this.Rs);
        value+=PrintFileUtils.f(this.Re);
        value+=PrintFileUtils.f(this.A);
        value+=PrintFileUtils.f(this.Factor);
        return  value;
    }
}
