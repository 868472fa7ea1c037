/*
 * Plain data holder for two numeric results, th and L.
 */
package com.nortetia.mathcommon.q2x9.result;

public class ResSub2_80 {
	public double th;
	public double L;
	
}
