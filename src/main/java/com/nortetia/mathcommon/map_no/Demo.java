/*
 * Builds a longitude and a latitude with FaiMath.angle3to1 from three-part values, passes them to
 * MapNo.getList, and prints each returned ResMapNo on its own line.
 */
package com.nortetia.mathcommon.map_no;

import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;

public class Demo {
    public static void main(String[] args) {
        double lon = FaiMath.angle3to1(114, 33, 45);
        double lat = FaiMath.angle3to1(39, 22, 30);
        MapNo m = new MapNo();
        ArrayList<ResMapNo> list = m.getList(lon, lat);
        for (ResMapNo res : list) {
            System.out.println(res);
        }
    }

}
