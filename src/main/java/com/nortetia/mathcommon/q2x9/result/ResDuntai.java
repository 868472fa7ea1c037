/*
 * Holds one result record of numeric values plus a list of ResSub2_9F position entries. toString
 * renders them as CRLF-separated name=value text, and print writes that text to standard output. A
 * static filename, shared by all instances, is set through setFile.
 */
package com.nortetia.mathcommon.q2x9.result;

import java.util.ArrayList;

public class ResDuntai { 
	static String filename = "unknow";
	static int i;
	public  double n;
	public  double Zn;
	public  double type;
	public  double dn;
	public  double sita;
	public  double x;
	public  double y;
	public  double Hj;
	public  double bearing_r;
	public  double XOY;
	public ArrayList<ResSub2_9F> posList=new ArrayList<>();
	
	/**
	 * 输入 文件名到此处
	 */
public static void setFile(String filename) 
{
		ResDuntai.filename = filename;
}
	/**
	 * 系统.println()
	 */
	public void print() 
	{
		System.out.println(this);
	}

	
	public String toString() 
	{
		StringBuilder res=new StringBuilder();
		res.append("\r\n"+"##########################");
		res.append("\r\n"+"n="+n);
		res.append("\r\n");
		res.append("Zn="+Zn);
		res.append("\r\n");
		res.append("type="+type);
		res.append("\r\n");
		res.append("dn="+dn);
		res.append("\r\n");
		res.append("sita="+sita);
		res.append("\r\n");
		res.append("x="+x);
		res.append("\r\n");
		res.append("y="+y);
		res.append("\r\n");
		res.append("Hj="+Hj);
		res.append("\r\n");
		res.append("bearing_r="+bearing_r);
		res.append("\r\n");
		// Each ResSub2_9F is appended in list order, so an empty list ends the text right after
		// the bearing_r line. The loop variable i shadows the static field of the same name.
		for (int i = 0,size=this.posList.size(); i < size; i++)
		{
			res.append(posList.get(i).toString());
		}
		
		return res.toString();
	}

	public void printFile() 
	{
	}

}
