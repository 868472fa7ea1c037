package com.nortetia.mathcommon.q2x9;

/**
 * Plain holder; every field starts at 0.
 */
public class L_element15_18 {
    public double R;
    public double E;
    public double Zyz;// 左边自己算的
    public double Zzy;// 右边自己算的
    public double T;// 水面宽
    public double i;// 设计水底比降
    public double Hyz;// 左边自己算的
    public double Hzy;// 右边自己算的
    public double t;// 平均水深
}
