/*
 * Adjusts a connecting traverse running from the known side inC[0]→inC[1] to the known side
 * inC[2]→inC[3]. Raw turning angles carried from the starting azimuth are compared with the
 * azimuth of inC[2]→inC[3], and the difference is split equally over the n angles. Corrected
 * azimuths give increments for the first n-1 sides. Their sum plus inC[1]-inC[2] is the coordinate
 * misclosure f, removed in proportion to side length. Each call clears and refills the out lists.
 */
package com.nortetia.mathcommon.daoxianpingcha;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

public class ConnectTraverseLine {

	public List< Point>		inC=new ArrayList<Point>();// 输入两条已知边端点
	public List< Double>	inAngle=new ArrayList<Double>();// 输入转折角值
	public List< Double>	inSide=new ArrayList<Double>();// 输入边长
	public List< String>	wzdm=new ArrayList<String>();// 输入点号

	public List< Point>		outCoor=new ArrayList<Point>();// 输出坐标
	public List< Point>		outDeltaCoor=new ArrayList<Point>();// 输出转折边坐标增量
	public List< Point>		outDeltaCoor_c=new ArrayList<Point>();// 输出转折点坐标量测增量改正数
	public List< Point>		outDeltaCoor_e=new ArrayList<Point>();// 输出转折点坐标增量
	public List< Double>	outlineAngle=new ArrayList<Double>();// 输出坐标方位角
	public List< Point>		outAngle_c=new ArrayList<Point>();// 输出角度改正数
	public Point	f;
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
		double AB = FaiMath.getAngle(inC.get(2), inC.get(3));		
		int n=inAngle.size();
		double p = T1;
		double a1 = 0;
		for(int i=0;i<n;i++){
			// a1 is scratch here: p plus the angle before the ±180 step.
			a1 = p + inAngle.get(i);
			if(a1 >= 180){
				p = a1 - 180;
			}else{
				p = a1 + 180;
			}
			if (p >= 360){
			p = p - 360;
			}
			if (p < 0){
			p = p + 360;
			}
		}
		ang_close = p - AB;
		// Folds a misclosure near ±360 back toward zero, as ClosedTraverseLine does.
		if(Math.abs(ang_close)>350){
			ang_close = ang_close>0 ? ang_close-360 : ang_close+360;
		}
		
		double angCy = -ang_close / n; 
		
		double deltaFx = 0;
		double deltaFy = 0;
		
		f=new Point(0,0);
		
		outlineAngle.add(T1);
		// 计算边方位角,附合点x,y
		for (int i = 0; i < n-1; i++) {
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
		
		// Sums the same n-1 sides used for the increments, so the shares -f·side/mdist below total
		// exactly -f.
		mdist=0;
		for(int i=0;i<n-1;i++){
			mdist += inSide.get(i);
		}
		
		sum_vb = angCy*n;// 校验角度改正数
		Point deltaCy = new Point(angCy,inAngle.get(n-1)+angCy);
		outAngle_c.add(deltaCy);
		outlineAngle.add(AB);
		
		// Adding inC[1]-inC[2] turns the increment sum into computed end minus known end: with sum
		// (10, 5), inC[1]=(100,100) and inC[2]=(110.02,104.99), f becomes (-0.02, 0.01).
		deltaFx = inC.get(1).x-inC.get(2).x;
		deltaFy = inC.get(1).y-inC.get(2).y;
		
		f.x += deltaFx;
		f.y += deltaFy;
		
		double fs = Math.sqrt(f.x*f.x+f.y*f.y);
		fside = fs;
		double k = mdist/fs;
		close_k=k;
		double avgside = mdist/(n-1);
		avg_side=avgside;
		
		double xi=inC.get(1).x, yi=inC.get(1).y;
		// Starting from inC[1], each corrected increment moves the point; after n-1 steps it
		// reaches inC[2] exactly.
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
		
		
		// Final list: inC[0], inC[1], the computed points ending at inC[2], then inC[3]; names
		// apply from index 2 and stop when points run out.
		outCoor.add(0,new Point(inC.get(0).x, inC.get(0).y));
		outCoor.add(1,new Point(inC.get(1).x, inC.get(1).y));
		outCoor.add(new Point(inC.get(3).x, inC.get(3).y));
		
		for(int j=0;j<wzdm.size();j++){
			if(j+2>=outCoor.size()){
				break;
			}
			outCoor.get(j+2).name=wzdm.get(j);
		}
		
	}
}
