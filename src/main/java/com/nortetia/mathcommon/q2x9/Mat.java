/*
 * Holds a growable table of Point cells, row by row, with left and right flags on each row, and
 * converts it to and from two lists of LuJiJiaKuanBean. Columns 0 and 1 form the left side and
 * columns 2 and 3 the right side, with one bean per row. Both conversions reach the cells through
 * ColRow, which grows rows and columns on demand.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;

import java.util.ArrayList;
import java.util.List;

// 自用结构
public class Mat {

    public ArrayList<Item> row = new ArrayList<>();

    public static class Item {
        public ArrayList<Point> col = new ArrayList<>();
        public boolean backCZQ_right;
        public boolean backCZQ_left;
    }

    // 取指定列、行的点，不存在时自动补齐
    public Point ColRow(int col, int row) {
        Point res = null;
        // A row index past the end appends only one new row, at index row.size(), holding new
        // points for columns 0 to col, so rows must be requested in order. Within an existing row,
        // the missing columns up to col are appended and the last one is returned.
        if (row > this.row.size() - 1) {

            Item item = new Item();
            int i;
            for (i = 0; i < col + 1; i++) {
                res = new Point();
                item.col.add(res);
            }
            this.row.add(item);

        } else {
            Item item = this.row.get(row);
            int c = item.col.size();
            if (col > c - 1) {
                for (int i = c; i < col + 1; i++) {
                    res = new Point();
                    item.col.add(res);
                }
            } else {
                res = item.col.get(col);
            }
        }
        return res;
    }

    // 有关路基加宽的
    public int left_size = 0;// 第一行表格数据的桩号的size
    public int right_size = 0;
    // 功能性函数
    public static List<List<LuJiJiaKuanBean>> MattoJiaKuanBean(Mat mat) {
        List<List<LuJiJiaKuanBean>> res = new ArrayList<>();
        List<LuJiJiaKuanBean> left = new ArrayList<>();
        res.add(left);
        List<LuJiJiaKuanBean> right = new ArrayList<>();
        res.add(right);

        // 第一次使用，判断下left，right each size
        if (mat.left_size == 0 && mat.right_size == 0) {
            // Only x is tested, and these ColRow calls also pad short rows with new points.
            for (int i = 0; i < mat.row.size(); i++) {
                // 第一行必计，其余行有值才计
                if (i == 0 || mat.ColRow(0, i).x != 0 || mat.ColRow(1, i).x != 0) {
                    mat.left_size++;
                }
            }

            for (int i = 0; i < mat.row.size(); i++) {
                // 第一行必计，其余行有值才计
                if (i == 0 || mat.ColRow(2, i).x != 0 || mat.ColRow(3, i).x != 0) {
                    mat.right_size++;
                }
            }
        }

        // left
        for (int i = 0; i < mat.left_size; i++) {
            LuJiJiaKuanBean bean = new LuJiJiaKuanBean();
            // Beans hold the Mat's own Point objects, so edits made through them change this Mat;
            // the first left_size rows are used, in order.
            bean.Z = mat.ColRow(0, i);
            bean.W = mat.ColRow(1, i);
            bean.backCZQ = mat.row.get(i).backCZQ_left;
            res.get(0).add(bean);
        }
        // right
        for (int i = 0; i < mat.right_size; i++) {
            LuJiJiaKuanBean bean = new LuJiJiaKuanBean();
            bean.Z = mat.ColRow(2, i);
            bean.W = mat.ColRow(3, i);
            bean.backCZQ = mat.row.get(i).backCZQ_right;
            res.get(1).add(bean);
        }
        return res;
    }

    /**
     * Expects index 0 of list to be the left side and index 1 the right side; values are written
     * with set into new points, so the beans' points stay separate from the Mat's.
     */
    public static Mat JiaKuanBeantoMat(List<List<LuJiJiaKuanBean>> list) {
        Mat mat = new Mat();

        // right_size 赋值
        mat.left_size = 0;
        mat.right_size = 0;

        // left
        for (int i = 0; i < list.get(0).size(); i++) {
            mat.left_size++;
            mat.ColRow(0, i).set(list.get(0).get(i).Z);
            mat.ColRow(1, i).set(list.get(0).get(i).W);
            mat.row.get(i).backCZQ_left = list.get(0).get(i).backCZQ;
        }
        // right
        for (int i = 0; i < list.get(1).size(); i++) {
            mat.right_size++;
            // The left pass creates rows in index order; this pass extends those rows to columns 2
            // and 3, or appends rows when the right list is longer.
            mat.ColRow(2, i).set(list.get(1).get(i).Z);
            mat.ColRow(3, i).set(list.get(1).get(i).W);
            mat.row.get(i).backCZQ_right = list.get(1).get(i).backCZQ;
        }
        return mat;
    }

}
