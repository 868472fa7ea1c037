/*
 * Runs calZhudianData and then fansuan_line on a fresh Q2X8 without adding any rows first.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.Q2X8;

public class Demo_x8_5 {
	public static Q2X8 q=new Q2X8();
	public static void main(String[] args) {
		
		q.calZhudianData();
		q.fansuan_line(3473397.8676, 488192.2121, 0, 0, 0);
	}

}
