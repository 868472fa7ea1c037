/*
 * Holds five doubles, List1_Rs through List5_A, each defaulting to zero.
 */
package com.nortetia.mathcommon.q2x9;

public class L_element1_5 {

    public double List1_Rs;
    public double List2_Re;
    public double List3_Lse;
    public double List4_Factor;
    public double List5_A;
}
