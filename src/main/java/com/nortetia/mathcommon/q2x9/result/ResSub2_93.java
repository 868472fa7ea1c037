/*
 * Plain data holder for seven numeric results, including R and bearing.
 */
package com.nortetia.mathcommon.q2x9.result;

public class ResSub2_93 {
	
	public double R;
	public  double x;
	public  double y;
	public  double L;
	public  double A;
	public  double B;
	public  double bearing;

	
}
