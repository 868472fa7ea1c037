/*
 * Loads a start station and five line segments into the shared Q2X9, runs calZhudianData, then
 * walks getCenterParam(): indices 5 to 21 have rightNum set, every other index is passed to
 * duntaiByNo.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.CenterParamItem;
import com.nortetia.mathcommon.q2x9.Q2X9;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

public class Demo_Duntai_2 {
	public static  Q2X9 q=new Q2X9(); 
	
	public static  void main(String[]ss){
		 
		test();
		
		
		
		// The list is read after test() returns, and each element is cast to CenterParamItem.
		// Since rightNum is set during the same pass, duntaiByNo on indices 0 to 4 runs before any
		// of these values change. Example: i = 9 sets rightNum to 10 and skips duntaiByNo, while i
		// = 3 or i = 22 calls duntaiByNo.
		for (int i=0;i<q.getCenterParam().size();i++){
			if (i==5 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2;

			}else if (i==6 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=3;

			}else if (i==7  ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=3;

			}else if (i==8  ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=3;

			}else if (i==9  ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=10;

			}else if (i==10  ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=10;

			}else if (i==11 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=3;

				
			}else if (i==12 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=3; 

				 
			}else if (i==13 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 
			
				
			}else if (i==14 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2;
 
			}else if (i==15 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 
			
			}else if (i==16 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 

			}else if (i==17 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 
				
			}else if (i==18 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 

			}else if (i==19 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 
				
			}else if (i==20 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 
			
			}else if (i==21 ){

				((CenterParamItem) q.getCenterParam().get(i)).rightNum=2; 
			
			
			}else {
			
				q.duntaiByNo(i);
			}
			
		}
	}
	
	
	/**
	 * No addStockHR rows are given here, so the HR list stays empty, unlike Demo_Duntai_1.
	 */
	public static void test(){
		ZhudianParam ll=new ZhudianParam(); 
		ZhudianParam ll2=ll;		 
 		
		ll2.addStartStock(11152.4504, 3716866.825,   497718.475,   187.4551306);
		ll2.addLine(0,0,     316.8677,  0);
		ll2.addLine(0, 2000 , 85 , -1);
		ll2.addLine(  2000, 2000 , 122.9548 , -1);
		ll2.addLine(  2000, 0 , 85 , -1);
		ll2.addLine(  0, 0 , 656.0317 , 0);
			
		q.setZhudianData(ll2);
		
		q.calZhudianData();
		
	}
	
	public static void commonDuntai1(Q2X9  x){
	}
}
