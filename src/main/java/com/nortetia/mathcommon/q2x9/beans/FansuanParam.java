/*
 * Groups one inverse computation's inputs, x, y, H, I, two Mats and control data in either of two
 * forms; the Mats and the result list are created per instance, while both control fields start
 * null.
 */
package com.nortetia.mathcommon.q2x9.beans;

import com.nortetia.mathcommon.q2x9.L_element21_25;
import com.nortetia.mathcommon.q2x9.Mat;

import java.util.ArrayList;

/**
 * 		方案参数bean的类
 */
public class FansuanParam {
	public double x,y,H;
	public int I;
	public Mat A   = new  Mat();
	public Mat PM  = new  Mat();	
	public boolean paowuxian = false; // 是否是抛物线 用于 根据不同线型计算不同的反算 
	public  ZhudianParam	   	   	mZhudianParam   	  ; // 控制点参数
	public  ZhudianParamX8          mZhudianParamX8;
	
	public boolean tianfang; // 填方 非路肩!
	public  ArrayList<L_element21_25>  l_elemen_21_25_list = new ArrayList<L_element21_25>(); // 反算结果数组
}
