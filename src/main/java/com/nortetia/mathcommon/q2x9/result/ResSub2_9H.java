/*
 * Holds a value C, starting at zero, and a point Y.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_9H  {
	
	public  double C=0;
	public  Point  Y  = new Point();	 
	
}
