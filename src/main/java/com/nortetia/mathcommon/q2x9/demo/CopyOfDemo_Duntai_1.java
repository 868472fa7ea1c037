/*
 * Runs calZhudianData on a bare Q2X9 after pushing one default L_element1_5 and three default
 * L_element12_14 into the lists its getters return, with no fields set.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.L_element12_14;
import com.nortetia.mathcommon.q2x9.L_element1_5;
import com.nortetia.mathcommon.q2x9.Q2X9;

public class CopyOfDemo_Duntai_1 {
	public static void main(String[]ss){
		  
		Q2X9 x=new Q2X9();
		x.getL_element1_5_list().add(new L_element1_5());
		x.getL_elemen12_14_list().add(new L_element12_14());
		x.getL_elemen12_14_list().add(new L_element12_14());
		x.getL_elemen12_14_list().add(new L_element12_14());
		
		x.calZhudianData();
	}
}
