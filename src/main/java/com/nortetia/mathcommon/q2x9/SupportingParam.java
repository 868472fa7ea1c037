/*
 * A mutable holder of numeric values, one Point and a list of Points. The constructor creates the
 * Point and the list so neither starts null, and print writes the values as one console row.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;
import com.nortetia.mathcommon.PrintFileUtils;

import java.util.ArrayList;

public class SupportingParam {
    public double Z;
    public double eclkxh;
    public double cqzhlkxh;
    public double kwlkxh;
    public double ech_ylbxl;
    public double psch;
    public Point szpj;
    public ArrayList<Point> list;
    public double Q;
    public boolean backCZQ;

    public SupportingParam() {
        this.list = new ArrayList<>();
        this.szpj = new Point();
    }

    /**
     * Prints to standard output, passing each value plus two spaces through PrintFileUtils.f. szpj
     * is written as x+yi; list, Q and backCZQ are not printed.
     */
    public void print() {
        String Z1 = PrintFileUtils.f(Z + "  ");

        String eclStr = PrintFileUtils.f(eclkxh + "  ");
        String cqStr = PrintFileUtils.f(cqzhlkxh + "  ");
        String kwlk = PrintFileUtils.f(kwlkxh + "  ");
        String ech = PrintFileUtils.f(ech_ylbxl + "  ");
        String strPsch = PrintFileUtils.f(psch + "  ");
        String szpjStr = PrintFileUtils.f(szpj.x + "+" + szpj.y + "i  ");

        System.out.println(Z1 + eclStr + cqStr + kwlk + ech + strPsch + szpjStr);
    }
}
