/*
 * Holds output B and L, the convergence angle r, and the inherited type.
 */
package com.nortetia.mathcommon.gauss.result;

public class ResultFansuan extends Result {
    public double B;
    public double L;
    public double r;// 子午线收敛角
}
