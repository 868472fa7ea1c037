/*
 * Input of B and L with a point name, plus a ResultZhengsuan slot that starts null.
 */
package com.nortetia.mathcommon.gauss.beans;

import com.nortetia.mathcommon.gauss.result.ResultZhengsuan;

public class ParamZhengsuan extends Param{
    public ResultZhengsuan re = null;

    public String name;
    public double B;
    public double L;
}
