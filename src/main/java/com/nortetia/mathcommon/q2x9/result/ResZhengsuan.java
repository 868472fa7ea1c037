/*
 * Holds a forward computation result: station, measured coordinates and elevation, bearing, w, i
 * and point H, together with nested ResSub2_9I and ResSub2_94sideH results. printMain writes a
 * longer labelled block to standard output, and toString returns a shorter one. printRes94 prints
 * the nested side result. A static filename, shared by all instances, is set through setFile.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.java.bean.Point;

/**
 * 正算 结果 输出控制
 * 
 */
public class ResZhengsuan { 
	public static String[] layer_str={"面层", "基层", "底基层", "垫层", "路床"};
	static String filename = "unknow";
	public  double Zj;
	public  double Xj;
	public  double Yj;
	public  double Hj;
	public  double bearing_r;
	public  double w;	
	public  double i;
	public  Point H = new Point();
	
	public  double x;
	public  double y;
	public  double delt;
	public  double scH;
 

	public ResSub2_9I  sub2_9i = new ResSub2_9I();
	public  ResSub2_94sideH res94 = new  ResSub2_94sideH();
	
	public  boolean left;// 左右标志
	public  boolean backCZQ;
	public  int layer_num=0;
	public String msg;
	public String date;

	
	/**
	 * 输入 文件名到此处
	 */
   public static void setFile(String filename) 
   {
	   ResZhengsuan.filename = filename;
   }
	/**
	 * 系统.println()
	 */
	public  void printRes94()
	{
		// res94 is created non-null, but it is public and may be replaced, so it is checked before
		// printing.
		if (res94!=null) res94.print();
	}
	
	public  void printMain() 
	{	
	 		   String Zj="正算\r\nZj="+this.Zj;
			   String Xj="Xj="+this.Xj;
			   String Yj="Yj="+this.Yj;
			   String Hj="Hj="+this.Hj;
			   String bearing_r="bearing_r="+this.bearing_r;
			   String w="\nw="+this.w;
			   String i="i="+this.i;
			   String x="x="+this.x;			   
			   String y="y="+this.y; 			   
			   String H="H="+this.H;
			   // hc shows sub2_9i.r, which stays at -1 unless a caller sets it.
			   String hc="hc="+this.sub2_9i.r;
			   String input=Zj+"\r\n"+Xj+"\r\n"+Yj+"\r\n"+Hj+"\r\n"+bearing_r+w+"\r\n"+i+"\r\n"+x+"\r\n"+y+"\r\n"+H+"\r\n"+hc+"\r\n";
			   
			   System.out.println(input);
				
	}
	
	
	/**
	 * Only the first six values are returned here. x, y, H and hc appear only in printMain.
	 */
	public  String toString() 
	{
		String Zj="\r\nZj="+this.Zj;
		String Xj="Xj="+this.Xj;
		String Yj="Yj="+this.Yj;
		String Hj="Hj="+this.Hj;
		String bearing_r="bearing_r="+this.bearing_r;
		String w="\nw="+this.w;
		return Zj+"\r\n"+Xj+"\r\n"+Yj+"\r\n"+Hj+"\r\n"+bearing_r+w+"\r\n";
	}
	
}
