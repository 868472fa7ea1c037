/*
 * Holds two points, List25_ZS_Z and List26_L_R, plus a backCZQ flag.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

public class L_element25_26 {
    public Point List25_ZS_Z = new Point();
    public Point List26_L_R = new Point();
    public boolean backCZQ;
}
