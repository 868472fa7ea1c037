/*
 * Holds the values for one side of the road, with the side chosen by left, plus a nested
 * ResSub2_9I. print and toString render these as CRLF-separated lines.
 */
package com.nortetia.mathcommon.q2x9.result;

/**
 * 挂线测量 计算 结果
 */
public class ResSub2_9J {
	public double Hdj; // 仪器高程Hdj
	public double Hj;
	public double ohdj;
	public double ohj;
	
	public double na;
	public double i;
	public double n;
	public double odj;
	public double h; // 边坡高度h
	public double dhd;
	public boolean left;		
	public String lujiorbp="路面";
	public ResSub2_9I sub2_9i= new ResSub2_9I();
	public String iString;	
	
	public void print()
	{
		System.out.println("挂线测量数据");
		 System.out.println(this);
	}			
	

	
	public String toString()
	{
		
		StringBuilder sb=new StringBuilder();
		// left changes only the labels: the same fields print under L names when it is true and
		// under R names when it is false. One object therefore describes a single side.
		if (this.left) {
			sb.append("iL=" + this.i);
			sb.append("\r\nHLdj=" + this.Hdj);
			sb.append("\r\nHLj=" + this.Hj);
			sb.append("\r\nohLdj=" + this.ohdj);
			sb.append("\r\nohLj=" + this.ohj);
						
		} else {
			sb.append("iR="  + this.i );
			sb.append("\r\nHRdj="  + this.Hdj);
			sb.append("\r\nHRj="  + this.Hj);
			sb.append("\r\nohRdj="  + this.ohdj);
			sb.append("\r\nohRj="  + this.ohj);			
		}
		
		// These trailing values print under the same labels on either side. lujiorbp, sub2_9i and
		// iString are not printed.
		sb.append("\r\nh=" + this.h);
		sb.append("\r\nna=" + this.na);
		sb.append("\r\ndhd="+ this.dhd);
		sb.append("\r\nodj="+this.odj);
		sb.append("\r\nn="+this.n);
		
		return sb.toString();
	}
	
	

	
}
