/*
 * Computes sheet numbers for eight map scales from a longitude and a latitude and returns them as
 * ResMapNo entries in the order of names. getList first builds the base sheet number from whole
 * 4-degree latitude bands and 6-degree longitude bands. It then calls getNo once per scale factor,
 * which returns a three-digit column and a three-digit row inside that sheet and stores the
 * lower-left corner of the grid cell on the entry.
 */
package com.nortetia.mathcommon.map_no;

import java.util.ArrayList;

// 根据经纬度计算各比例尺地形图编号
public class MapNo {
    public final String[] names = {
            "1:100万地形图编号",
            "1:50万地形图编号",
            "1:25万地形图编号",
            "1:10万地形图编号",
            "1:5万地形图编号",
            "1:2.5万地形图编号",
            "1:1万地形图编号",
            "1:5000地形图编号"
    };

    private String getNo(double B, double L, float ratio, ResMapNo res) {
        // Example with lat 39.375, lon 114.5625 and ratio 0.5: col = 2 - int(1.6875) = 1, row =
        // int(0.1875) + 1 = 1, L1 = 114, B1 = 36 + (2 - 1) * 2 = 38, so the method returns 001001.
        int col = (int) (4 * ratio - (int) (B % 4 * ratio));
        int row = (int) (L % 6 / 3 * ratio * 2) + 1;

        double span_L = (double) 3 / ratio / 2;
        double span_B = (double) 2 / ratio / 2;

        double L1 = (int) (L / 6) + 31 - 31;
        L1 *= 6;
        L1 += (row - 1) * span_L;
        double B1 = (int) (B / 4) + 1 - 1;
        B1 *= 4;
        B1 += (4 / span_B - col) * span_B;

        res.B = L1;
        res.L = B1;
        return String.format("%03d", col) + String.format("%03d", row);// 返回编号
    }

    public ArrayList<ResMapNo> getList(double lon, double lat) {
        ArrayList<ResMapNo> res = new ArrayList<>();

        // For lat 39.375 and lon 114.5625: 9 + 65 gives the character J and 19 + 31 gives 50, so
        // the number is J50; later entries append a letter from B onward plus getNo's digits, for
        // example J50B001001.
        ResMapNo rm = new ResMapNo();
        res.add(rm);
        // 百万地图编号
        rm.No = "" + (char) ((int) (lat / 4) + 65) + ((int) (lon / 6) + 31);
        rm.name = names[0];

        // 百万地图的格网坐标
        getNo(lat, lon, 0.25f, rm);

        float[] fs = {0.5f, 1, 3, 6, 12, 24, 48};
        for (int i = 0; i < fs.length; i++) {
            // 其余比例尺地图编号
            ResMapNo rm_ = new ResMapNo();
            res.add(rm_);
            String ss = getNo(lat, lon, fs[i], rm_);
            rm_.No = rm.No + (char) (i + 65 + 1) + ss;
            rm_.name = names[i + 1];
        }
        return res;
    }
}
