/*
 * Places two points beside the line from A: C lies C1 along the direction and C2 toward angle−90,
 * and D lies D1 along and D2 toward angle+90. The results are written into the existing C and D
 * objects.
 */
package com.nortetia.jianzhuceliang.bean;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

public class JzclZxzbCD {

    public JzclZxzbCD(){

    }
    public int flag1 = 1;
    public double AX,AY,BX,BY;
    public double C1,C2;
    public double D1,D2;
    public Angle Ddegree;
    public Point C = new Point();
    public Point D = new Point();

    public void getResultZxzbCD(){
        // When flag1 is 1 (the default), the direction comes from A to B. Otherwise Ddegree must
        // be set beforehand, since it starts null.
        if (flag1 == 1) {// AB 坐标
            Ddegree = new Angle(FaiMath.getAngle(AX, AY, BX, BY));
        }
        double Cmidx = AX
                + C1 * Math.cos(Math.toRadians(Ddegree.angle));
        double Cmidy = AY
                + C1 * Math.sin(Math.toRadians(Ddegree.angle));
        // Example: A=(0,0), angle 0, C1=5, C2=2 gives C≈(5,−2); the same values for D give
        // D≈(5,2).
        C.x = Cmidx + C2
                * Math.cos(Math.toRadians(Ddegree.angle - 90));
        C.y = Cmidy + C2
                * Math.sin(Math.toRadians(Ddegree.angle - 90));
        double Dmidx = AX + D1
                * Math.cos(Math.toRadians(Ddegree.angle));
        double Dmidy = AY + D1
                * Math.sin(Math.toRadians(Ddegree.angle));
        D.x = Dmidx + D2
                * Math.cos(Math.toRadians(Ddegree.angle + 90));
        D.y = Dmidy + D2
                * Math.sin(Math.toRadians(Ddegree.angle + 90));
    }
}
