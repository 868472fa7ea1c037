/*
 * Collects ContourItem objects in a public list, and add appends each one in call order.
 */
package com.nortetia.mathcommon.q2x9;

import java.util.ArrayList;

// 单次轮廓类
public class ContourClass {
    public ArrayList<ContourItem> list = new ArrayList<>();

    public void add(ContourItem it) {
        list.add(it);
    }

    public void print() {
        StringBuilder builder = new StringBuilder();
        System.out.println("" + builder.toString());
    }

}
