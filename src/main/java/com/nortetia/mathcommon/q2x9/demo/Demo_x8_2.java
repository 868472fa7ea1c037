/*
 * Adds four X8_jiaodian_item rows to the shared static Q2X8, changes two flags on the second row
 * and runs calZhudianData. Only the first and last rows have zero points and a zero middle value.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.Q2X8;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;

public class Demo_x8_2 {
	public static Q2X8 q=new Q2X8();
	public static void main(String[] args) {
	

		q.getX8_jd().add(new X8_jiaodian_item(0,3823425.22,522737.527,
				new Point(0,0),0,new Point(0,0)));
		
		q.getX8_jd().add(new X8_jiaodian_item(0,3823608.512,522255.711,
				new Point(84.4711,97.25),-53.5,new Point(65.4217,0)));
		

		q.getX8_jd().add(new X8_jiaodian_item(0,3823369.599,522619.907,
				new Point(439.62480,0),2415.875,new Point(0,0)));

		q.getX8_jd().add(new X8_jiaodian_item(0,3823383.855,522597.37,
				new Point(0,0),0,new Point(0,0)));
		
		// get(1) is the row with -53.5, and both flags are changed before calZhudianData reads the
		// list.
		q.getX8_jd().get(1).isBigZ0=false;
		q.getX8_jd().get(1).isLeft=false;
		
		q.calZhudianData();
	}

}
