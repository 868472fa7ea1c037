/*
 * Names a file on the shared Q2X9, builds the route in test, then calls testSuidao2 with the same
 * object. test loads one start station, five line segments and five station/H/R rows into a
 * ZhudianParam, passes it to q and runs calZhudianData, then fills five ContourClass sets of six
 * ContourItem rows each.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_Suidao_BaiYanJiao {
	public  static  Q2X9 q=new Q2X9();
	public static  void main(String[]ss){
		// setFile runs before test(), so q has its file name before the route data is set and
		// computed.
		q.setFile("白岩脚隧道标准 1");
		test();
		
		testSuidao2(q);
	}
	public static void test()
	{
		ZhudianParam ll=new ZhudianParam();		
		// Because addStartStock inserts at index 0, calling it before the lines still leaves it
		// first; after the five addLine calls the L_element1_5 list has 5 entries and the
		// L_element6_10 list 6.
		ll.addStartStock(6397.9374  ,  2985545.605  ,  475711.317  ,  93.34209167);

		ll.addLine(0,0,   1136.792  ,    0);
		ll.addLine(0, 800,   150  ,   -1);
		ll.addLine(  800, 800, 398.1124,    -1);
		ll.addLine(  800,  0,    150,         -1);
		
		ll.addLine(0, 0, 781.4078 , 0);	
			
		// Rows are kept in call order, here ascending from 6450 to 8700, with R of 0 on the first
		// and last row.
		ll.addStockHR(  6450,  1363.58,    0   );
		ll.addStockHR( 6800,  1363.41,    10000   );
		ll.addStockHR( 7800,  1355.41,    10000   );
		ll.addStockHR( 8300,  1355.41,    10000   );
		ll.addStockHR( 8700,  1358.41,    0   );
		q.setZhudianData(ll);  
		
		q.calZhudianData();
		 
		 
		// In each set the fourth and fifth rows match except in their fourth value, and the sixth
		// row ends with 0 and 100.
		ContourClass cc =new ContourClass();
 		
		cc.add( new ContourItem(0,           4.53,    2.27,       1.6051,   6.1351)  ); 
		cc.add( new ContourItem(-0.7,        3.83,    3.26,       2.4962,   4.4714 )  ); 
		cc.add( new ContourItem(-6.72,       2.6218,  9.4,        2.6068,   1.451  )  ); 
		cc.add( new ContourItem(0.9168,          1.6631,       0,      2.2953,  -1.03   )  ); 
		cc.add( new ContourItem(0.9168,          1.6631,       0,      1.8676,  -1.03   )  ); 
		cc.add( new ContourItem(0,           4.26,    5.61,       0,       100    )  ); 
	 		
		// cc1 repeats the first two rows of cc and differs from the third row on; cc3 does
		// likewise.
		ContourClass cc1 =new ContourClass();
		cc1.add( new ContourItem(0,           4.53,    2.27,       1.6051,   6.1351)  ); 
		cc1.add( new ContourItem(-0.7,        3.83,    3.26,       2.4962,   4.4714 )  ); 
		cc1.add( new ContourItem(-6.72,       2.6218,  9.4,        2.6538,   1.9199 )  ); 
		cc1.add( new ContourItem(.084 ,       2.1123,    0,        2.4216,   -1.18)  ); 
		cc1.add( new ContourItem(.084 ,       2.1123,    0,        1.7336,   -1.18)  ); 
		cc1.add( new ContourItem(0,           2.28,    3.87,       0,       100    )  ); 
  		
		// cc2 and cc4 share their second row and differ slightly in the first.
		ContourClass cc2 =new ContourClass();
		cc2.add( new ContourItem(0,           4.38,    2.48,       1.7521,    6.1351)  ); 
		cc2.add( new ContourItem(-.5515,      3.8285,  3.26,       2.6439,    4.4739)  ); 
		cc2.add( new ContourItem(-6.57,       2.6128,  9.4,        2.792  ,    1.7689 )  ); 
		cc2.add( new ContourItem(.3193,       1.9918,    0,        2.5262,   -1.18 )  ); 
		cc2.add( new ContourItem(.3193,       1.9918,    0,        2.1015,   -1.18 )  ); 
		cc2.add( new ContourItem(0,           2.56,    4.29,       0,       100    )  ); 
		
		ContourClass cc3 =new ContourClass();
		cc3.add( new ContourItem(0,           4.53,    2.27,       1.6051,   6.1351)  ); 
		cc3.add( new ContourItem(-0.7,        3.83,    3.26,       2.4962,   4.4714 )  ); 
		cc3.add( new ContourItem(-6.72,       2.6218,  9.4,        2.6701,   2.1914 )  ); 
		
		cc3.add( new ContourItem(-0.0198,         2.3147,    0,      2.5202,  -1.08  )  ); 
		cc3.add( new ContourItem(-0.0198,         2.3147,    0,      1.9202,   -1.08  )  ); 
		cc3.add( new ContourItem(0,           2.28,    3.87,       0,       100    )  ); 
 		
		ContourClass cc4 =new ContourClass();
		cc4.add( new ContourItem(0,           4.38,    2.48,       1.7536,    6.1336)  ); 
		cc4.add( new ContourItem(-.5515,      3.8285,  3.26,       2.6439,    4.4739)  ); 
		cc4.add( new ContourItem(-6.57,       2.6128,  9.4,        2.8201,    2.1813 )  ); 
		cc4.add( new ContourItem(.1462,       2.3042,    0,        2.6702,   -1.08 )  ); 
		cc4.add( new ContourItem(.1462,       2.3042,    0,        2.0737,   -1.08 )  ); 
		cc4.add( new ContourItem(0,           2.5609,    4.19,       0,       100    )  ); 
		
	}
	
public static void testSuidao2(Q2X9 x){
}
}
