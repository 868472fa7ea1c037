/*
 * Holds control data in a second form: three X8 item lists plus the same station/H/R,
 * L_element15_18 and L_element_19 lists as ZhudianParam, all created empty per instance. Only
 * x8_jd, the HR list and the break list have adders; x8_zd, x8_xc and the L_element15_18 list are
 * filled only through their getters or setters. Getters return the live lists, so callers edit
 * this object's data directly.
 */
package com.nortetia.mathcommon.q2x9.beans;

import com.nortetia.mathcommon.q2x9.L_element12_14;
import com.nortetia.mathcommon.q2x9.L_element15_18;
import com.nortetia.mathcommon.q2x9.L_element_19;
import com.nortetia.mathcommon.q2x9.X8_jiaodian_item;
import com.nortetia.mathcommon.q2x9.X8_xianchang_item;
import com.nortetia.mathcommon.q2x9.X8_zhudian_item;

import java.util.ArrayList;

/**控制点参数*/  
public class ZhudianParamX8 {
	 private ArrayList<X8_jiaodian_item> x8_jd = new ArrayList<X8_jiaodian_item>();
	 private ArrayList<X8_zhudian_item>  x8_zd = new ArrayList<X8_zhudian_item>();
	 private ArrayList<X8_xianchang_item>x8_xc = new ArrayList<X8_xianchang_item>();
	 
	 private ArrayList<L_element12_14>    l_elemen12_14_list = new ArrayList<L_element12_14>();
	 private ArrayList<L_element15_18>	  l_elemen_15_18_list = new ArrayList<L_element15_18>();
	 private ArrayList<L_element_19>      l_elemen_19_list    = new ArrayList<L_element_19>();
	  
	public ArrayList<L_element12_14> getL_elemen12_14_list() {
		return l_elemen12_14_list;
	}
	public void setL_elemen12_14_list(ArrayList<L_element12_14> l_elemen12_14_list) {
		this.l_elemen12_14_list = l_elemen12_14_list;
	}
	public ArrayList<X8_jiaodian_item> getX8_jd() {
		return x8_jd;
	}
	public void setX8_jd(ArrayList<X8_jiaodian_item> x8_jd) {
		this.x8_jd = x8_jd;
	}
	public ArrayList<X8_zhudian_item> getX8_zd() {
		return x8_zd;
	}
	public void setX8_zd(ArrayList<X8_zhudian_item> x8_zd) {
		this.x8_zd = x8_zd;
	}
	public ArrayList<X8_xianchang_item> getX8_xc() {
		return x8_xc;
	}
	public void setX8_xc(ArrayList<X8_xianchang_item> x8_xc) {
		this.x8_xc = x8_xc;
	}
	 
	public ArrayList<L_element15_18> getL_elemen_15_18_list() {
		return l_elemen_15_18_list;
	}
	public void setL_elemen_15_18_list(
			ArrayList<L_element15_18> l_elemen_15_18_list) {
		this.l_elemen_15_18_list = l_elemen_15_18_list;
	}
	public ArrayList<L_element_19> getL_elemen_19_list() {
		return l_elemen_19_list;
	}
	public void setL_elemen_19_list(ArrayList<L_element_19> l_elemen_19_list) {
		this.l_elemen_19_list = l_elemen_19_list;
	}
	
	
	/**
	 * Appends to x8_jd; null and repeated items are accepted as is.
	 */
	public void add(X8_jiaodian_item x8_xc_item) { 
		this.x8_jd.add(x8_xc_item);
	}
	/**
	 * Wraps the pair in a new L_element_19 through its add method and appends it, one entry per
	 * call.
	 */
	public void addBreakStock(double lastZ,double startZ){
		L_element_19 l=new L_element_19();
		l.add(lastZ, startZ);
		this.l_elemen_19_list.add(l );
	}
	/**
	 * Appends one row with Z, H and R taken from the arguments; rows are kept in call order, with
	 * no sorting or duplicate check.
	 */
	public void addStockHR(double z,double h,double r){
		L_element12_14 l=new L_element12_14();
		l.Z=  z;
		l.H=  h;
		l.R=  r; 
		this.l_elemen12_14_list.add(l);
	}
}
