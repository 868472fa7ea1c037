/*
 * Input for one point: x, y, a name, strings pmdj and gcdj, and a ResultFansuan slot that starts
 * null.
 */
package com.nortetia.mathcommon.gauss.beans;

import com.nortetia.mathcommon.gauss.result.ResultFansuan;

public class ParamFansuan extends Param {
    public ResultFansuan re = null;

    public String pmdj;
    public String gcdj;

    public double x;
    public double y;

    public String name;


}
