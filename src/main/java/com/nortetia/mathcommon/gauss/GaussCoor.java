/*
 * Converts between geodetic longitude/latitude in degrees and Gauss–Krüger plane coordinates on a
 * chosen reference ellipsoid, optionally on a surface raised by a projection height. Callers pick
 * the ellipsoid with setCoorType, the height with setH and the zone with setN_type, setN or setL0,
 * then load input with setLB or setXY. Those two setters rerun init, which derives the
 * eccentricities and meridian-arc coefficients, so they must come after the ellipsoid and height
 * are set. calculateZhengsuan reads LB and writes xy, calculateFansuan reads xy and writes LB, and
 * both write convergenceAngle and apply the false offsets xp and yp.
 */
package com.nortetia.mathcommon.gauss;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

public class GaussCoor{

	/**
	 * 长椭球体的长轴
	 */
	public double a = 6378140;

	/**
	 * 椭球体扁平率
	 */
	public double f = 0.0033528131778969143;

	/**
	 * 投影点的高程 默认0
	 */
	private double elevation;
	
	/**
	 * 中央子午线
	 * */
	private double centralMeridian;

	/**
	 * 椭球体的长轴在指定高程面上的长轴长
	 */
	private double semiMajorAxisAtElevation;
	
	/**
	 * 椭球体的短轴
	 */
	private double semiMinorAxis;
	/**
	 * 椭球体在指定高程面上的短轴长
	 */
	private double semiMinorAxisAtElevation;

	/**
	 * 椭球体极半径
	 * */
	private double polarRadiusOfCurvature;
	/**
	 * 椭球体极半径在指定高程面的长度
	 */
	private double polarRadiusAtElevation;
	
	/**
	 * 第一偏心率 √（2f-f*f）
	 */
	public double e1;
	
	/**
	 * 第二偏心率 √（1/（1-f）（1-f）-1）
	 */
	public double e2;

	/**
	 * 椭球体短轴平方除以长轴
	 */
	private double semiMinorSquaredOverMajor;

	/**
	 * 椭球体短轴平方除以长轴在指定高程面的长度
	 */
	private double semiMinorSquaredOverMajorAtElevation;

	/**
	 * 子午线弧长系数
	 */
	private double meridianArcA0;

	/**
	 * 子午线弧长系数
	 */
	private double meridianArcB0;

	/**
	 * 子午线弧长系数
	 */
	private double meridianArcC0;

	/**
	 * 子午线弧长系数
	 */
	private double meridianArcD0;

	/**
	 * 子午线弧长系数
	 */
	private double meridianArcE0;
	
	
	/**
	 * Used for the central meridian only in the reverse conversion, through getJingdu(1); defaults
	 * to 3.
	 */
	private int zoneNumber;//第几带
	
	/**
	 * 0代表3度带
	 * 1代表6度带
	 * 2指定中央子午线
	 */
	private int n_type ;
	
	
	private int jisuanType;
	
	/**
	 *直角坐标
	 * */
	private Point xy=new Point();
	
	/**
	 * Longitude l and latitude b in decimal degrees; input of the forward conversion and output of
	 * the reverse one.
	 */
	private Loc LB=new Loc();
	
	/**
	 * Meridian convergence in degrees, overwritten by each conversion.
	 */
	private Angle convergenceAngle=new Angle();
	
	/**
	 * 直角坐标X平移量
	 * 0
	 * */
	private double xp=0;
	/**
	 * 直角坐标Y平移量
	 * 500000
	 * */
	private double yp=500000;
	
	/**
	 * Label of the chosen coordinate system, printed by toString; stays null until setCoorType
	 * gets one of its four known codes.
	 */
	private  String zuobiaoTypeInfo;
	
	/**
	 * Derives only the semi-minor axis, the polar radius and b²/a for the default ellipsoid; e1,
	 * e2 and the arc coefficients stay zero until setXY or setLB runs init.
	 */
	public GaussCoor(){
		semiMinorAxis=a*(1-f);
		polarRadiusOfCurvature=a/(1-f);
		semiMinorSquaredOverMajor=semiMinorAxis*semiMinorAxis/a;
		zoneNumber=3;
		jisuanType=0;
	}

	/**
	 * 初始化复杂参数，投影矩阵
	 * 当长轴或扁平率改变时就需要重新初始化
	 * 
	 * 
	 * */
	private void setAxisAndFlattening(double axis,double flattening){
		this.a=axis;
		this.f=flattening;
		init();		
	}

	/**
	 * Only the semi-major axis is raised by the elevation, and the raised ellipsoid keeps
	 * flattening f, so e1 and e2 do not change while the radii and arc coefficients scale.
	 * Example: H=100 on the default ellipsoid gives an axis of 6378240 m.
	 */
	private void init(){
		this.semiMinorAxis=a*(1-f);
		this.polarRadiusOfCurvature=a/(1-f);
		this.semiMinorSquaredOverMajor=semiMinorAxis*semiMinorAxis/a;

		this.e1=Math.sqrt(2*f-f*f);
		this.e2=Math.sqrt(1/((1-f)*(1-f))-1);
		// 在指定高度的长轴的长度
		semiMajorAxisAtElevation = a + elevation;
		//在指定高度的短轴的长度
		semiMinorAxisAtElevation = semiMajorAxisAtElevation * (1 - f);
		
		//指定高度上的极半径
		polarRadiusAtElevation=semiMajorAxisAtElevation/(1 - f);
		//指定高度上的短轴平方除以长轴
		semiMinorSquaredOverMajorAtElevation =semiMinorAxisAtElevation
				* semiMinorAxisAtElevation / semiMajorAxisAtElevation;

		initA0_E0();
	}

	private void initA0_E0(){
		// Series in even powers of e1 for the meridian arc X(B) = A0·B − (B0 sinB + C0 sin³B + D0
		// sin⁵B + E0 sin⁷B)·cosB with B in degrees; A0 includes π/180, so it is metres per degree,
		// about 111.1 km on the default ellipsoid at zero height.
		double temp=3*e1*e1/4+Math.pow(e1,4)*45/64+Math.pow(e1,6)*175/256+Math.pow(e1,8)*11025/16384;
		meridianArcA0=Math.PI*semiMinorSquaredOverMajorAtElevation/180*(1+temp);
		meridianArcB0=semiMinorSquaredOverMajorAtElevation*temp;
		temp=Math.pow(e1, 4)*15/32+Math.pow(e1, 6)*175/384+Math.pow(e1, 8)*3675/8192;
		meridianArcC0=semiMinorSquaredOverMajorAtElevation*temp;
		temp=Math.pow(e1, 6)*35/96+Math.pow(e1, 8)*735/2048;
		meridianArcD0=semiMinorSquaredOverMajorAtElevation*temp;
		temp=Math.pow(e1, 8)*315/1024;
		meridianArcE0=semiMinorSquaredOverMajorAtElevation*temp;
	}
	
	/**
	 * These setters change only a, f and the label; derived values follow at the next init.
	 */
	private void set80(){
		a=6378140;
		f=0.0033528131778969143;
		zuobiaoTypeInfo="1980西安坐标系";
	}
	
	private void set54(){
		a=6378245;
		f=1 / 298.3;
		zuobiaoTypeInfo="1954北京坐标系";
	}
	
	private void set00(){
		a=6378137;
		f=1 / 298.257222101;
		zuobiaoTypeInfo="2000国家大地坐标系";
	}
	
	private void set84(){
		a=6378137;
		f=1 / 298.257223563;
		zuobiaoTypeInfo="WGS-84坐标系";
	}
	
	public void setXYPlus(double xp,double yp){
		this.xp=xp;
		this.yp=yp;
	}
	
	/**
	 * Stores the given plane coordinates minus the current offsets, so setXYPlus must come before
	 * this call, then refreshes all derived ellipsoid values.
	 */
	public void setXY(double x,double y){
		this.xy.x=x;
		this.xy.y=y;
		this.xy.x-=xp;
		this.xy.y-=yp;
		//重新计算高斯回算公式的子午线弧长e0,
		setAxisAndFlattening(a,f);
	}
	
	/**
	 * Coordinates in decimal degrees; the init rerun here is what makes an earlier setH or
	 * setCoorType take effect.
	 */
	public void setLB(double L,double B){
		this.LB.l=L;
		this.LB.b=B;
		//重新计算高斯投影矩阵
		setAxisAndFlattening(a,f);
	}
	
	/**
	 * 获取高斯投影高度
	 * */
	public double getH(){
		return elevation;
	}
	/**
	 * 设置高斯投影高度
	 * */
	public void setH(double H){
		 // Takes effect only at the next setXY or setLB, which rerun init.
		 elevation=H;
	}
	
	/**
	 * 获取收敛角
	 * */
	public Angle getAngle(){
		return this.convergenceAngle;
	}
	
	/**
	 * 返回经纬度类
	 * 
	 * */
	public Loc getLB(){
		return this.LB;
	}
	
	/**
	 * 返回直角坐标类
	 * 
	 * */
	public Point getXY(){
		return this.xy;
	}
	
	/**
	 * 设置中央子午线
	 * */
	public void setL0(double L0){
		this.centralMeridian=L0;
	}
	
	/**
	 * 设置第几带
	 * */
	public void setN(int N){
		this.zoneNumber=N;
	}
	/**
	 * 0代表3度带
	 * 1代表6度带
	 * 2指定中央子午线
	 * 
	 */
	public void setN_type(int n_type){
		this.n_type=n_type;
	}
	
	
	/**
	 * 
	 * 
	 * 计算中央子午线
	 * 
	 * @param where 0按经度计算带号，1使用设定的带号
	 * @return 中央子午线经度
	 */
	private double getJingdu(int where){//计算中央子午线
		int N=0;
		double L0=centralMeridian;
		if(n_type==2){
			//第0步，设定L0;调用在外部
			return centralMeridian;
		}else{
			//第一步：计算L带号N
			if(where==0){
				// 3° zones are centred on multiples of 3 (L=117.4 gives 39, L0=117); 6° zone N spans
				// 6(N-1)..6N (L=114.5 gives 20, L0=117).
				N=(int) (LB.l / (3 * (n_type + 1))+0.5+0.5*n_type);
			}else if(where==1){
				N=zoneNumber;
			}
			//第二步 计算L0
			if(n_type==0){//3度带
				L0=3*N;
			}else if(n_type==1){//6度带，
				L0=6*N-3;
			}
			centralMeridian=L0;
			return L0;
		}
		
	}

	/**
	 * Returns the current latitude plus the height correction from getObjPlussB, in degrees; call
	 * it after calculateFansuan has filled LB.
	 */
	public double getObjB(double Bu){
		return getObjPlussB(Bu)+LB.b;
	}
	/**
	 * Latitude shift in degrees from moving the point's height from getH() to Bu: with W =
	 * √(1−e²sin²B), M = a(1−e²)/W³ and N = a/W, the term N·e²·sinB·cosB is scaled by h/(M+h) for
	 * each height, and the difference is divided by a. Equal heights give zero.
	 */
	private double getObjPlussB(double Bu){
		Loc y1=LB;
		double Bf=f;
		double Bs=e1;
		double Ba=a;
		double Bsa=e1;
		double E2=Math.pow(Bs*FaiMath.sin(y1.b), 2);
		double E4=FaiMath.sin(y1.b)*FaiMath.cos(y1.b);
		double Bw=Math.sqrt(1-E2);
		double BM=Ba*(1-Bs*Bs)/Math.pow(Bw, 3);
	    double BN=Ba/Bw;
	    double Bsno= BN*Bsa*Bsa*E4;
	    double BH=getH()*Bsno/(getH()+BM);
	    double Bus=Bsno*Bu/(BM+Bu);
		double B1= Bus/Ba*180/3.141592653589793;
		double B2=BH/Ba*180/3.141592653589793;
		double result=B1-B2;
		return result;
	}
	
	/**
	 * Forward conversion: uses the longitude-derived central meridian, or L0 when n_type is 2,
	 * together with the elevation-adjusted arc and radius values from init.
	 */
	public void calculateZhengsuan(){
		//第0步，设定直角坐标偏移量，设定L0;调用在外部
		//第一步，算出L0
		
		double L0=getJingdu(0);//正算时按经度计算中央子午线
		System.out.println("zheng suan L0="+L0);
		
		double S1=Math.tan(Math.toRadians(LB.b));
		double S2=LB.l-L0;
		//x（子午弧长）,用于高斯正算
		double temp=Math.sin(Math.toRadians(LB.b));
		double sub=meridianArcB0*temp+meridianArcC0*Math.pow(temp, 3)+meridianArcD0*Math.pow(temp, 5)+meridianArcE0*Math.pow(temp, 7);
		double subCos=Math.cos(Math.toRadians(LB.b));
		double x=meridianArcA0*LB.b-sub*subCos;
		//卯酉圈曲率半径等辅助量
		double q2=e2*Math.cos(Math.toRadians(LB.b));
		double ql=q2*q2;
		double N=polarRadiusAtElevation/Math.sqrt(1+ql);
		// t3 is m = Δl in radians times cosB, the expansion variable of both series.
		double t3=Math.toRadians(S2)*Math.cos(Math.toRadians(LB.b));
		xy.x=x+N*S1*(t3*t3/2+Math.pow(t3, 4)*(5-S1*S1+9*q2*q2+Math.pow(q2, 4)*4)/24+Math.pow(t3, 6)*(61-58*S1*S1+Math.pow(S1, 4)+Math.pow(q2, 2)*(270-330*S1*S1))/720);
		xy.y=(t3+Math.pow(t3, 3)*(1-S1*S1+ql)/6+Math.pow(t3, 5)*(5-18*S1*S1+Math.pow(S1, 4)+14*q2*q2-Math.pow(q2*S1, 2)*58)/120)*N;
		//收敛角
		S1=180*t3+(q2*3*q2+1+Math.pow(q2, 4)*2)*60*Math.pow(t3, 3)+(2-S1*S1)*12*Math.pow(t3, 5);
		S1=S1*Math.tan(Math.toRadians(LB.b))/Math.PI;
		
		this.convergenceAngle.set(S1);
		// Offsets are added only after the series, which work on the true plane coordinates.
		xy.y+=yp;
		xy.x+=xp;
	}
	
	/**
	 * Reverse conversion. xy must hold offset-free values on entry, as setXY leaves them; on exit
	 * the offsets are added back, so xy again equals the caller's input and LB holds the result.
	 */
	public void calculateFansuan(){
		double L,B,beta,k,k2,doublex;
		// Footpoint latitude in degrees by fixed-point iteration on the meridian-arc formula:
		// start from x/A0, then solve A0·β = x + series(β)·cosβ until two estimates differ by at
		// most 1e-12 degrees.
		beta=xy.x/meridianArcA0;
		do{
			k=beta;
			k2=Math.sin(Math.toRadians(k));
			doublex=(meridianArcB0*k2+meridianArcC0*Math.pow(k2, 3)+meridianArcD0*Math.pow(k2, 5)+meridianArcE0*Math.pow(k2, 7))*(-1)*Math.cos(Math.toRadians(k));
			beta=(xy.x-doublex)/meridianArcA0;
		}while(Math.abs(beta-k)>Math.pow(10, -12));
		B=beta;
		double q2=e2*Math.cos(Math.toRadians(B));
		double t=Math.tan(Math.toRadians(B));//tanB
		double cos=Math.cos(Math.toRadians(B));//cos
		double w=q2*q2;
		double var=w+1;
		// s = y/N at the footpoint latitude; the two series below give the latitude correction and
		// the longitude difference from the central meridian, both in degrees.
		double s=xy.y*Math.sqrt(var)/polarRadiusAtElevation;
		beta=var*t*(s*90*s-(t*3*t+5+w-9*q2*q2*t*t)*7.5*Math.pow(s, 4)+(90*t*t+61+Math.pow(t, 4)*45)*0.25*Math.pow(s, 6))/Math.PI;
		B=B-beta;
		L=(s*180-(t*2*t+1+w)*30*Math.pow(s, 3)+(28*t*t+5+Math.pow(t, 4)*24)*1.5*Math.pow(s, 5))/(cos*Math.PI);
		
		//高斯收敛角
		double cos2=Math.cos(Math.toRadians(B));
		// Convergence is computed from the corrected B and Δl with the same series as in the
		// forward case.
		double q2High=Math.cos(Math.toRadians(B))*e2;
		double t2=Math.tan(Math.toRadians(B));
		double X_BB=cos2*L*Math.PI/180;
		double ql2=q2High*q2High;
		double var2=Math.sqrt(ql2+1);
		double N2=polarRadiusAtElevation;
		double r=t2*(180*X_BB+(q2High*3*q2High+1+Math.pow(q2High, 4)*2)*60*Math.pow(X_BB, 3)+(2-t2*t2)*12*Math.pow(X_BB, 5))/Math.PI;
		
		convergenceAngle.set(r);
		
		// The central meridian comes from zoneNumber, or from L0 for n_type 2, because the plane
		// coordinates carry no longitude.
		double l=getJingdu(1);//反算时按设定的带号计算中央子午线
		L=L+l;
		
		LB.l=L;
		LB.b=B;
		xy.x+=xp;
		xy.y+=yp;
	}

	@Override
	/**
	 * 打印出高斯坐标的信息内容
	 * 
	 * 
	 * 
	 * */
	public String toString() {
		String str="";
		// For n_type 0 or 1 this prints 3·(n_type+1), that is 3- or 6-degree zones.
		str+=(n_type==2?"中央子午线"+centralMeridian+"°":3*(n_type+1)+"度带")+"， "+this.zuobiaoTypeInfo+"\n";
		str+="坐标   ="+xy.toString()+"\n";
		str+="经纬度="+LB.toString()+"\n";
		str+="收敛角="+this.convergenceAngle.toString()+"\n";
		
		return str;
	}

	/**
	 * 传入84、80、54或2，来指定坐标参数
	 * @param coorSysType 坐标系类型值
	 * 
	 * */
	public void setCoorType(int coorSysType){
		// Codes other than 84, 80, 54 and 2 leave a and f unchanged. The new values reach derived
		// quantities only at the next setXY or setLB.
		if(84==coorSysType){
			set84();
		}else if(80==coorSysType){
			set80();
		}else if(54==coorSysType){
			set54();
		}else if(2==coorSysType){
			set00();
		}
	}
}
