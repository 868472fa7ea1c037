package com.nortetia.mathcommon.q2x9;

import com.nortetia.mathcommon.PrintFileUtils;

import java.util.ArrayList;

/**
 * One row of a result matrix, printed as fixed-width columns.
 */
public class LineDataItem {
    public ArrayList<Double> list = new ArrayList<>();

    public void print() {
        StringBuilder sb = new StringBuilder();
        for (double v : list) {
            sb.append(PrintFileUtils.f(v));
        }
        System.out.println(sb.toString());
    }
}
