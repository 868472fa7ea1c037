/*
 * Holds a point H and a label string that has a preset default.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_9G {
	public Point  H  = new Point();	 
	public  String lujiorbp="路面";
	
}
