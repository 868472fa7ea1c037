/*
 * Fills a ZhudianParam with a start stock, twenty-one line rows, four break pairs and thirteen
 * height rows, then hands it to the shared static Q2X9 and runs calZhudianData. main calls test()
 * first and afterwards builds one local ContourClass holding a single item.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_ZhuDian {

	public static Q2X9 q = new Q2X9();
	
	public static void main(String[] args) {
		test();
		
		ContourClass c=new ContourClass();
		c.add(new ContourItem(-0.2598,1.9500,2.8000,2.5402,1.9500));
		
		
	}

	
	public static void test(){
		ZhudianParam z=new ZhudianParam();
		z.addStartStock(104400, 3196211.063, 500270.057, 143.7416917);//起算里程
		
		// Straight rows with 0,0 and flag 0 alternate with groups of three rows flagged -1 or 1,
		// whose first two values run 0,R then R,R then R,0. The lengths sum to 8784.0776, reaching
		// 113184.0776 from the start value 104400 before any break pair is counted.
		z.addLine(0,0,     22.2641,0);//i_lcb,i_llb,i_len,i_isLeft 测得曲线数据
		z.addLine(0,2500,     120,-1);
		z.addLine(2500,2500,     619.2412,-1);
		z.addLine(2500,0,     120,-1);		
		z.addLine(0,0,     1305.6312,0);
		z.addLine(0,1600,     190,-1);
		z.addLine(1600,1600,     398.2954,-1);
		z.addLine(1600,0,     190,-1);		
		z.addLine(0,0,     175.7116,0);
		z.addLine(0,1600,     190,1);
		z.addLine(1600,1600,     790.2034,1);
		z.addLine(1600,0,     190,1);		
		z.addLine(0,0,     694.7771,0);
		z.addLine(0,1600,     190,-1);
		z.addLine(1600,1600,     324.9705,-1);
		z.addLine(1600,0,     190,-1);		
		z.addLine(0,0,     806.3119,0);
		z.addLine(0,1600,     190,1);
		z.addLine(1600,1600,     144.1148,1);
		z.addLine(1600,0,     190,1);		
		z.addLine(0,0,     1742.5564,0);
		
		
		// Here the second value is 3.61 above the first, while in the last pair it is 0.759 below,
		// so both directions occur.
		z.addBreakStock(106496.39,106500);//prim,next_prim ;断链
		z.addBreakStock(108773.16,108800);
		z.addBreakStock(110195.983,110200);
		z.addBreakStock(111500.759,111500);
		

		// Only the first and last rows use 0 as the third value; all rows in between use 15000.
		z.addStockHR(104170    ,41.02    ,0    );//prim,hr,r
		z.addStockHR(105100    ,43.345    ,15000);
		z.addStockHR(105500    ,43.745    ,15000);
		z.addStockHR(106910    ,45.86    ,15000);
		z.addStockHR(107850    ,51.218    ,15000);
		z.addStockHR(108250    ,50.218    ,15000);
		z.addStockHR(109110    ,45.469    ,15000);
		z.addStockHR(109700    ,47.239    ,15000);
		z.addStockHR(110230    ,45.119    ,15000);
		z.addStockHR(111260    ,46.458    ,15000);
		z.addStockHR(111850    ,46.576    ,15000);
		z.addStockHR(112520    ,49.725    ,15000);
		z.addStockHR(113070    ,49.615    ,0);
		
		
		q.setZhudianData(z);//计算所有桩点
		q.calZhudianData();
		
	}
}
