/*
 * Holds r (initially -1), a left-side flag (initially true), the point θ and two zeroed values.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_9I {
	public  int r=-1;
	public boolean left_bianpo=true;
	public Point θ =new Point();
	public  double MatQ1_14=0;
	public  double MatQ2_20=0;
	
}
