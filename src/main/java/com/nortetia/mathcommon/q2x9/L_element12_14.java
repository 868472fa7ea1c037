/*
 * Holds Z, elevation H, roughness R, a backCZQ flag and a name that defaults to empty.
 */
package com.nortetia.mathcommon.q2x9;

public class L_element12_14 {
    public double Z;// 桩号
    public double H;// 高程
    public double R;// 糙率
    public boolean backCZQ;

    public String name = "";
}
