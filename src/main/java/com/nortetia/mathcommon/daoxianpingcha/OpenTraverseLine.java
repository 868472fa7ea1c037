/*
 * Chains a traverse forward from two known points, with no closure check or correction. calculate
 * turns each observed angle into the next side's azimuth and each distance into a coordinate
 * increment, then accumulates positions from inC[1]. Results stay in public fields. outCoor ends
 * as the two known points followed by the computed ones, and outlineAngle starts with the known
 * azimuth.
 */
package com.nortetia.mathcommon.daoxianpingcha;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

/**
 * 附合导线
 */
public class OpenTraverseLine {
	public double mdist;
	public double avg_side;

	// 输入参数
	public List<Point> inC = new ArrayList<Point>(); // 第一个前方点C1、第二个后方点C2，即观测方向为C1->C2  
	public List<Double> inAngle = new ArrayList<Double>();  
	public List<Double> inSide = new ArrayList<Double>();  
	public List<String> wzdm = new ArrayList<String>();
	
	// 输出参数
	public List<Point> outCoor = new ArrayList<Point>();  //平差后坐标
	public List<Point> outDeltaCoor = new ArrayList<Point>();  //增量坐标
	public List<Double> outlineAngle = new ArrayList<Double>(); //导线边方位角

	/**
	 * @Title: calculate
	 * @Description: TODO(根据输入参数计算结果)
	 * @param inC  已知坐标点
	 *          入
	 *              inC : 已知点坐标 ，已知点按(起点C1，终点(可以是首节点)，C2，未知点)  两个起算点， 只有两个起算点也是对的！！！
	 *              inAngle : 水平角
	 *              inSide : 平距
	 *              wzdm : 路线点名
	 *          出  注意: 这个计算不带计算改正数！！！！！
	 */
	public void calculate(List<Point> inC, List<Double> inAngle,	List<Double> inSide, List<String> wzdm) {
		this.inC = inC; // （已知点按(起点C1，终点(可以是首节点)，C2，未知点)
		this.inAngle = inAngle;
		this.inSide = inSide;
		this.wzdm = wzdm;

		//计算起始边坐标方位角
		// 已知 (C1,C2)
		double ang1 = FaiMath.getAngle(inC.get(0), inC.get(1));
		
		// Only inC[0] and inC[1] are read. inSide needs at least as many entries as inAngle.
		int size = inAngle.size();
		Point tempPoint = new Point(inC.get(1).x, inC.get(1).y);
		this.mdist = 0;  
		this.outCoor.clear();
		this.outDeltaCoor.clear();
		this.outlineAngle.clear();
		//加入已知方位角
		outlineAngle.add(ang1);
		for (int i = 0; i < size; i++){		
			this.mdist += inSide.get(i); // 求导线长的总和
			//计算方位角
			double a = ang1 + inAngle.get(i);  //此处,定义了_左加右减_
			// Previous azimuth plus the angle, turned round by 180, then one wrap into [0,360).
			// For 90 and -100 this gives 170.
			if(a >= 180){
				ang1 = a - 180;
			}else{
				ang1 = a + 180;
			}		 
			// 转到0-360
			if(ang1 >= 360){
				ang1 -= 360;
			}
			if(ang1 < 0){
				ang1 += 360;
			}
			
			//计算坐标值
			Point tempPoint2 = new Point();
			//计算增量
			tempPoint2.x = inSide.get(i) * Math.cos(Math.toRadians(ang1));
			tempPoint2.y = inSide.get(i) * Math.sin(Math.toRadians(ang1));
			//后点坐标等于前点坐标加上增量
			tempPoint.x += tempPoint2.x;
			tempPoint.y += tempPoint2.y;
			// Copies are stored so that the running tempPoint can keep accumulating without
			// altering saved entries.
			this.outDeltaCoor.add(new Point(tempPoint2.x, tempPoint2.y));
			this.outCoor.add(new Point(tempPoint.x, tempPoint.y));  //记录推算坐标
			//将方位角添加到Angle
			this.outlineAngle.add(ang1);  //坐标方位角 
		}
 		
		// With zero angles this is 0.0/0, which gives NaN.
		avg_side = this.mdist/size;     //是平距（非边长）
		outCoor.add(0, new Point(inC.get(0).x, inC.get(0).y));
		outCoor.add(1, new Point(inC.get(1).x, inC.get(1).y));
		
		//给导线点命名
		for(int i = 0; i < wzdm.size(); i++){
			if(i+2 >= outCoor.size())
			{
				break;
			}
			this.outCoor.get(i + 2).name = wzdm.get(i);
		}
	}

}
