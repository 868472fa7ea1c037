/*
 * Holds a tunnel result: measured point coordinates, the contour line type, the foot point's
 * station and elevation, and offset values. toString formats these as CRLF-separated text, and
 * print sends that text to standard output. getLineType turns mContourLineType into a label by
 * indexing str. A static filename, shared by all instances, is set through setFile.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.mathcommon.q2x9.SupportingParam;

/* 隧道结果
 */
public class ResSuidao {
	static String filename = "unknow";
	static int i;
	public  double Xj;
	public  double Yj;
	public  double Hj;
	public  double Yg;
	public  double Y;
	
	/**
	 * Index into str, so the usable values are 0, 1 and 2.
	 */
	public  int mContourLineType = 0;
    public String[] str = { "开挖轮廓线", "初期支护轮廓线", "二衬轮廓线" };
     
	public  double Zp;
	public  double Hp;
	public int type_r;
	public double delt_3;
	public  double delt_r;
	public  double h_dist;
	public  double v_dist;
	
	public  SupportingParam sParam;
	// 支护参数值

	
	/**
	 * 输入 文件名到此处
	 */
    public static void setFile(String filename) 
    {
		ResSuidao.filename = filename;
	}
	/**
	 * 系统.println()
	 */
	public void print()
	{
		System.out.println(this);
	}
	
	
    public String getLineType() 
	{
		// Any exception, such as an index outside str, is caught and the bare prefix is returned
		// instead. This keeps toString from failing on a bad type.
		try 
		{
			 return "计算基准线为：" + this.str[this.mContourLineType];
		} 
		catch (Exception e ) 
		{
			return "计算基准线为：";

		}		
	}


	public void printFile()
	{
	}
	
	
	
	public String toString()
	{
		
		String Xj="Xj="+this.Xj;
		String Yj="Yj="+this.Yj;
		String Hj="Hj="+this.Hj;
		String Yg="Yg="+this.Yg;
		String Y="Y="+this.Y;
		
		// The line-type label sits between the measured block and the foot point values.
		String B=this.getLineType();
		
		String Zp="垂点设计桩号Zp="+this.Zp;
		String type_r="轮廓线类号 r="+this.type_r;
		String delt_3="测点隧中偏距delt_3="+this.delt_3;
		
		String Xff="测点隧中坐标Xj="+this.Xj;
		String Yff="测点隧中坐标Yj="+this.Yj;
		String Hp="垂点设计高程Hp="+this.Hp;
		String delt_r="测点超挖值delt_r="+this.delt_r;
		
		String h_dist="测点水平移距h_dist="+this.h_dist;
		String v_dist="测点垂直移距v_dist="+this.v_dist;
		String str = "\r\n隧道结果"
				+ "\r\n" + "\r\n"	+ "全站仪实测测点三维坐标"
				+ "\r\n"+Xj+"\r\n"+Yj+"\r\n"+Hj+"\r\n"+Yg+"\r\n"+Y			
				+"\r\n"+"\r\n"+B
				+"\r\n"+Zp
				+"\r\n"+type_r
				+"\r\n"+delt_3
				+"\r\n"+Xff
				+"\r\n"+Yff
				+"\r\n"+Hp
				+"\r\n"+delt_r
				+"\r\n"+h_dist
				+"\r\n"+v_dist+"\r\n";
		return str;
		
	}
	
	
}
