/*
 * Prints a fixed reading string, then its comma-split pieces.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.Q2X9;

public class Demo {
	public  static  Q2X9 q=new Q2X9();
	public static  void main(String[]ss){
		String ss2;

		ss2= "?+00003126m0704837+0673812d+00002952t00+00+00101 ETX(正文结束) CR(回车键)";
		// replaceAll takes a regex, so the signs are escaped; each sign keeps its number, e.g. the
		// start splits into '?' and '+00003126m0704837'.
		ss2=ss2
		.replaceAll("\\+",",+")
		.replaceAll("\\-",",-");
		String[]ssi2=ss2.split(",");
		System.out.println(""+ss2);
		for (int i=0;i<ssi2.length;i++){
			System.out.println(""+ssi2[i]);
		
		}
	}
}
