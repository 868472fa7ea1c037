/*
 * Holds output x, y, B, L, the convergence angle r, and r_src.
 */
package com.nortetia.mathcommon.gauss.result;

public class ResultHuandai extends Result {
    public double x;
    public double y;

    public double B;
    public double L;
    public double r;// 子午线收敛角
    public double r_src;
}
