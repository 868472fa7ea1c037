/*
 * Holds a point H and related elevation values. toString renders them as labelled lines, and print
 * sends that text to standard output.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResSub2_94sideH {
	
	public Point H  = new Point();	 
	public  double x;
	public  double y;
	public double Hd;
	public double Hj;
	public double na;
	public double ohj;
	public double dHd;	
	public double h;
	
	
	/**
	 * 系统.println()
	 */
	public void print() 
	{
		System.out.println(this.toString());
	}

	public String toString()
	{
		// Each local shadows the field of the same name, so every field is read through this.
		String Hd="\r\nHd="+this.Hd;
		String Hj="Hj="+this.Hj;
		String dHd="dHd="+this.dHd;
		String na="na="+this.na;
		String ohj="ohj="+this.ohj;
		
	
		// H is shown in Point's own string form. It follows a bare \n rather than \r\n, so the
		// output mixes line endings.
		String H="\nH="+this.H;
		String x="x="+this.x;
		String y="y="+this.y;
		String h="h="+this.h;
		 
		
		return Hd+"\r\n\r\n"+Hj+"\r\n"+dHd+"\r\n"+na+"\r\n"+ohj+H+"\r\n"+x+"\r\n"+y+"\r\n"+h+"\r\n\r\n"+"";
	}
	
}
