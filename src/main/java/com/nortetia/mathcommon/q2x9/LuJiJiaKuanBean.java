/*
 * Pairs the Z and W points with a backCZQ flag for one side of a Mat row.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

// 路基边坡4个桩号值
public class LuJiJiaKuanBean {
    public Point Z = new Point();
    public Point W = new Point();
    public boolean backCZQ;
}
