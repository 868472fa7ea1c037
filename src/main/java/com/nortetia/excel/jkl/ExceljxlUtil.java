/*
 * Holds a set of jxl cell formats for writing spreadsheets, plus two helpers. The constructor
 * calls format once, which builds eight Arial 12 formats from one shared font. All of them centre
 * text vertically, draw thin borders on every side, wrap, and shrink to fit. They differ only in
 * horizontal alignment and background colour. writeDataToSheet sizes each column to its widest
 * cell in a row range. getnumber reads a cell as text, using the exact value for numeric cells.
 */
package com.nortetia.excel.jkl;

import jxl.Cell;
import jxl.CellType;
import jxl.NumberCell;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * jxl操作
 */

public class ExceljxlUtil {

    /**
     * Centred on a grey background, used for titles.
     */
    public WritableCellFormat arial12format = null;
    /**
     * Centred with no background.
     */
    public WritableCellFormat arial12format_2 = null;
    /**
     * No horizontal alignment is set, so it keeps the jxl default.
     */
    public WritableCellFormat arial12format_3 = null;
    /**
     * Right-aligned.
     */
    public WritableCellFormat arial12format_4 = null;
    /**
     * Default horizontal alignment on light green.
     */
    public WritableCellFormat arial12format_5 = null;
    public WritableCellFormat arial12format_6 = null;
    public WritableCellFormat arial12format_7 = null;
    public WritableCellFormat arial12format_8 = null;
    /**
     * These encoding names are only exposed as fields; nothing in this class reads them.
     */
    public String UTF8_ENCODING = "UTF-8";
    public String GBK_ENCODING = "GBK";

    public ExceljxlUtil() {
        super();
        format();
    }

    /**
     * 自动调整表格列宽
     *
     * @param ws    工作表
     * @param start 开始行数
     * @param end   结束行数
     */
    public static void writeDataToSheet(WritableSheet ws, int start, int end) {
        // For each column, the width becomes the largest byte length of any cell in rows start to
        // end-1, plus 5.
        int j = 0;
        int i = 0;
        int maxWidth = 0;
        // Widths start at 0, so if start is not below end, every column is set to width 0.
        int[] bestWidth = new int[ws.getColumns()];
        Cell cell = null;
        for (i = 0; i < ws.getColumns(); i++) {
            // 单元格内容
            for (j = start; j < end; j++) {
                cell = ws.getCell(i, j);
                String content = cell.getContents();
                System.out.println(ws.getCell(i, j).getContents());
                // 获取该单元格的长度
                maxWidth = content.getBytes().length + 5;
                System.out.println("i=" + i + ",j=" + j + "，" + maxWidth);
                // 重新设置最大长度
                if (bestWidth[i] < maxWidth) {
                    bestWidth[i] = maxWidth;
                }
            }
        }
        for (i = 0; i < bestWidth.length; i++) {
            // Widths are applied only after all columns have been measured.
            ws.setColumnView(i, bestWidth[i]);
        }
    }

    /**
     * 格式化
     */
    public void format() {
        // If a setter throws, the formats built before it stay set and the later fields stay null.
        try {
            // ----------------------------------------------------------黑色标题文本
            WritableFont arial12font = new WritableFont(WritableFont.ARIAL, 12);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setAlignment(Alignment.CENTRE);//居中
            arial12format.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);//边框
            arial12format.setWrap(true);//自动换行
            arial12format.setShrinkToFit(true);///缩小字体填充
            arial12format.setBackground(Colour.GRAY_25);//自定义背景色

            arial12format_2 = new WritableCellFormat(arial12font);
            arial12format_2.setAlignment(Alignment.CENTRE);
            arial12format_2.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_2.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_2.setWrap(true);
            arial12format_2.setShrinkToFit(true);

            arial12format_3 = new WritableCellFormat(arial12font);
            arial12format_3.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_3.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_3.setWrap(true);
            arial12format_3.setShrinkToFit(true);

            // ----------------------------------------------------------右对齐
            arial12format_4 = new WritableCellFormat(arial12font);
            arial12format_4.setAlignment(Alignment.RIGHT);
            arial12format_4.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_4.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_4.setWrap(true);
            arial12format_4.setShrinkToFit(true);

            // ----------------------------------------------------------
            arial12format_5 = new WritableCellFormat(arial12font);
            arial12format_5.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_5.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_5.setWrap(true);
            arial12format_5.setShrinkToFit(true);
            arial12format_5.setBackground(Colour.LIGHT_GREEN);

            // ----------------------------------------------------------
            arial12format_6 = new WritableCellFormat(arial12font);
            arial12format_6.setAlignment(Alignment.CENTRE);
            arial12format_6.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_6.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_6.setWrap(true);
            arial12format_6.setShrinkToFit(true);
            arial12format_6.setBackground(Colour.VERY_LIGHT_YELLOW);

            // ----------------------------------------------------------
            arial12format_7 = new WritableCellFormat(arial12font);
            arial12format_7.setAlignment(Alignment.CENTRE);
            arial12format_7.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_7.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_7.setWrap(true);
            arial12format_7.setShrinkToFit(true);
            arial12format_7.setBackground(Colour.LIGHT_GREEN);
            // ----------------------------------------------------------
            arial12format_8 = new WritableCellFormat(arial12font);
            arial12format_8.setAlignment(Alignment.CENTRE);
            arial12format_8.setVerticalAlignment(VerticalAlignment.CENTRE);
            arial12format_8.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial12format_8.setWrap(true);
            arial12format_8.setShrinkToFit(true);
            arial12format_8.setBackground(Colour.TAN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Numeric cells return their stored double rather than the displayed text. For example, a cell
     * shown as "3.14" that holds 3.14159 gives "3.14159", and a whole number 12 gives "12.0".
     * Other cell types return their contents as displayed.
     */
    public String getnumber(Cell cell) {
        String number = cell.getContents();
        if (cell.getType() == CellType.NUMBER) {
            NumberCell nc = (NumberCell) cell;
            number = "" + nc.getValue();
        }
        return number;
    }
}
