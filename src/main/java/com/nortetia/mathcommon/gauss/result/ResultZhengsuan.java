/*
 * Holds output plane coordinates x and y and the convergence angle r.
 */
package com.nortetia.mathcommon.gauss.result;

public class ResultZhengsuan extends Result {
    public double x;
    public double y;
    public double r;// 子午线收敛角
}
