package com.nortetia.mathcommon.q2x9.result;

/**
 * Plain holder. Every field stays 0.0 until a caller assigns it.
 */
public class ResSub2_9E {
	public double h_dist;// 水平移距
	public double v_dist;// 垂直移距
	public double delt_r; // 超挖值
	public double delt_3; // 偏距
	
}
