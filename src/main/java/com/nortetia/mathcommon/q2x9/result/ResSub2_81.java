/*
 * Plain data holder for four numeric results: th, A, P and Q.
 */
package com.nortetia.mathcommon.q2x9.result;

public class ResSub2_81 {
	public double th;
	public double A;
	public double P;
	public double Q;
	
}
