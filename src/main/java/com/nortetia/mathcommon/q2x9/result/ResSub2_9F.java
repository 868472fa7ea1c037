/*
 * Holds the points X, x and D and a value P. toString writes P and the coordinates of X and x, and
 * leaves D out.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_9F{
	 public Point X =new Point();
	 public Point x =new Point();
	 public Point D =new Point();
	 public double P;
	 
	public String toString()
	{
		String a = "\r\nP="+this.P;
		String b = "\r\nXsi=("+this.X.x+","+this.X.y+")";
		String c = "\r\nxsi=("+this.x.x+","+this.x.y+")";
		
		return a+b+c+"\r\n";
	}

}
