package com.nortetia.mathcommon.q2x9.beans;

import com.nortetia.mathcommon.q2x9.L_element21_25;
import com.nortetia.mathcommon.q2x9.Mat;

import java.util.ArrayList;

/**
 * 		方案参数bean的类
 */
public class ZhengsuanParam {
	public boolean left;	//左右*******
	public boolean backCZQ; //false  不超出缓和曲线长不判断后2点
	public double d,z,H;	//里程  控制点号   左右路肩
	/**
	 * Each instance gets its own A and PM matrices, so two params never share them.
	 */
	public Mat A   = new  Mat();
	public Mat PM  = new  Mat();
	public boolean tianfang; // 填方  非路肩
	public double layer_num;//层数
	public double delt;//层厚
	public boolean paowuxian = false; // 是否是抛物线 用于 根据不同线型计算不同的反算 
	public  ZhudianParam	   	   	    mZhudianParam   	  ;
	public ZhudianParamX8 			mZhudianParamX8 	;
	/**
	 * Starts empty per instance; nothing in this class clears it between calculations.
	 */
	public  ArrayList<L_element21_25>  l_elemen_21_25_list = new ArrayList<L_element21_25>();
}
