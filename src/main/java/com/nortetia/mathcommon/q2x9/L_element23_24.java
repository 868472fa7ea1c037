/*
 * Holds List24_N, the List23_ZR_Z point and a backCZQ flag.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

public class L_element23_24 {
    public double List24_N;
    public Point List23_ZR_Z = new Point();
    public boolean backCZQ;
}
