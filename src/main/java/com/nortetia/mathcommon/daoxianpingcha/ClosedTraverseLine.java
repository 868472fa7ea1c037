/*
 * Adjusts a closed traverse that starts on the known side inC[0]→inC[1] and returns to inC[1].
 * calculate first carries the raw turning angles through the azimuth chain and compares the result
 * with the azimuth from inC[1] back to inC[0]. That misclosure is spread equally over the n
 * angles. It then recomputes azimuths with corrected angles and turns the first n-1 sides into
 * coordinate increments. Because those increments should sum to zero, their sum f is the
 * misclosure, removed in proportion to side length. Each call clears and refills the out lists.
 */
package com.nortetia.mathcommon.daoxianpingcha;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

public class ClosedTraverseLine {
	public List< Point>		inC=new ArrayList<Point>();// 输入已知边两端点
	public List< Double>	inAngle=new ArrayList<Double>();// 输入转折角值
	public List< Double>	inSide=new ArrayList<Double>();// 输入边长
	public List< String>	wzdm=new ArrayList<String>();// 输入点号

	public List< Point>		outCoor=new ArrayList<Point>();// 输出坐标
	public List< Point>		outDeltaCoor=new ArrayList<Point>();// 输出转折边坐标增量
	public List< Point>		outDeltaCoor_c=new ArrayList<Point>();// 输出转折点坐标量测增量改正数
	public List< Point>		outDeltaCoor_e=new ArrayList<Point>();// 输出转折点坐标增量
	public List< Double>	outlineAngle=new ArrayList<Double>();// 输出坐标方位角
	public List< Point>		outAngle_c=new ArrayList<Point>();// 输出角度改正数
	public Point	f;// 坐标闭合差
	public double	mdist;

	public double	sum_vb;
	public double	ang_close;
	public double	fside;
	public double	close_k;
	public double	avg_side;
	
	public void calculate(List< Point> inC,//
			List<Double> inAngle,// 
			List<Double> inSide,//
			List<String> wzdm){
		this.inC=inC;
		this.inAngle=inAngle;
		this.inSide=inSide;
		this.wzdm=wzdm;
		outCoor.clear();outDeltaCoor.clear();outDeltaCoor_c.clear();outDeltaCoor_e.clear();outlineAngle.clear();outAngle_c.clear();
		
		double T1= FaiMath.getAngle(inC.get(0), inC.get(1));
		double a1=FaiMath.getAngle(inC.get(1), inC.get(0));
		int n=inAngle.size();
		double p = T1;
		for(int i=0;i<n;i++){
			double s = p + inAngle.get(i);
			// Next azimuth = previous + angle ± 180: p=30 and angle 200 give 230, which is at
			// least 180, so p becomes 50.
			if(s >= 180){
				p = s - 180;
			}else{
				p = s + 180;
			}
			if (p >= 360){
				p = p - 360;
			}
			if (p < 0){
				p = p + 360;
			}
		}
		ang_close = p - a1;
		// Wraps a misclosure across north: p=359.99 against a1=0.01 gives 359.98, folded to -0.02.
		if(Math.abs(ang_close)>350){
			if (ang_close > 0) {
				ang_close = ang_close-360;
			} else {
				ang_close = ang_close+360;
			}
			
		}
	
		// 角度改正数
		double angCy = -ang_close / n;
		
		outlineAngle.add(T1);
		f=new Point(0,0);
		mdist=0;
		
		// 方位角的计算
		for (int i = 0; i < n-1; i++) {
			mdist+=inSide.get(i);
			
			double delT=inAngle.get(i)+angCy;
			T1=T1+delT;
			if(T1>=180){
				T1=T1-180;
			}else{
				T1=T1+180;
			}
			if (T1 >= 360){
				T1 = T1 - 360;
			}
			if (T1 < 0){
				T1 = T1 + 360;
			}
			
			Point delta_ab = new Point();
			delta_ab.x= inSide.get(i)* Math.cos(Math.toRadians(T1));
			delta_ab.y= inSide.get(i)* Math.sin(Math.toRadians(T1));

			Point deltaCy = new Point(angCy,inAngle.get(i)+angCy);
			outAngle_c.add(deltaCy);
			 
			outlineAngle.add(T1);
			outDeltaCoor.add(delta_ab);
			
			f.x += delta_ab.x;
			f.y += delta_ab.y;
		}
		
		sum_vb = angCy*n;// 校验角度改正数
		Point deltaCy = new Point(angCy,inAngle.get(n-1)+angCy);
		outAngle_c.add(deltaCy);
		outlineAngle.add(a1);
		
		double fs = Math.sqrt(f.x*f.x+f.y*f.y);
		fside = fs;
		// Relative closure denominator: 1000 of total side length with fs=0.05 gives 20000; an fs
		// of 0 yields Infinity.
		double k = mdist/fs;
		close_k=k;
		double avgside = mdist/(n-1);
		avg_side=avgside;
		
		double xi=inC.get(1).x, yi=inC.get(1).y;
		// Each corrected increment is the raw one plus -f·side/mdist; those shares total -f, so
		// the last computed point lands back on inC[1].
		for(int j=0;true;j++){
			if(j==n-1){
				break;
			}else{
			double deltax = -f.x * inSide.get(j)/(mdist);
			double deltay = -f.y * inSide.get(j)/(mdist);
			deltax=deltax+outDeltaCoor.get(j).x;
			deltay=deltay+outDeltaCoor.get(j).y;
			xi = xi + deltax;
			yi = yi + deltay;
			outCoor.add(new Point(xi, yi));
			outDeltaCoor_c.add(new Point(-f.x * inSide.get(j)/mdist,
					-f.y * inSide.get(j)/mdist));
			outDeltaCoor_e.add(new Point(deltax, deltay));
			}
		}
		
		// Final list: inC[0], inC[1], the n-1 computed points, then inC[0] again; names from wzdm
		// start at index 2.
		outCoor.add(0,new Point(inC.get(0).x, inC.get(0).y));
		outCoor.add(1,new Point(inC.get(1).x, inC.get(1).y));
		outCoor.add(new Point(inC.get(0).x, inC.get(0).y));
		
			for(int j=0;j<wzdm.size();j++){
				if(j+2>=outCoor.size()){
					break;
				}
				outCoor.get(j+2).name=wzdm.get(j);
				
			}
		 
	}

}
