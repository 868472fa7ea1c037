/*
 * Adds a second set of parameters, L0_2, H_2, xp_2 and yp_2, whose defaults equal the inherited
 * L0, H, xp and yp, along with x, y, two names and a result slot that starts null.
 */
package com.nortetia.mathcommon.gauss.beans;

import com.nortetia.mathcommon.gauss.result.ResultHuandai;

public class ParamHuandai extends Param {
    public ResultHuandai re = null;

    public String pmdj;
    public String gcdj;

    public double x;
    public double y;

    // 下面是换带参数
    public double L0_2 = 111; // 中央子午线
    public double H_2 = 0; // 投影面高程 单位m
    public double xp_2 = 0; // 常数
    public double yp_2 = 500000; // 常数

    public String name;

    public String name2;
}
