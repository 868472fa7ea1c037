/*
 * Holds one curve point: its coordinates, line number, name, label angle, and the start and sweep
 * angles, bounds and rectangle of an arc.
 */
package com.nortetia.cad;

import android.graphics.RectF;

import com.nortetia.java.bean.Point;

public class HCurveVertex {//点
    public Point pointF;
    public int lineSeg;//线号
    public String name;
    public double textAngle;
    public double arcStartAngle;
    public double arcSweepAngle;
    public  double left;
    public  double top;
    public double right;
    public double bottom;
    public RectF arcRect;
    public HCurveVertex(int aLineSeg) {
        lineSeg = aLineSeg;
    }
}
