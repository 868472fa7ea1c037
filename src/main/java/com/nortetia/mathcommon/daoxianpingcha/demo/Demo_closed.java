/*
 * Sample driver for ClosedTraverseLine. Each demo method fills the instance's public input lists
 * with two known points, horizontal angles written as degree-minute-second text, distances and
 * point names. It prints those inputs, runs calculate, and then prints each result field in a
 * fixed order. The main entry point itself only prints two numbers.
 */
package com.nortetia.mathcommon.daoxianpingcha.demo;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.daoxianpingcha.ClosedTraverseLine;

public class Demo_closed {
	public static void main(String[] args) {
		
		// Both numbers are printed on one line with no separator. Each is narrowed to float first,
		// which keeps about seven significant digits, so most fractional digits of these large
		// values are lost.
		System.out.print((float)2573472.0743);
		System.out.print((float)496556.9478);
	}
	
	/**
	 * The lists hold six angles, five distances and four names. Each list is one entry shorter
	 * than the one before, and demo_2 uses the same counts.
	 */
	public static void demo_1() {
		ClosedTraverseLine sample = new ClosedTraverseLine();
		// 参考数据，假设第一个的观测角度为B 
		
		sample.inC.add(new Point(53651.854 , 51455.909));
		sample.inC.add(new Point(53743.136 , 50780.149));

		// 水平角
		sample.inAngle.add(Angle.getStringTodu("-203°4'22″").angle);
		sample.inAngle.add(Angle.getStringTodu("-6°4'26″").angle);
		sample.inAngle.add(Angle.getStringTodu("-331°8'20″").angle);
		sample.inAngle.add(Angle.getStringTodu("-253°49'4″").angle);
		sample.inAngle.add(Angle.getStringTodu("-306°10'59″").angle);
		sample.inAngle.add(Angle.getStringTodu("-159°42'41″").angle);
		// 平距
		sample.inSide.add(178.396);
		sample.inSide.add(258.413);
		sample.inSide.add(192.094);
		sample.inSide.add(119.971);
		sample.inSide.add(174.189);
		
		// Names for the unknown points. How they are paired with computed points is decided inside
		// calculate.
		sample.wzdm.add("wz1");
		sample.wzdm.add("wz2");
		sample.wzdm.add("wz3");
		sample.wzdm.add("wz4");
		
		System.out.println("闭合导线输入数据：");
		System.out.println("已知坐标点：");
		for(int i = 0; i < sample.inC.size(); i++){
			System.out.println(sample.inC.get(i).toString());
		}
		System.out.println(" 水平角：");
		for(int i = 0; i < sample.inAngle.size(); i++){
			System.out.println(sample.inAngle.get(i).toString());
		}
		System.out.println("平距：");
		for(int i = 0; i < sample.inSide.size(); i++){
			System.out.println(sample.inSide.get(i).toString());
		}
		System.out.println("未知点名：");
		for(int i = 0; i < sample.wzdm.size(); i++){
			System.out.println(sample.wzdm.get(i).toString());
		}
		
		// The instance's own lists are passed back in, so calculate reads exactly what was printed
		// above.
		sample.calculate(sample.inC, sample.inAngle, sample.inSide, sample.wzdm);
		
		System.out.println("------------------------------------------");
		System.out.println("结果数据：");
		
		System.out.println(" @mdist : TODO(导线全长)");
		System.out.println(""+sample.mdist);
		
		System.out.println(" @avg_side : TODO(平均边长(m))");
		System.out.println(""+sample.avg_side);

		System.out.println(" @ang_close : TODO(角度闭合差fβ)");
		// ang_close is wrapped in an Angle only so that it prints in degree-minute-second form.
		System.out.println(new Angle(sample.ang_close).toStringdfm());

		System.out.println(" @f : TODO(坐标增量闭合差 fx fy)");
		System.out.println(sample.f.toString());
		
		System.out.println(" @fside : TODO(全长闭合差f(m))");
		System.out.println(""+sample.fside);
		
		System.out.println(" @close_k : TODO(全长相对闭合差)");
		System.out.println(""+sample.close_k);
		
		System.out.println(" @outCoor : TODO(坐标平差值)");
		for(int i = 0 ; i < sample.outCoor.size() ; ++i){
			System.out.println(sample.outCoor.get(i).toString());
		}

		System.out.println(" @outDeltaCoor : TODO(增量坐标点)");
		for(int i = 0 ; i < sample.outDeltaCoor.size() ; ++i){
			System.out.println(sample.outDeltaCoor.get(i).toString());
		}
		
		System.out.println(" @outDeltaCoor_c : TODO(坐标增量改正数)");
		// Correction lists such as outDeltaCoor_c and outAngle_c are printed here as well. The
		// one-way and open traverse classes in this package do not produce them.
		for(int i = 0 ; i < sample.outDeltaCoor_c.size() ; ++i){
			System.out.println(sample.outDeltaCoor_c.get(i).toString());
		}
		
		System.out.println(" @outDeltaCoor_e : TODO(改正后坐标增量)");
		for(int i = 0 ; i < sample.outDeltaCoor_e.size() ; ++i){
			System.out.println(sample.outDeltaCoor_e.get(i).toString());
		}
		
		System.out.println(" @outlineAngle : TODO(导线边方位角)");
		for(int i = 0 ; i < sample.outlineAngle.size() ; ++i){
			System.out.println(sample.outlineAngle.get(i).toString());
		}
		
		System.out.println(" @outAngle_c : TODO(水平角改正数vβ , 水平角β平差值)");
		for(int i = 0 ; i < sample.outAngle_c.size() ; ++i){
			System.out.println(sample.outAngle_c.get(i).toString());
		}
		
		
	}
	public static void demo_2() {
		ClosedTraverseLine sample = new ClosedTraverseLine();
		// 参考数据，假设第一个的观测角度为BL（逆时针）
		
		sample.inC.add(new Point(550.0 , 450.0));
		sample.inC.add(new Point(450.0 , 450.0));

		// 左角
		sample.inAngle.add(Angle.getStringTodu("65°18'0″").angle);
		sample.inAngle.add(Angle.getStringTodu("-135°47'24″").angle);
		sample.inAngle.add(Angle.getStringTodu("-84°12'24″").angle);
		sample.inAngle.add(Angle.getStringTodu("-108°25'48″").angle);
		sample.inAngle.add(Angle.getStringTodu("-121°29'3″").angle);
		sample.inAngle.add(Angle.getStringTodu("-155°24'18″").angle);
		// 平距
		sample.inSide.add(200.95);
		sample.inSide.add(241.20);
		sample.inSide.add(264.00);
		sample.inSide.add(202.00);
		sample.inSide.add(231.80);
		
		sample.wzdm.add("wz1");
		sample.wzdm.add("wz2");
		sample.wzdm.add("wz3");
		sample.wzdm.add("wz4");
		
		System.out.println("闭合导线输入数据：");
		System.out.println("已知坐标点：");
		for(int i = 0; i < sample.inC.size(); i++){
			System.out.println(sample.inC.get(i).toString());
		}
		System.out.println(" 水平角：");
		for(int i = 0; i < sample.inAngle.size(); i++){
			System.out.println(sample.inAngle.get(i).toString());
		}
		System.out.println("平距：");
		for(int i = 0; i < sample.inSide.size(); i++){
			System.out.println(sample.inSide.get(i).toString());
		}
		System.out.println("未知点名：");
		for(int i = 0; i < sample.wzdm.size(); i++){
			System.out.println(sample.wzdm.get(i).toString());
		}
		
		// Runs on the second data set, and the output below follows the same order as demo_1.
		sample.calculate(sample.inC, sample.inAngle, sample.inSide, sample.wzdm);
		
		System.out.println("------------------------------------------");
		System.out.println("结果数据：");
		
		System.out.println(" @mdist : TODO(导线全长)");
		System.out.println(""+sample.mdist);
		
		System.out.println(" @avg_side : TODO(平均边长(m))");
		System.out.println(""+sample.avg_side);

		System.out.println(" @ang_close : TODO(角度闭合差fβ)");
		System.out.println(new Angle(sample.ang_close).toStringdfm());

		System.out.println(" @f : TODO(坐标增量闭合差 fx fy)");
		System.out.println(sample.f.toString());
		
		System.out.println(" @fside : TODO(全长闭合差f(m))");
		System.out.println(""+sample.fside);
		
		System.out.println(" @close_k : TODO(全长相对闭合差)");
		System.out.println(""+sample.close_k);
		
		System.out.println(" @outCoor : TODO(坐标平差值)");
		for(int i = 0 ; i < sample.outCoor.size() ; ++i){
			System.out.println(sample.outCoor.get(i).toString());
		}

		System.out.println(" @outDeltaCoor : TODO(增量坐标点)");
		for(int i = 0 ; i < sample.outDeltaCoor.size() ; ++i){
			System.out.println(sample.outDeltaCoor.get(i).toString());
		}
		
		System.out.println(" @outDeltaCoor_c : TODO(坐标增量改正数)");
		for(int i = 0 ; i < sample.outDeltaCoor_c.size() ; ++i){
			System.out.println(sample.outDeltaCoor_c.get(i).toString());
		}
		
		System.out.println(" @outDeltaCoor_e : TODO(改正后坐标增量)");
		for(int i = 0 ; i < sample.outDeltaCoor_e.size() ; ++i){
			System.out.println(sample.outDeltaCoor_e.get(i).toString());
		}
		
		System.out.println(" @outlineAngle : TODO(导线边方位角)");
		for(int i = 0 ; i < sample.outlineAngle.size() ; ++i){
			System.out.println(sample.outlineAngle.get(i).toString());
		}
		
		System.out.println(" @outAngle_c : TODO(水平角改正数vβ , 水平角β平差值)");
		for(int i = 0 ; i < sample.outAngle_c.size() ; ++i){
			System.out.println(sample.outAngle_c.get(i).toString());
		}		
	}

}
