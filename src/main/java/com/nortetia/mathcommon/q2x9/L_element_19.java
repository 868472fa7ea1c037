/*
 * add stores ba and fr and sets value to their difference; for example, ba 5 and fr 3 give value
 * 2.
 */
package com.nortetia.mathcommon.q2x9;

public class L_element_19 {
    public double value;// 两侧过流面积差，单侧间内计算是相减值
    public double ba;// 设计
    public double fr;// 类似函数s  z => h

    public void add(double ba, double fr) {
        this.fr = fr;
        this.ba = ba;
        this.value = ba - fr;
    }
}
