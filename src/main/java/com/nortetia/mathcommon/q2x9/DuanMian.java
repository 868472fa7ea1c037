/*
 * Converts between a Mat and a list of cross sections, with each section stored as three
 * consecutive rows. Row 3i holds the base points, row 3i+1 the tianfang items and row 3i+2 the
 * wafang items, with each item taking four columns in value1 to value4 order. A list turned into a
 * Mat and read back keeps its section counts and item counts.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

import java.util.ArrayList;

public class DuanMian {
    public ArrayList<Point> base = new ArrayList<>();// 两侧首尾相关
    public ArrayList<TWItem> tianfang = new ArrayList<>();
    public ArrayList<TWItem> wafang = new ArrayList<>();

    /**
     * One four-value item; both converters set all four values, so the defaults never reach the
     * output.
     */
    public static class TWItem {
        public Point value1 = new Point();// 桩号
        public Point value2 = new Point();// 地面高程
        public Point value3 = new Point(3, 0);// 糙率
        public Point value4 = new Point();// 河底高程
    }


    public static ArrayList<DuanMian> MatToDuanmian(Mat mat_src) {
        ArrayList<DuanMian> res = new ArrayList<>();

        // 基本检查
        if (mat_src == null) {
            return null;
        }

        // Rows after the last full group of three are ignored; for example, seven rows give two
        // sections and the seventh row is dropped.
        int size = mat_src.row.size() / 3;
        for (int i = 0; i < size; i++) {
            DuanMian tmp = new DuanMian();

            // 1、基点
            Mat.Item arr = mat_src.row.get(0 + i * 3);
            int c = arr.col.size();
            for (int c_ = 0; c_ < c; c_++) {
                // The base list keeps the Mat's own Point objects, so changing a section's base
                // point changes the Mat.
                tmp.base.add(arr.col.get(c_));
            }
            // 2、天方
            arr = mat_src.row.get(1 + i * 3);
            // Integer division drops a trailing partial item; for example, ten columns give two
            // items and the last two columns are ignored.
            c = arr.col.size() / 4;
            for (int c_ = 0; c_ < c; c_++) {
                TWItem tw = new TWItem();
                // Each item gets new Point objects, and set fills them from four consecutive
                // columns.
                tw.value1.set(arr.col.get(c_ * 4 + 0));
                tw.value2.set(arr.col.get(c_ * 4 + 1));
                tw.value3.set(arr.col.get(c_ * 4 + 2));
                tw.value4.set(arr.col.get(c_ * 4 + 3));
                tmp.tianfang.add(tw);
            }
            // 3、挖方
            arr = mat_src.row.get(2 + i * 3);
            c = arr.col.size() / 4;
            for (int c_ = 0; c_ < c; c_++) {
                TWItem tw = new TWItem();
                tw.value1.set(arr.col.get(c_ * 4 + 0));
                tw.value2.set(arr.col.get(c_ * 4 + 1));
                tw.value3.set(arr.col.get(c_ * 4 + 2));
                tw.value4.set(arr.col.get(c_ * 4 + 3));
                tmp.wafang.add(tw);
            }
            // 赋值
            res.add(tmp);
        }
        return res;
    }

    /**
     * Returns null for a null list; otherwise the result has one group of three rows per section,
     * in list order.
     */
    public static Mat DuanmianToMat(ArrayList<DuanMian> list) {
        Mat res = new Mat();
        // 基本检查
        if (list == null) {
            return null;
        }

        // 对每个断面
        int s_count = list.size();
        for (int i = 0; i < s_count; i++) {
            DuanMian item = list.get(i);
            // 先建好本断面的三行，列表为空时也保留空行
            for (int k = 0; k < 3; k++) {
                // Calling ColRow with a row index equal to the row count appends a one-point row,
                // which is then cleared. This way a section with empty lists still takes its three
                // rows, and later sections stay at 3i.
                while (res.row.size() <= i * 3 + k) {
                    res.ColRow(0, res.row.size());
                    res.row.get(res.row.size() - 1).col.clear();
                }
            }
            // 第一行 基点
            for (int c = item.base.size() - 1; c >= 0; c--) {
                // Walking from the last column down lets the first ColRow call grow the row to its
                // full width; each later call finds its point already there.
                Point p = res.ColRow(c, i * 3);
                p.set(item.base.get(c));
            }
            // 第二行 天方
            int r = item.tianfang.size();
            for (int j = 0; j < r; j++) {
                TWItem tw = item.tianfang.get(j);
                // Item j fills columns 4j to 4j+3; for example, item 2 uses columns 8 to 11.
                res.ColRow(j * 4 + 0, i * 3 + 1).set(tw.value1);
                res.ColRow(j * 4 + 1, i * 3 + 1).set(tw.value2);
                res.ColRow(j * 4 + 2, i * 3 + 1).set(tw.value3);
                res.ColRow(j * 4 + 3, i * 3 + 1).set(tw.value4);
            }
            // 第三行 挖方
            r = item.wafang.size();
            for (int j = 0; j < r; j++) {
                TWItem tw = item.wafang.get(j);
                res.ColRow(j * 4 + 0, i * 3 + 2).set(tw.value1);
                res.ColRow(j * 4 + 1, i * 3 + 2).set(tw.value2);
                res.ColRow(j * 4 + 2, i * 3 + 2).set(tw.value3);
                res.ColRow(j * 4 + 3, i * 3 + 2).set(tw.value4);
            }
        }

        return res;
    }
}
