/*
 * Collects route control data in five typed lists and offers builder methods that fill them:
 * addLine and addStartStock feed the two segment lists, addStockHR the L_element12_14 rows and
 * addBreakStock the L_element_19 entries. Getters hand out the live lists, so a caller's changes
 * show up here, and setters swap a whole list reference. The L_element15_18 list is only reachable
 * through its getter and setter.
 */
package com.nortetia.mathcommon.q2x9.beans;

import com.nortetia.mathcommon.q2x9.L_element12_14;
import com.nortetia.mathcommon.q2x9.L_element15_18;
import com.nortetia.mathcommon.q2x9.L_element1_5;
import com.nortetia.mathcommon.q2x9.L_element6_10;
import com.nortetia.mathcommon.q2x9.L_element_19;

import java.util.ArrayList;

/**控制点参数*/  
public class ZhudianParam {
	 private ArrayList<L_element1_5>      l_element1_5_list = new ArrayList<L_element1_5>();
	 private ArrayList<L_element6_10>     l_element6_10_list = new ArrayList<L_element6_10>();
	 private ArrayList<L_element12_14>    l_elemen12_14_list = new ArrayList<L_element12_14>();
	 private ArrayList<L_element15_18>	  l_elemen_15_18_list = new ArrayList<L_element15_18>();
	 private ArrayList<L_element_19>      l_elemen_19_list    = new ArrayList<L_element_19>();
	 public ArrayList<L_element1_5> getL_element1_5_list() {
			return l_element1_5_list;
		}
		public void setL_element1_5_list(ArrayList<L_element1_5> l_element1_5_list) {
			this.l_element1_5_list = l_element1_5_list;
		}
		public ArrayList<L_element6_10> getL_element6_10_list() {
			return l_element6_10_list;
		}
		public void setL_element6_10_list(ArrayList<L_element6_10> l_element6_10_list) {
			this.l_element6_10_list = l_element6_10_list;
		}
		public ArrayList<L_element12_14> getL_elemen12_14_list() {
			return l_elemen12_14_list;
		}
		public void setL_elemen12_14_list(ArrayList<L_element12_14> l_elemen12_14_list) {
			this.l_elemen12_14_list = l_elemen12_14_list;
		}
		public ArrayList<L_element15_18> getL_elemen_15_18_list() {
			return l_elemen_15_18_list;
		}
		public void setL_elemen_15_18_list(
				ArrayList<L_element15_18> l_elemen_15_18_list) {
			this.l_elemen_15_18_list = l_elemen_15_18_list;
		}
		public ArrayList<L_element_19> getL_elemen_19_list() {
			return l_elemen_19_list;
		}
		public void setL_elemen_19_list(ArrayList<L_element_19> l_elemen_19_list) {
			this.l_elemen_19_list = l_elemen_19_list;
		}
		
		/**
		 * Appends one segment built from the four values and, in step, a freshly constructed
		 * L_element6_10, so every line keeps a slot in the second list; with a start stock
		 * inserted too, that list runs one longer, e.g. one start plus four lines gives 4 and 5
		 * entries.
		 */
		public void addLine(double rs,double re,double lse,double factor) {
			L_element1_5 l=new L_element1_5();
			l.List1_Rs = rs;
			l.List2_Re = re;
			l.List3_Lse = lse;
			l.List4_Factor= factor;
			this.l_element1_5_list.add(l);
			L_element6_10 l2=new L_element6_10();
			this.l_element6_10_list.add(l2);
			
		}
		/**
		 * Inserts at index 0 rather than appending, so the start entry leads the list whether it
		 * is added before or after the lines; a second call would push the first one to index 1.
		 */
		public void addStartStock(double z,double x, double y, double bearing){
			L_element6_10 l=new L_element6_10();
			l.List6_Z=z;
			l.List78_xy.x =x;
			l.List78_xy.y = y ;
			l.List10_bearing = bearing;
			this.l_element6_10_list.add(0,l);
		}
		public void addBreakStock(double lastZ,double startZ){
			L_element_19 l=new L_element_19();
			l.add(lastZ, startZ);
			this.l_elemen_19_list.add(l );
		}
		public void addStockHR(double z,double h,double r){
			L_element12_14 l=new L_element12_14();
			l.Z=  z;
			l.H=  h;
			l.R=  r;
 			this.l_elemen12_14_list.add(l);
		}
	 
}
