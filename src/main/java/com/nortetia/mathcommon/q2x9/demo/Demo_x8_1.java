/*
 * Adds seven X8_jiaodian_item rows to the list held by the shared static Q2X8, changes a flag on
 * the fifth row and then runs calZhudianData. The first and last rows carry only coordinates, with
 * zero points and a zero middle value, while the rows between carry points or a middle value.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;

public class Demo_x8_1 {
	public static Q2X8 q=new Q2X8();
	
	public static void main(String[] args) {
		
		q.getX8_jd().add(new X8_jiaodian_item(0,2539985.049,421620.735,
				new Point(0,0),0,new Point(0,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,2540012.91,421982.43,
				new Point(277.29970,0),426,new Point(155,0)));
		

		q.getX8_jd().add(new X8_jiaodian_item(0,2539708.059,422156.431,
				new Point(0,0),600,new Point(0,0)));

		q.getX8_jd().add(new X8_jiaodian_item(0,2539617.332,422230.384,
				new Point(110,0),240,new Point(100,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,2539693.935,422203.855,
				new Point(50,0),-60,new Point(60,0)));
		

		q.getX8_jd().add(new X8_jiaodian_item(0,2539674.059,422238.434,
				new Point(100,0),180,new Point(100,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,2539764.335,422207.320,
				new Point(0,0),0,new Point(0,0)));
		
		// Index 4 is the fifth row added, the one with -60 as its middle value, so the flag is set
		// after all the adds and before calZhudianData.
		q.getX8_jd().get(4).isBigZ0=false;
		
		q.calZhudianData();
	}

}
