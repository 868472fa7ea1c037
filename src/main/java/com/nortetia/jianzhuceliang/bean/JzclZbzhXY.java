/*
 * Converts a point between two frames that share a rotation of Degree degrees; flag1 picks the
 * direction, and any other value returns an unfilled Point.
 */
package com.nortetia.jianzhuceliang.bean;

import com.nortetia.java.bean.Point;

public class JzclZbzhXY {

    public int flag1;
    public double x1;
    public double y1;
    public double x2;
    public double y2;
    public double Degree;
    public JzclZbzhXY(){

    }

    public Point getResultZbzhXY(){
        Point result = new Point();
        // Example: origin (10,20), x2=1, y2=0, Degree=90 gives about (10,21).
        if (flag1 == 1) {
            result.x = x1 + x2 * Math.cos(Math.toRadians(Degree)) - y2
                    * Math.sin(Math.toRadians(Degree));
            result.y = y1 + x2 * Math.sin(Math.toRadians(Degree)) + y2
                    * Math.cos(Math.toRadians(Degree));
        } else if (flag1 == 2) {
            result.x = (x2 - x1) * Math.cos(Math.toRadians(Degree)) + (y2 - y1)
                    * Math.sin(Math.toRadians(Degree));
            result.y = -(x2 - x1) * Math.sin(Math.toRadians(Degree)) + (y2 - y1)
                    * Math.cos(Math.toRadians(Degree));
        }
        return result;
    }

}
