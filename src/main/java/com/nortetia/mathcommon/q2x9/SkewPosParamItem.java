/*
 * Holds a single public list of Point, created empty.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

import java.util.ArrayList;

/**
 * 斜交路基所处方位临时变量
 */
public class SkewPosParamItem {
    public ArrayList<Point> list = new ArrayList<>();
}
