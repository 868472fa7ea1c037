/*
 * Holds a longitude l and latitude b in decimal degrees; toString prints them as decimals and, via
 * FaiMath.angle1to3, as degrees, minutes and seconds.
 */
package com.nortetia.mathcommon.gauss;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.util.FaiMath;

/**
 * 地理位置坐标
 * 经度
 * 纬度
 * */
public class Loc{
    /**
     * 经度
     */
	public double l;
	/**
	 * 纬度
	 */
	public double b;
	
	public Loc(){
	}
	
	public Loc(double l,double b){
		this.l=l;
		this.b=b;
	}
	
	@Override
	public String toString() {
		String str="";
		str+="(L="+l+" , B="+b+")\n";
		Angle augma=FaiMath.angle1to3(l);
		str+="->经度("+augma.d+"° "+augma.f+"′ "+augma.m+"″)\n";
		augma=FaiMath.angle1to3(b);
		str+="->纬度((" + augma.d + "° " + augma.f  + "′ " + augma.m+ "″)\n";
		return str;
	}

	

}
