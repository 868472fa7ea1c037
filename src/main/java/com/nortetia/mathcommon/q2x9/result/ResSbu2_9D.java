/*
 * Holds a list T of LineDataItem rows and a value B. print prints a heading, then has each row
 * print itself in list order.
 */
package com.nortetia.mathcommon.q2x9.result;

import com.nortetia.mathcommon.q2x9.LineDataItem;

import java.util.ArrayList;

public class ResSbu2_9D {
	public ArrayList<LineDataItem> T=new ArrayList<>(); // 矩阵 T
	public double B;
	
	/**
	 * 系统.println()
	 */
	public void print()
	{
		System.out.println("矩阵 T");
		for (LineDataItem  q2x9LineDataItem : T) {
			q2x9LineDataItem.print();
		}	
	}
}
