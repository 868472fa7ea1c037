/*
 * Holds left and right point coordinates, an elevation H, and per-side w and i values. print
 * writes these to standard output.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_94 {
	
	public  double xL;
	public  double yL;
	public  double xR;
	public  double yR;
	public double H;
	public double wR;
	public double wL;
	public double iR;
	public double iL;
	public double dH;	
	/**
	 * HL and HR start as null, unlike the Point fields in the other classes, and print does not
	 * output them.
	 */
	public Point HL;
	public Point HR;


	/**
	 * 系统.println()
	 */
	public void print()
	{
		System.out.println("xL="+this.xL+",yL="+this.yL);
		System.out.println("xR="+this.xR+",yR="+this.yR+"\n");
		System.out.println("H="+this.H+",wL="+this.wL+",wR="+this.wR+",iL="+this.iL+",iR="+this.iR+",dH="+this.dH+"\n");
	}

}
