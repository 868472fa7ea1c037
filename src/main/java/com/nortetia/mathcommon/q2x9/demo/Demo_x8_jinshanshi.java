/*
 * main only calls test(), which builds nine ContourClass groups of five-value ContourItem rows one
 * after another in the same local variable and then runs calZhudianData on the shared static Q2X8.
 */
package com.nortetia.mathcommon.q2x9.demo;

import com.nortetia.mathcommon.q2x9.ContourClass;
import com.nortetia.mathcommon.q2x9.ContourItem;
import com.nortetia.mathcommon.q2x9.Q2X8;

public class Demo_x8_jinshanshi {

	public static Q2X8 q = new Q2X8();
	
	public static void main(String[] args) {
		test();
	}

	
	public static void test(){
		
		ContourClass cc=new ContourClass();
		cc.add(new ContourItem(0.0,	2.1,		2.5,		2.1651,		3.35));
		// The second row's fifth value equals its second value, 1.95 here, and the same holds in
		// each of the first six groups.
		cc.add(new ContourItem(-0.2598,	1.95,	2.8,		2.5402,		1.95));
		cc.add(new ContourItem(-2.1598,	1.95,	4.7,		2.1601,		0.0984));
		cc.add(new ContourItem(1.241,	0.4924,		1.0,		1.4674,		-0.4817));
		// Every group ends with a row whose first and fourth values are 0 and whose fifth value is
		// 100, and every group starts with a row whose first value is 0.
		cc.add(new ContourItem(0,		5.83,		6.48,		0.0,		100.0));
		
		
		// Assigning a new ContourClass starts an empty group, so the rows that follow are kept
		// apart from those of the group before.
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	2.1,		2.85,		2.4682,		3.525));
		cc.add(new ContourItem(-0.2598,	1.95,	3.15,		2.8902,		1.95));
		// In this group and the next two, the third and fourth rows share their first, second and
		// fifth values and have 0 as their third value, differing only in the fourth. The third
		// row's fourth value repeats the second row's, here 2.8902.
		cc.add(new ContourItem(0.8956,	1.95,	0.0,		2.8902,		-0.825));
		cc.add(new ContourItem(0.8956,	1.95,	0.0,		1.5362,		-0.825));
		cc.add(new ContourItem(0.0,	5.83,		6.83,		0.0,		100.0));
		
		
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	2.1,		2.97,		2.5721,		3.585));
		cc.add(new ContourItem(-0.2598,	1.95,	3.27,		3.0102,		1.95));
		cc.add(new ContourItem(0.9022,	1.95,		0.0,		3.0102,		-0.92));
		cc.add(new ContourItem(0.9022,	1.95,		0.0,		1.5693,		-0.920));
		cc.add(new ContourItem(0.0,	5.831,		6.931,		0.0,		100.0));

		
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	2.1,		3.18,		2.7540,		3.69));
		cc.add(new ContourItem(-0.2598,	1.95,	3.48,		3.2202,		1.95));
		cc.add(new ContourItem(0.8991,	1.95,		0.0,		3.2202,		-1.1160));
		cc.add(new ContourItem(0.8991,	1.95,		0.0,		1.6095,		-1.1160));
		cc.add(new ContourItem(0.0,	5.831,		7.1310,		0.0,		100.0));

		
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	3.108,		3.72,		3.0260,		5.2718));
		cc.add(new ContourItem(-0.3498,	2.8579,		4.15,		3.8002,		2.8579));
		cc.add(new ContourItem(-3.3998,	2.8579,		7.20,		3.4096,		0.5185));
		cc.add(new ContourItem(1.2344,	1.2658,		2.30,		1.9185,		-0.9301));
		cc.add(new ContourItem(0.0,	5.228,		6.45,		0.0,		100.0));
		
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	3.108,		4.24,		3.4489,		5.5743));
		cc.add(new ContourItem(-0.3498,	2.8579,		4.67,		4.3202,		2.8579));
		cc.add(new ContourItem(-3.3998,	2.8579,		7.72,		3.0332,		-1.4100));
		cc.add(new ContourItem(1.8066,	-0.5962,		0.0,		2.0590,		-1.4100));
		cc.add(new ContourItem(0.0,	5.228,		6.95,		0.0,		100.0));
		
		
		// The last three groups have four rows instead of five and share -7.3083 as the first
		// value of their second row.
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	4.94,		2.50,		2.4361,		5.5016));
		cc.add(new ContourItem(-7.3083,	3.2551,		10.00,		2.2103,		0.1899));
		cc.add(new ContourItem(1.2585,	0.4965,		1.0,		1.4881,		-0.4768));
		cc.add(new ContourItem(0,		5.83,		6.48,		0,		100));
		
		
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	4.94,		2.92,		2.8454,		5.596));
		cc.add(new ContourItem(-7.3083,	3.2551,		10.42,		2.2612,		-0.8680));
		cc.add(new ContourItem(1.4945,	-0.5376,		0.0,		1.5720,		-.8680));
		cc.add(new ContourItem(0,		5.83,		6.88,		0,		100));
		
		
		cc=new ContourClass();
		cc.add(new ContourItem(0.0,	4.9410,		3.0300,		2.9526,		5.6217));
		cc.add(new ContourItem(-7.3083,	3.2561,		10.5300,		2.3377,		-0.9670));
		cc.add(new ContourItem(1.5025,	-0.6013,		0.0,		1.5879,		-.9670));
		cc.add(new ContourItem(0,		5.8310,		6.9810,		0,		100));
		
		
		q.calZhudianData();
	}
}
