package com.nortetia.mathcommon.gauss.beans;

/**
 * Shared by the forward, inverse and zone-change inputs; each subclass adds its own values and a
 * result slot.
 */
public abstract class Param {
    public int coorSys = 80;// 坐标系编号（1954、西安、80）
    public int n_type = 0;// 带号选择（0换带，1中央子午线）
    public int type;// 计算高斯正反算（0正/1反/2换带）

    public int n;// 带号
    public double L0 = 111; // 中央子午线
    public double H = 0; // 投影面高程 单位m
    public double xp = 0; // 常数
    public double yp = 500000; // 常数

    // 构造函数
    public Param() {
    }
}
