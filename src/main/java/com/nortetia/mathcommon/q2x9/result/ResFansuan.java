/*
 * Carries the output of an inverse computation: the foot point Z, offset d, coordinates,
 * elevations and the cross-section class dc. print writes part of these to standard output.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

public class ResFansuan {
	public static String[] layer_str={"面层", "基层", "底基层", "垫层", "路床"};
	public  Point Z = new Point();// 反算
	public  double n;
	public  double d;
	public double x;
	public double y;
	public double xp;
	public double yp;
	public double H;
	public double Hp;
	public double Jp;
	public double I;
	public ResSub2_9J mResSub2_9J = new  ResSub2_9J();
	public int dc;
	public String date;
	public int layer_num;
	
	/**
	 * 系统.println()
	 */
	public void print() 
	{

		System.out.println("\n反算");
		
		System.out.println("中桩垂点数据");
		System.out.println("Z.x=" + Z.x);
		System.out.println("Z.y=" + Z.y);

		System.out.println("n=" + n);
		
	
		// A negative d is labelled dL, and any other value, zero included, is labelled dR. The
		// value itself is printed with its sign unchanged.
		if( d < 0.0 )
		
			System.out.println("dL=" + d);
		else System.out.println("dR=" + d);
		System.out.println("Xp=" + xp);
		System.out.println("Yp=" + yp);
		System.out.println("Hp=" + Hp);
		System.out.println("垂点 走向方位角Jp=" + Jp);

		System.out.println("路基横断面类号dc=" + dc + "\n");
	}
	
	
}
