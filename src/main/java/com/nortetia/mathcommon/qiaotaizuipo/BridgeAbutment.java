/*
 * Computes the survey points of an abutment's cone slopes. Each Cone added through setLevel holds
 * one level's long radius, short radius and division count, and calculate fills each cone's point
 * list by stepping around O_xy from the bearing direction through the angle sita. setAbutment must
 * come before setLevel, because each cone copies the abutment number and side when it is created.
 * toString joins the cones' own reports.
 */
package com.nortetia.mathcommon.qiaotaizuipo;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 桥台类 包括sita,O_xy,leve_num及各级锥坡
 *
 */
public class BridgeAbutment {
    public String abutment_no="";//桥台编号  1#桥台
    public boolean isLeft=true;
    public BridgeAbutment(){
    }
    public  String toString() {
        StringBuilder sb=new StringBuilder();
        int size=list.size();
        for(int i=0;i<size;i++){
            sb.append(""+list.get(i).toString());
        }

        return  sb.toString();
    }

    public void setAbutment(String abutment_no,boolean isLeft){
        this.abutment_no=abutment_no;
        this.isLeft=isLeft;


    }
    /**
     * Appends one level. The order of calls sets the level index used in point names by calculate;
     * the level argument does not.
     */
    public void setLevel(int level,int divide_no,double longRadius, double shortRadius) {
        Cone cone=new Cone ();
        cone.setLevel(level,divide_no,longRadius, shortRadius);
        cone.abutment_no =abutment_no;
        cone.isLeft =isLeft;
        list.add(cone);



    }

    //圆心坐标
    public Point O_xy=new  Point();

    public Angle bearing=new Angle();//圆心方位角
    public Angle sita=new Angle();//椭圆部分圆心角
    public int leve_num=0;//有无级次(无椭圆 leve_num=0)
    public List<Cone> list=new ArrayList<Cone>();
    public Point st_xy=new Point();

    //计算椭圆上面每个点的坐标值
    public void calculate(){

        Point p;//计算点的坐标
        Point p0;//第一个点的坐标
        double line;//点到圆心长度
        // Taken from the list again, and each cone's point list is replaced below, so calling
        // calculate a second time does not stack points.
        leve_num=list.size();
        for(int i=0;i<leve_num;i++){
            int divide_no=list.get(i).divide_no;
            double longRadius = list.get (i).a;
            double shortRadius = list.get (i).b;
            list.get(i).list=new ArrayList<Point>();
            ArrayList<Point> list1 = list.get (i).list;
            p0=new Point();
            //第一个点在圆心方位角方向上
            if(shortRadius>0){
                // The first point lies on the bearing at the short radius, or at the long radius
                // when the short radius is not positive.
                p0.x=O_xy.x+FaiMath.cos(bearing.angle)*shortRadius;
                p0.y=O_xy.y+FaiMath.sin(bearing.angle)*shortRadius;

            }else{
                p0.x=O_xy.x+FaiMath.cos(bearing.angle)*longRadius;
                p0.y=O_xy.y+FaiMath.sin(bearing.angle)*longRadius;
            }
            // A name is the abutment number, #, L or R, the level's 1-based position, a dash and
            // the point index; abutment 1 on the left at the first level gives 1#L1-1, then 1#L1-2
            // and so on.
            p0.name=abutment_no+"#"+(isLeft?"L":"R")+(i+1)+"-"+1;
            list1.add(p0);
            // divide_no steps give divide_no+1 points; a divide_no of 0 skips the loop and keeps
            // only the first point.
            double add=sita.angle/(double)divide_no;
            double add_angle=0;//累加角度

            for(int j=0;j<divide_no;j++){
                add_angle+=add;
                double h0=Math.abs(longRadius*shortRadius*FaiMath.sin(sita.angle));
                if(shortRadius>0){
                    // This is the polar distance on the ellipse, with the short radius along the
                    // bearing and the long radius at sita. With sin(sita)=1, a=10, b=5 and two
                    // divisions, step one gives 50/sqrt(25·0.5+100·0.5)≈6.325 and step two gives
                    // 50/5=10, the long radius.
                    line= h0/Math.sqrt(shortRadius*shortRadius*FaiMath.sin(add_angle)*FaiMath.sin(add_angle)
                            +longRadius*longRadius*FaiMath.sin(sita.angle-add_angle)*FaiMath.sin(sita.angle-add_angle));

                }else{
                    line= h0/Math.sqrt(longRadius*longRadius*FaiMath.sin(add_angle)*FaiMath.sin(add_angle)
                            +shortRadius*shortRadius*FaiMath.sin(sita.angle-add_angle)*FaiMath.sin(sita.angle-add_angle));

                }

                p=new Point();
                p.x=O_xy.x+FaiMath.cos(bearing.angle+add_angle)*line;
                p.y=O_xy.y+FaiMath.sin(bearing.angle+add_angle)*line;
                p.name=abutment_no+"#"+(isLeft?"L":"R")+(i+1)+"-"+(j+2);
                list1.add(p);


            }

        }




    }



}
