/*
 * Bundles a modeling run's inputs, Zstr (starting empty), dL, dR, control data and station zz_d,
 * plus an empty list of result rows.
 */
package com.nortetia.mathcommon.q2x9.beans;

import java.util.ArrayList;
import java.util.List;

/**
 *  助嘎 建模计算 配置参数
 *
 */
public class ZhuZhuangParam {
	public  String Zstr ="";
	public  double dL,dR;
	public  ZhudianParam	   	   	mZhudianParam   	  ; // 控制点参数
	public  ZhudianParamX8          mZhudianParamX8;
	public double zz_d; //中桩里程
	public List<List<String>> resList = new ArrayList<List<String>>();//结果数组
	
}
