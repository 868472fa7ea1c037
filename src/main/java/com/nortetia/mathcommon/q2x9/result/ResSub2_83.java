/*
 * Holds a point X, created non-null, and a value J.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_83 {
	public Point X  = new Point();	
	public double J;
	
}
