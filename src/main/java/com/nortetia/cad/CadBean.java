/*
 * Models one route element: a point (any type but 1) or a circular arc (type 1) given by two
 * endpoints, a radius and a turn direction pzxs. The arc constructor has Circle_Center pick the
 * center, which calls JD, then derives the sweep, the bounding RectF, the tangent intersection
 * (xJD, yJD), the arc midpoint and the label angles. The static csh later re-aims textAngle_1 and
 * textAngle_2 across a whole list, and HCurve reads these fields to draw.
 */
package com.nortetia.cad;

import android.graphics.RectF;

import java.util.List;

public class CadBean {
    /**
     * 1 means arc; HCurve puts types 0 and 3 into its vertex chain and type 2 into its point list.
     */
    public int type = 0;
    public double xo = 0;
    public double yo = 0;
    public double x1 ;
    public double y1 ;
    public double x2 ;
    public double y2 ;
    public double dRadius;
    /**
     * Turn direction, expected as 1 or -1: 1 makes arcSweepAngle negative, and each value picks
     * the center on a different side; any other value leaves the center at the origin.
     */
    public double pzxs;
    public double arcStartAngle ;
    public double arcEndAngle  ;
    public double arcSweepAngle ;
    public double left;
    public double top;
    public double right;
    public double bottom;
    public RectF arcRect;
   
    /**
     * Intersection of the tangents at both endpoints, or the point passed in when that point is
     * not (0,0).
     */
    public double xJD = 0;
    public double yJD = 0;
    
    public double x3 ;
    public double y3 ;
    
    public double textAngle_JD = 0;
    public String namejd = "";
    
    public double textAngle_1 = 0;
    public double textAngle_2 = 0;
    
    public String name1="";
    public String name2="";
    
   

    /**
     * Takes each y coordinate before its x; passing yJD = xJD = 0 makes JD compute the tangent
     * intersection instead of using the given one.
     */
    public CadBean(double y1,double x1,double y2, double x2, double dRadius,
    		double pzxs,String name1 ,String name2 , double yJD,double xJD,String namejd){
    	type = 1;
    	this.x1 = x1;
    	this.y1 = y1;
    	this.x2 = x2;
    	this.y2 = y2;
    	this.dRadius = dRadius;
    	this.pzxs = pzxs;
    	this.name1 = name1;
        this.name2=name2;
        this.namejd = namejd;
        
    	Circle_Center(this.x1,this.y1,this.x2,this.y2,yJD,xJD,this.dRadius,this.pzxs);
		arcStartAngle = CadBean.getAngle(xo, yo, x1, y1);
		arcEndAngle = CadBean.getAngle(xo, yo, x2, y2);
		// Unsigned angle between the two radius vectors from their dot product, so the sweep never
		// exceeds 180 degrees; e.g. radii toward (1,0) and (0,1) give 90, which pzxs 1 turns into
		// -90.
		double var=Math.toDegrees(Math.acos(((x1-xo)*(x2-xo)+(y1-yo)*(y2-yo))/Math.sqrt(((x1-xo)*(x1-xo)+(y1-yo)*(y1-yo)) * ((x2-xo)*(x2-xo)+(y2-yo)*(y2-yo)))));
		arcSweepAngle =var*(pzxs==1?-1:1);
		left = xo - dRadius;
		top =yo - dRadius;
		right = xo + dRadius;
		bottom = yo + dRadius;
		arcRect = new RectF((float)left, (float)top,
				(float)right, (float)bottom);
		// Recomputed with the final center, because the call inside Circle_Center used the first
		// candidate center.
		JD(x1,y1,x2,y2,yJD,xJD,xo,yo,pzxs);
		textAngle_1=getAngle(x1,y1,this.xJD,this.yJD);
		textAngle_1=textAngle_1-pzxs*90;
		
		textAngle_2=getAngle(this.xJD,this.yJD,x2,y2);
		textAngle_2=textAngle_2-pzxs*90;
		x3 = xo + dRadius
				* Math.cos(Math.toRadians(arcStartAngle +(arcSweepAngle)/2));
		y3 = yo + dRadius
				* Math.sin(Math.toRadians(arcStartAngle + (arcSweepAngle)/2));
    }
   
    public CadBean(double y1,double x1,String name1,int type){
        this.type = type;
    	this.x1 = x1;
    	this.y1 = y1;
    	this.name1 = name1;
        
    }

	/**
	 * Direction from (cx, cy) to (x, y) in degrees from the +x axis toward +y, within [0, 360).
	 * Example: offset (-1, 1) gives atan -45, plus 180 for x < 0, so 135; offset (1, -1) gives -45
	 * + 360 = 315. Coincident points land in the first branch and give 270.
	 */
	public static double getAngle(double cx, double cy, double x, double y) {
		double dValue = -1;
		double x_Value = x - cx;
		double y_Value = y - cy;
		if (x_Value == 0) {
			dValue = y_Value > 0 ? 90 : 270;
		} else if (y_Value == 0) {
			dValue = x_Value > 0 ? 0 : 180;
		} else {
			dValue = Math.atan(y_Value / x_Value) * 180 / Math.PI;
			if (dValue > 0) {
				if (x_Value < 0) {
					dValue += 180;
				}
			} else {
				if (x_Value < 0) {
					dValue += 180;
				} else {
					dValue += 360;
				}
			}
		}
		return dValue;
	}
    
	/**
	 * Re-aims labels in place and returns the same list; nothing changes when the list is empty or
	 * every bean is type 2. Beans are walked in runs ending at each arc: each bean takes the
	 * direction toward the next one, turned by -90 times that arc's pzxs, and shares it with that
	 * bean, while the bean just before the arc faces the arc's far end and also sets the arc's
	 * textAngle_2. The run after the last arc uses the last pzxs, or -1 (a +90 turn) if there was
	 * none.
	 */
	public static List<CadBean> csh(List<CadBean> cadBeans){
		boolean type2 = false;
		for(int i=0;i<cadBeans.size();i++){
			if(cadBeans.get(i).type!=2){
				type2=true;
			}
		}
		
		if(type2==true){
		double jdnum=-1;
		int star=0;
		for(int i=0;i<cadBeans.size();i++){
			CadBean cadBean=cadBeans.get(i);
			if(cadBean.type==1){
				jdnum=cadBean.pzxs;
			for(int j=star;j<i;j++){
				CadBean bean1=cadBeans.get(j);
				CadBean bean2=cadBeans.get(j+1);
				if(j+1!=i){
				bean1.textAngle_1=CadBean.getAngle(bean1.x1,bean1.y1,bean2.x1,bean2.y1);
				bean1.textAngle_1=bean1.textAngle_1-jdnum*90;
				bean2.textAngle_1=bean1.textAngle_1;
				}
				// A non-point bean followed by a type-2 bean is instead aimed at the arc's start
				// point, and the arc's own label then aims from there toward the type-2 bean.
				if(bean1.type!=2&&bean2.type==2){
					bean1.textAngle_1=getAngle(bean1.x1,bean1.y1,cadBeans.get(i).x1,cadBeans.get(i).y1);
					bean1.textAngle_1=bean1.textAngle_1-jdnum*90;
					
					cadBeans.get(i).textAngle_1=getAngle(cadBeans.get(i).x1,cadBeans.get(i).y1,bean2.x1,bean2.y1);
					cadBeans.get(i).textAngle_1=cadBeans.get(i).textAngle_1-jdnum*90;
				}
				if(j+1==i){
					bean1.textAngle_1=getAngle(bean1.x1,bean1.y1,bean2.x2,bean2.y2);
					bean1.textAngle_1=bean1.textAngle_1-jdnum*90;
					bean2.textAngle_2=bean1.textAngle_1;
				}
			}
			star=i+1;
			}
			if(i==cadBeans.size()-1){
			for(int j=star;j<i;j++){
				CadBean bean1=cadBeans.get(j);
				CadBean bean2=cadBeans.get(j+1);
				bean1.textAngle_1=CadBean.getAngle(bean1.x1,bean1.y1,bean2.x1,bean2.y1);
				bean1.textAngle_1=bean1.textAngle_1-jdnum*90;
				bean2.textAngle_1=bean1.textAngle_1;
			}
			}
		}
		}
		return cadBeans;
	}
	
	
    /**
     * With no given point, solves the two tangent lines a*x + b*y = c, each through one endpoint
     * and perpendicular to its radius, by Cramer's rule; endpoints that are diametrically opposite
     * make the denominator zero. textAngle_JD is the chord direction turned by +90 times pzxs.
     */
    public void JD(double x1,double y1,double x2,double y2,double yJD,double xJD,double xo,double yo,double pzxs){
		if(yJD==0&&xJD==0){
		double a1=xo-x1;
		double b1=yo-y1;
		double c1=x1*(xo-x1)+y1*(yo-y1);
		
		double a2=(xo-x2);
		double b2=(yo-y2);
		double c2=x2*(xo-x2)+y2*(yo-y2);

		
		this.xJD= (c1*b2-c2*b1)/(a1*b2-a2*b1);
		this.yJD=(a1*c2-a2*c1)/(a1*b2-a2*b1);
		}else{
			this.xJD=xJD;
			this.yJD=yJD;
			}
		
		this.textAngle_JD =CadBean.getAngle(x1,y1,x2,y2);
		this.textAngle_JD = this.textAngle_JD+pzxs*90;
	}
    
    /**
     * Finds both centers of radius dRadius through the two endpoints, then keeps the first or
     * second depending on the sign of a cross product, which tells on which side of the line from
     * the first endpoint to the first candidate the tangent intersection lies, compared against
     * pzxs. Returns early, leaving xo and yo untouched, for coincident endpoints or a chord longer
     * than the diameter.
     */
    public  void Circle_Center(double x1,double y1,double x2,double y2,double yJD,double xJD,double dRadius,double pzxs){
  	    double A = x1 - x2;
  	    double B =y1 - y2;
  	    double D =Math.sqrt(A*A + B*B);
  	    double DBA = 2 * dRadius;
                    
  	    if (D == 0){
  	    	return;
  	    }
  	    // no circle of this radius passes through both points
  	    if (!(D <= DBA)){
  	    	return;
  	    }
  	    double x01, y01, x02, y02;
  	    double dy = y2 - y1;
  	    double dx;
  	    if (dy != 0 && (dx = x2 - x1) != 0) {
  	    	// both candidate centers lie on the perpendicular bisector of the chord
  	    	double k = -1 / (dy / dx);
  	    	double sumX = x1 + x2;
  	    	double xm = sumX / 2;
  	    	double ym = (y1 + y2) / 2;
  	    	double k2 = k * k;
  	    	double a = k2 + 1;
  	    	double k2SumX = k2 * sumX;
  	    	double b = -2 * xm - k2SumX;
  	    	double hx = xm - x1;
  	    	double hy = ym - y1;
  	    	// Substituting the bisector line into the circle about the first endpoint reduces to
  	    	// (k^2 + 1)(x - xm)^2 = r^2 - (half chord)^2, whose two roots are the candidate center
  	    	// x values.
  	    	double disc = b * b - 4 * a * (xm * xm + k2SumX * sumX / 4 - (dRadius * dRadius - (hx * hx + hy * hy)));
  	    	double twoA = a * 2;
  	    	x01 = (Math.sqrt(disc) + -b) / twoA;
  	    	x02 = (-b - Math.sqrt(disc)) / twoA;
  	    	y01 = Y_Coordinates(xm, ym, k, x01);
  	    	y02 = Y_Coordinates(xm, ym, k, x02);
  	    } else if (dy == 0) {
  	    	// Horizontal chord: the centers sit straight above and below its midpoint; e.g.
  	    	// endpoints (0,0) and (2,0) with radius √2 give h = 1 and centers (1,1) and (1,-1).
  	    	x02 = (x1 + x2) / 2;
  	    	double h = dRadius * dRadius - A * A / 4;
  	    	y01 = y1 + Math.sqrt(h);
  	    	y02 = y2 - Math.sqrt(h);
  	    	x01 = x02;
  	    } else {
  	    	// For a vertical chord the centers sit left and right of its midpoint.
  	    	y02 = (y1 + y2) / 2;
  	    	double h = dRadius * dRadius - B * B / 4;
  	    	x01 = x1 + Math.sqrt(h);
  	    	x02 = x2 - Math.sqrt(h);
  	    	y01 = y02;
  	    }
  	    
  	    JD(x1,y1,x2,y2,yJD,xJD,x01,y01,this.pzxs); 
  	  if(pzxs==1){
  	    if (((this.yJD - y1) * (x01 - x1) + -(this.xJD - x1) * (y01 - y1)) > 0)
        {
            xo = x01;
            yo = y01;
        }
        else
        {
            xo = x02;
            yo = y02;
        }
	  }
  	  
  	 if(pzxs==-1){
  	    if (((this.yJD - y1) * (x01 - x1) + -(this.xJD - x1) * (y01 - y1)) <0)
        {
            xo = x01;
            yo = y01;
        }
        else
        {
            xo = x02;
            yo = y02;
        }
  	 }
  	    
    }
       
    public double Y_Coordinates(double a,double b,double k,double x) {
  		return k*x-k*a+b;
    	}
	@Override
	public String toString() {
		return "" + type + " "+x1+" "+y1+" "+x2+" "+y2+" "+dRadius +" "+pzxs+" "+ xo + "  " + yo + " " + arcStartAngle + " " +arcEndAngle + " " + arcSweepAngle+" "+xJD+" "+yJD+" "+textAngle_JD+" "+textAngle_1+" "+textAngle_2+" ";
	}
	
}
