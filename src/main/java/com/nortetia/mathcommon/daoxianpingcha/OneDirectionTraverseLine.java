/*
 * Computes a one-way traverse that runs from a known pair of points to a third known point.
 * calculate first chains azimuths and coordinate increments from the observed angles and
 * distances. It then measures how far the chained end misses the known end point. Next it finds
 * one scale and one rotation about the second known point that carry the chained end onto the
 * known one, and applies them to every computed point and increment. Results are left in public
 * fields for the caller to read, and each call clears the output lists first.
 */
package com.nortetia.mathcommon.daoxianpingcha;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

/**
 * 单向导线
 */
public class OneDirectionTraverseLine {
	/**
	 * 导线全长
	 */
	public double mdist;
	/**
	 * Scale factor for the correction loop: the known distance inC[1]->inC[2] divided by the
	 * distance from inC[1] to the chained end point.
	 */
	public double k;
	
	public double avg_side;
	/**
	 * fside is the length of the closure vector f. close_k is the summed side length divided by
	 * fside, truncated to int, so 1000 m of sides with a 0.25 m miss gives 4000. When fside is 0
	 * the division gives infinity and the cast yields Integer.MAX_VALUE.
	 */
	public double fside;
	public int close_k;
	/**
	 * Rotation for the correction loop: the known azimuth inC[1]->inC[2] minus the azimuth from
	 * inC[1] to the chained end point.
	 */
	public double sita;
	
	/**
	 * Closure vector: chained end point minus known end point inC[2], in x and y.
	 */
	public Point f;

	// 输入参数
	public List<Point> inC = new ArrayList<Point>(); 
	public List<Double> inAngle = new ArrayList<Double>();  
	public List<Double> inSide = new ArrayList<Double>();  
	public List<String> wzdm = new ArrayList<String>();
	
	// 输出参数
	public List<Point> outCoor = new ArrayList<Point>();  //平差后坐标
	public List<Point> outDeltaCoor = new ArrayList<Point>();  //增量坐标	
	public List<Point> outDeltaCoor_e = new ArrayList<Point>();  //改正后坐标增量
	public List<Double> outlineAngle = new ArrayList<Double>();  //导线边方位角

	/**
	 * @Title: calculate
	 * @Description: TODO(根据输入参数计算结果)
	 * @param   已知坐标点：C1：前方点，C2：后方点，即观测方向为C1->C2 
	 *          已知点:C2 , 不包括起算点的路线点：abcd...
	 * 		
	 *         (C1,C2) - aα -b-β-c-Υ-d
	 * 		入
	 *         inC : 已知坐标点   [点为List 类型，即由Point组成,第一个点为前方点，第2个点为后方点，即观测方向为C1->C2]
	 *         inAngle : 水平角，用顺逆时针（正负）表示加减
	 *         inSide : 平距	         
	 *         wzdm ： 路线点名
	 *         
	 *     出
	 *         outCoor  平差后坐标         
	 */
	public void calculate(List<Point> inC , List<Double> inAngle , List<Double> inSide , List<String> wzdm){
		this.inC = inC; 
		this.inAngle = inAngle;  
		this.inSide = inSide;
		this.wzdm = wzdm;
		
		//①	计算出已知方向的坐标方位角,以及已知方位角
		// 已知 (C1,C2)
		double ang1 = FaiMath.getAngle(inC.get(0), inC.get(1));
		// Needs at least three known points, because inC[2] is the closing point whose azimuth and
		// distance from inC[1] set the final scale and rotation.
		double ang2 = FaiMath.getAngle(inC.get(1), inC.get(2));
		
		// This local shadows the field and holds the known closing distance, while this.mdist
		// below adds up the observed sides.
		double mdist = FaiMath.dist(inC.get(1), inC.get(2));
		
		int size = inAngle.size();
		Point tempPoint = new Point(inC.get(1).x, inC.get(1).y);
		f = new Point(0.0, 0.0); // x,y
		this.mdist = 0;  
		this.outCoor.clear();
		this.outDeltaCoor.clear();
		this.outDeltaCoor_e.clear();
		this.outlineAngle.clear();
		
		// ②	逐个将观测数据进行计算，得到第一个坐标值（预计坐标值）
		outlineAngle.add(ang1);
		for (int i = 0; i < size; i++){
			// A fresh Point is needed because the previous one is already stored in outCoor.
			// Without this copy every entry would be one shared object holding the final position.
			tempPoint = new Point(tempPoint.x, tempPoint.y); 
			this.mdist += inSide.get(i); // 求导线长的总和，将平距各项相加
			
			//计算方位角
			double a = ang1 + inAngle.get(i);  //此处,定义了_左加右减_
			// The next azimuth is the previous one plus the angle, turned round by 180. For 90 and
			// -100, a is -10, so ang1 becomes 170. For 350 and 30, a is 380, so ang1 becomes 200.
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
			Point tempPoint2 = new Point();
			//计算增量
			tempPoint2.x = inSide.get(i) * Math.cos(Math.toRadians(ang1));
			tempPoint2.y = inSide.get(i) * Math.sin(Math.toRadians(ang1));
			//后点坐标等于前点坐标加上增量
			tempPoint.x += tempPoint2.x;
			tempPoint.y += tempPoint2.y;
			
			//记录坐标增量
			outDeltaCoor.add(tempPoint2);
			//记录推算坐标
			this.outCoor.add(tempPoint);
			//将方位角添加到Angle
			outlineAngle.add(ang1);
		}
		f.x += tempPoint.x - inC.get(2).x;  // 坐标增量之闭合差
		f.y += tempPoint.y - inC.get(2).y;
		fside = Math.sqrt(f.x * f.x + f.y * f.y);  //导线全长闭合差
		close_k = (int)(this.mdist / fside);     //导线全长相对闭合差，取整
		double ang = FaiMath.getAngle(inC.get(1), tempPoint);  
		k = mdist / (FaiMath.dist(inC.get(1), tempPoint));  //缩放比例
		sita = ang2 - ang; 
		// 平移+旋转+缩放，计算改正后坐标
		for (int i = 0; i < size; i++){
			// Points are changed in place: each is rotated by sita and scaled by k about inC[1],
			// so the start point stays fixed and the chained end is carried onto inC[2].
			Point tempPoint2 = outCoor.get(i);
			double dx = tempPoint2.x - inC.get(1).x;
			double dy = tempPoint2.y - inC.get(1).y;
			tempPoint2.x = inC.get(1).x + k * (FaiMath.cos(sita) * dx - FaiMath.sin(sita) * dy);
			tempPoint2.y = inC.get(1).y + k * (FaiMath.sin(sita) * dx + FaiMath.cos(sita) * dy);
			
			//改正后坐标增量
			Point tempPointC = outDeltaCoor.get(i);
			// Increments are differences, so they get the same rotation and scale but no
			// translation.
			double X = k * (FaiMath.cos(sita) * tempPointC.x - FaiMath.sin(sita) * tempPointC.y) ;
			double Y = k * (FaiMath.sin(sita) * tempPointC.x + FaiMath.cos(sita) * tempPointC.y) ;
			outDeltaCoor_e.add(new Point(X , Y )) ;
		}
		// With no angles, size is 0 and this is 0.0/0, which gives NaN.
		avg_side = this.mdist/size;

		//将开始的两个起算点加入到导线坐标中
		outCoor.add(0, new Point(inC.get(0).x, inC.get(0).y));
		outCoor.add(1, new Point(inC.get(1).x, inC.get(1).y));

		//给导线点命名
		for(int i = 0; i < wzdm.size(); i++){
			// Stops when there are more names than traverse points. Fewer names leave the later
			// points unnamed.
			if(i+2 >= outCoor.size())
			{
				break;
			}
			outCoor.get(i + 2).name = wzdm.get(i);
		}
	}
}
