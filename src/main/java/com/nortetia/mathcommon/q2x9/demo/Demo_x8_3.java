/*
 * Adds four X8_jiaodian_item rows to the shared static Q2X8 and runs calZhudianData without
 * changing any flags.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;

public class Demo_x8_3 {
	public static Q2X8 q=new Q2X8();
	
	public static void main(String[] args) {
		
		q.getX8_jd().add(new X8_jiaodian_item(0,4214873.977,445546.054,
				new Point(0,0),0,new Point(0,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,4214896.629,445530.174,
				new Point(0,0),911.448,new Point(275,0)));
		

		// This is the only row whose second point has a nonzero second value, 188.75.
		q.getX8_jd().add(new X8_jiaodian_item(0,4215389.292,445150.226,
				new Point(105,0),140,new Point(360,188.75)));

		q.getX8_jd().add(new X8_jiaodian_item(0,4215191.315,445664.08,
				new Point(0,0),0,new Point(0,0)));
		
		q.calZhudianData();
	}

}
