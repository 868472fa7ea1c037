/*
 * Adds four X8_jiaodian_item rows and one L_element_19 to the shared static Q2X8 and then runs
 * calZhudianData, so both lists are filled before the computation. The first row is the only one
 * with a nonzero first value, 32800.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.L_element_19;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;

public class Demo_x8_4 {
	public static Q2X8 q=new Q2X8();
	
	public static void main(String[] args) {
		
		q.getX8_jd().add(new X8_jiaodian_item(32800,-5133.7631,19978.829,
				new Point(0,0),0,new Point(0,0)));
		
		// The two middle rows use the same points, 177.4824, and the same middle value, 450.
		q.getX8_jd().add(new X8_jiaodian_item(0,-5508.6999,19989.3735,
				new Point(177.48240,0),450.000,new Point(177.48240,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,-5870.0360,20423.1424,
				new Point(177.48240,0),450.000,new Point(177.48240,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,-6297.7300,20370.5233,
				new Point(0,0),0,new Point(0,0)));
		
		L_element_19 jianchu=new L_element_19();
		// The second value is 3.534 below the first.
		jianchu.add(33407.534, 33404);
		q.getL_elemen_19_list().add(jianchu);
		
		
		q.calZhudianData();
	}

}
