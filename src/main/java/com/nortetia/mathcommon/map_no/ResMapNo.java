/*
 * One map sheet entry: the scale name, the sheet number and the lower-left grid corner, joined by
 * spaces in toString.
 */
package com.nortetia.mathcommon.map_no;

public class ResMapNo {
    public String No;// 图幅编号
    public String name;// 比例尺名称
    public double B;// 格网左下点的经度
    public double L;// 纬度

    @Override
    public String toString() {
        return name + "     " + No + "     " + B + "     " + L + " ";
    }
}
