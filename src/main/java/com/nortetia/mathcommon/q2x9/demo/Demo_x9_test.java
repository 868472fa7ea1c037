/*
 * test() sets a zero start, one line row and the line type on the shared static Q2X9 and runs
 * calZhudianData. Afterwards main calls fansuan_line with the pair 320, 30.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_x9_test {
	public static Q2X9 q = new Q2X9();
	
	public static void main(String[] args) {
		test();
		double y1=320, x1=30, method_direct=0;
		int wa=0, luduan=0;
		q.fansuan_line(y1, x1, method_direct, wa, luduan);
	}

	
	public static void test(){
		ZhudianParam z=new ZhudianParam();
		// The variable holds 0, so all four start values are zero.
		double nan=0;
		z.addStartStock(nan, nan, nan, nan);//起算里程
		z.addLine(0,50,150,1);
		
		q.setLineType(false);
		q.setZhudianData(z);//计算所有桩点
		q.calZhudianData();
		
		
	}
}
