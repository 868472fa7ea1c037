/*
 * Adjusts a traverse whose two ends are the known points inC[0] and inC[1], with no known starting
 * azimuth. calculate lays the route out in a local frame where the first side points along azimuth
 * 0. It then finds the scale k and rotation sita that move the computed end point onto inC[1] and
 * applies both to every point about inC[0]. inSide therefore needs n+1 entries for n turning
 * angles.
 */
package com.nortetia.mathcommon.daoxianpingcha;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

public class DoubleDirectionTraverseLine {
	public List< Point>		inC=new ArrayList<Point>();// 输入已知边两端点
	public List< Double>	inAngle=new ArrayList<Double>();// 输入转折角值
	public List< Double>	inSide=new ArrayList<Double>();// 输入边长
	public List< String>	wzdm=new ArrayList<String>();// 输入点号

	public List< Point>		outCoor=new ArrayList<Point>();// 输出坐标
	public List< Point>		outDeltaCoor=new ArrayList<Point>();// 输出转折边坐标增量
	
	public List< Point>		outDeltaCoor_e=new ArrayList<Point>();// 输出转折点坐标增量
	public List< Double>	outlineAngle=new ArrayList<Double>();// 输出坐标方位角
	public double	mdist;//边长和

 
	public double	fside;
	public double	close_k;
	public double	avg_side;
	public double	k;
	public double	sita;
  
	 
	
	public void calculate(List< Point> inC,//
			List<Double> inAngle,// 
			List<Double> inSide,//
			List<String> wzdm){
		this.inC=inC;
		this.inAngle=inAngle;
		this.inSide=inSide;
		this.wzdm=wzdm;
		outCoor.clear();outDeltaCoor.clear();outDeltaCoor_e.clear();outlineAngle.clear();

		double T1= FaiMath.getAngle(inC.get(0), inC.get(1));
		double d1 = FaiMath.dist(inC.get(0), inC.get(1));

		int n=inAngle.size();
		
		double p = 0;
		//已知坐标
		mdist=inSide.get(0);
		Point aB = new Point();
		Point aC = new Point();
		aC.x= inSide.get(0)* Math.cos(Math.toRadians(p));
		aC.y= inSide.get(0)* Math.sin(Math.toRadians(p));

		aB.x = inC.get(0).x+aC.x;
		aB.y = inC.get(0).y+aC.y;
		
		outCoor.add(aB);
		outlineAngle.add(p);
		
		Point dc=aC;
		outDeltaCoor.add(dc);
		
		for(int i=0;i<n;i++){
			// Copies the point before moving it, so each point already added to outCoor keeps its
			// own coordinates.
			aB = new Point(aB.x, aB.y);
			
			mdist += inSide.get(i+1);
			p = p+ inAngle.get(i);
			if(p >= 180){
				p = p - 180;
			}else{
				p = p + 180;
			}
			if (p >= 360){
			p = p - 360;
			}
			if (p < 0){
			p = p + 360;
			}
			aC = new Point();
			aC.x= inSide.get(i+1)* Math.cos(Math.toRadians(p));
			aC.y= inSide.get(i+1)* Math.sin(Math.toRadians(p));
			
			aB.x += aC.x;
			aB.y += aC.y;
					
			outDeltaCoor.add(aC);
			
			outCoor.add(aB);
			outlineAngle.add(p);
		}
		
		avg_side = mdist/(n+1);
		double AB = FaiMath.getAngle(inC.get(0), aB);
		double d2 = FaiMath.dist(inC.get(0), aB);
		// Length misclosure: computed distance from inC[0] to the end point minus the known
		// distance d1.
		fside = d2-FaiMath.dist(inC.get(0), inC.get(1));
		close_k = mdist/Math.abs(fside);
		
		// Example: d1=100 and d2=99.98 give k≈1.0002; with T1=45 and AB=44.9 the points are turned
		// by 0.1 degrees, so the end lands on inC[1].
		k = d1/d2;
		sita = T1- AB;
		 
		Point cyxy=new Point();
		
		for(int i=0;i<n+1;i++){
			cyxy.x= inC.get(0).x +k*(Math.cos(Math.toRadians(sita)) *(outCoor.get(i).x-inC.get(0).x) - Math.sin(Math.toRadians(sita)) * (outCoor.get(i).y-inC.get(0).y));
			cyxy.y= inC.get(0).y +k*(Math.sin(Math.toRadians(sita)) *(outCoor.get(i).x-inC.get(0).x) + Math.cos(Math.toRadians(sita)) * (outCoor.get(i).y-inC.get(0).y));
			
			outCoor.get(i).x = cyxy.x;
			outCoor.get(i).y = cyxy.y;
			
			Point delta_ab=outDeltaCoor.get(i);
			double x = k *(FaiMath.cos(sita)*delta_ab.x - FaiMath.sin(sita)*delta_ab.y);
			double y = k *(FaiMath.sin(sita)*delta_ab.x + FaiMath.cos(sita)*delta_ab.y);
			outDeltaCoor_e.add(new Point(x, y));
		}
 
		
		outCoor.add(0,new Point(inC.get(0).x, inC.get(0).y));
 
			// outlineAngle keeps the provisional azimuths measured from the assumed 0; names start
			// at index 1 because inC[0] was inserted first.
			for(int j=0;j<wzdm.size();j++){
				if(j+1>=outCoor.size()){
					break;
				}
				outCoor.get(j+1).name=wzdm.get(j);
				
			}
		 
	}

}
