/*
 * Holds one cone-slope level's radii, division count and computed points, and formats them as a
 * report.
 */
package com.nortetia.mathcommon.qiaotaizuipo;

import com.nortetia.java.bean.Point;

import java.util.ArrayList;

public class Cone {
    public String abutment_no;//桥台编号  1#桥台
    public boolean isLeft;//左右
    public int level;//几级
    public int divide_no;//分为几个部分：divide_no+1个点
    public double a;//长半径
    public double b;//短半径
    public Cone(){

    }
    /**
     * Copies only the radii and counts; the caller sets abutment_no and isLeft separately.
     */
    public  void setLevel(int level,int divide_no,double longRadius, double shortRadius){

        this.level=level;
        this.a=longRadius;
        this.b=shortRadius;
        this.divide_no=divide_no;


    }
    public String toString() {
        StringBuilder sb=new StringBuilder();
        sb.append(abutment_no+"#桥台"+(isLeft?"左侧":"右侧")+level+"级锥坡碎部点测量坐标计算成果\n");
        sb.append("====================================\n");
        sb.append("长半轴a"+level+"_0#"+(isLeft?"L":"R")+"(m)="+a+"   短半轴b"+level+"_0#"+(isLeft?"L":"R")+"(m)="+b+"\n");
        int divide_no2=list.size();
        for(int j=0;j<divide_no2;j++){
            sb.append(list.get(j).toString());
        }
        sb.append("\n\n");

        return  sb.toString();
    }
    /**
     * BridgeAbutment.calculate replaces and fills this with divide_no+1 named points; it is empty
     * until then, so toString prints only the header lines.
     */
    public ArrayList<Point> list=new ArrayList<Point>();

}
