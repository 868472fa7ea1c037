/*
 * Holds List6_Z, the List78_xy point, the design height List9_design_H and the bearing
 * List10_bearing.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

public class L_element6_10 {
    public double List6_Z;
    public Point List78_xy = new Point();// 7前h 8前Y
    public double List9_design_H;
    public double List10_bearing;// 方向角
}
