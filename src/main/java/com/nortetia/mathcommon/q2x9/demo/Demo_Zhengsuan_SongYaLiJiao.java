/*
 * Builds route data on the shared static Q2X9 in test() and then calls fansuan_line on that same
 * instance with one coordinate pair, so test() has to finish before that call. Inside test() the
 * rows go into a ZhudianParam, which setZhudianData hands to q before calZhudianData runs. Only
 * after that are the A and P matrix rows and the line type set on the same instance.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_Zhengsuan_SongYaLiJiao {

	public static Q2X9 q = new Q2X9();
	
	public static void main(String[] args) {
		test();

		// This pair differs from the start pair given in test() by 38.517 in the first value and
		// -504.738 in the second.
		double y1=3473277.442, x1=488047.803, method_direct=456.473;
		int wa=0, luduan=0;
		q.fansuan_line(y1, x1, method_direct, wa, luduan);
	}

	
	public static void test(){
		ZhudianParam z=new ZhudianParam();
		z.addStartStock(0, 3473238.925, 488552.541, 312.8808333);//起算里程
		
		// The four lengths add up to 91.343+78.478+72.5+434.418 = 676.739, which is the same value
		// as the last addStockHR position, counted from the start value 0.
		z.addLine(115.000,115.000,     91.343,-1);//i_lcb,i_llb,i_len,i_isLeft 测得曲线数据
		z.addLine(115.000,0,           78.478,-1);
		z.addLine(0,290.000,           72.500,1);
		z.addLine(290.000,290.000,    434.418,1);
		
		z.addStockHR(0,          455.490    ,0);//prim,hr,r
		z.addStockHR(210.000,    451.794    ,1840);
		z.addStockHR(430,        458.149    ,2800);
		z.addStockHR(651.739,    457.484    ,6249.989);
		z.addStockHR(676.739,    457.609    ,0);
		
		
		q.setZhudianData(z);//计算所有桩点
		q.calZhudianData();
		
		
		q.setRowMat_A(0 ,  0.75    ,   4.   ,   7.    ,   0.    ,   0.,7.,4.,0.75,0,-0.64,0.0,1.0);
		q.setRowMat_A(1 ,  1.5     ,   5.5  ,   3.    ,   1.5   ,  0,0,0,0,0 ,0,0.0,0.0);
		q.setRowMat_A(2 ,  0.      ,   0.   ,   0.    ,   0.    ,  0,0,0,0,0,0,0,0.0);
		q.setRowMat_P(0, 334.000,
				new Point(12.500, 1) , 440.000,
				new Point(25.600, 0) );
		q.setRowMat_P(1, 364.833,
				new Point(8.235, 0) , 580.000,
				new Point(25.600, 1) );
		q.setRowMat_P(2, 485,
				new Point(9.4,0) , 645.000,
				new Point(11.750,0) );
		// Rows 3 and 4 set only the first position and point, leaving the second position at 0 and
		// its point at (0,0).
		q.setRowMat_P(3, 580.000,
				new Point(9.4,0) , 0.000,
				new Point(0,0) );
		q.setRowMat_P(4, 645.000,
				new Point(3.5,0) , 0.000,
				new Point(0,0) );
		
		
		q.setLineType(false);
		
	}
}
