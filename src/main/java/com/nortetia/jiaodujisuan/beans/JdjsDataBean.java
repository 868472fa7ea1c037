/*
 * Stores one angle calculation: two Angle operands and an operator symbol from fuhaoStrings, which
 * js applies to the operands' angle values through DoubleUtil.
 */
package com.nortetia.jiaodujisuan.beans;

import com.nortetia.java.bean.Angle;
import com.zalvevik.util.DoubleUtil;

public class JdjsDataBean {
	public long date;		
	public int id;					//序号
	public int change=0;		//操作
	public Angle angle1=new Angle();
	public Angle angle2=new Angle();
	public static String[] fuhaoStrings=new String[]{"＋","－","×","÷"};
	public String fuhao=fuhaoStrings[0];//符号
	
	/**
	 * Returns null when dividing by zero, so callers must check; a symbol matching none of the
	 * four leaves d at 0 and yields an Angle of 0.
	 */
	public Angle js(){
		double d=0;
		if (fuhao.equals(fuhaoStrings[0])) {
			d=DoubleUtil.sum(angle1.angle, angle2.angle);
		} else if (fuhao.equals(fuhaoStrings[1])) {
			d=DoubleUtil.sub(angle1.angle, angle2.angle);
		} else if (fuhao.equals(fuhaoStrings[2])) {
			d=DoubleUtil.mul(angle1.angle, angle2.angle);
		} else if (fuhao.equals(fuhaoStrings[3])) {
			if (angle2.angle==0) {
				return null;
			}else{
				d=DoubleUtil.div(angle1.angle, angle2.angle, -1);
			}
		}
		return new Angle(d);
	}

}
