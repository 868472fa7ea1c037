/*
 * Fills a ZhudianParam with one start station, four line segments and four station/H/R rows, hands
 * it to the shared Q2X9 and runs calZhudianData; main does this before calling duntaiAll on the
 * same object.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.SkewPosParamItem;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_Duntai_1  {
	public static  Q2X9 q=new Q2X9(); 
	
	public static  void main(String[]ss){ 
		test();
		q.duntaiAll();
 
	}
	
	
	public static void test(){
		ZhudianParam ll=new ZhudianParam(); 
		// ll2 is the same object as ll, not a copy.
		ZhudianParam ll2=ll;		 
 		
		ll2.addStartStock(0,   3727798.360,   498238.765,   167.546383333333);
		ll2.addLine(0,0,  245.0525,  0);
		ll2.addLine(0, 2300 , 175 , 1);
		ll2.addLine(  2300, 2300 , 240.7211 , 1);
		ll2.addLine(  2300, 0 , 175 , 1);
		
		ll2.addStockHR(0, 14.559, 0);
		ll2.addStockHR(250, 15.309, 60000);
		ll2.addStockHR(600, 14.497, 0);
		ll2.addStockHR(785, 14.4, 80000);
		
		q.setZhudianData(ll2);
		
		q.calZhudianData();
		
		 SkewPosParamItem item2=new SkewPosParamItem(); 
		 SkewPosParamItem item4=new SkewPosParamItem(); 
		 SkewPosParamItem item3=new SkewPosParamItem(); 
		 
		 
	}
	
}
