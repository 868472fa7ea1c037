package com.nortetia.java.bean;

/**
 * A plane point: x, y in metres, r an angle in degrees (a bearing, or the distance/bearing pair of
 * FaiMath.distBearing with x the distance), name a point name. Also used as a complex number x+yi.
 * A plain bean, so Gson stores it as it is.
 */
public class Point {
    public double x;
    public double y;
    public double r;
    public String name = "";

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Copies every value of p into this point. */
    public void set(Point p) {
        this.x = p.x;
        this.y = p.y;
        this.r = p.r;
        this.name = p.name;
    }

    @Override
    public String toString() {
        return (name == null || name.isEmpty() ? "" : name + " ") + "(" + x + ", " + y + ")";
    }
}
