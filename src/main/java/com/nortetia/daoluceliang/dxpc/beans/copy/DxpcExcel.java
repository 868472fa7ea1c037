/*
 * Exports traverse-adjustment results and generic tables to .xls workbooks through the jxl
 * library, and imports traverse input data from an .xls sheet back into a saved project record.
 * Each export entry point follows the same sequence: it calls format() to build the shared static
 * cell formats, makes sure the export folder exists under external storage, and replaces any file
 * of the same name. It then has one sheet builder fill sheet 0, writes and closes the workbook,
 * and offers to open or send the file. initExcelALL picks its builder from bean.type, and
 * readExcelFile sets that field from the counts of imported points, angles and sides, together
 * with num, which fixes the row gaps each builder leaves. readExcelFile loads the bean as JSON
 * from the dxpcls table, replaces its input lists from the sheet, and stores it back.
 */
package com.nortetia.daoluceliang.dxpc.beans.copy;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.FileUtil;
import com.nortetia.common.bean.TableDataBean;
import com.nortetia.daoluceliang.db.copy.DlclDB;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;
import com.nortetia.jianzhuceliang.R;
import com.google.gson.Gson;
import com.zalvevik.util.DoubleUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import jxl.Cell;
import jxl.CellType;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Every member is static, so the cell formats and path settings are shared by all exports in the
 * process and are used without creating an instance.
 */
public class DxpcExcel {
    /**
     * The loop in addTableDataBean declares its own local index, which hides this field, so that
     * loop neither reads nor changes it.
     */
    public static int index = 1;

    /**
     * The folder is given relative to the storage root returned by getDB_PATH. It starts with a
     * separator so it can be appended to that root, and it ends with one so a file name can be
     * appended to it directly.
     */
    public static String filemainString = "/1示例导出文件/道路测量pro/导线平差导出/";
    /**
     * The bundled template is saved under this file name, inside the same export folder as the
     * results.
     */
    public static String mobanName = "导线平差导入输入数据模板_150919.xls";
    /**
     * Each sheet builder declares its own local row, which hides this field, so the builders keep
     * their row position per call and never touch this static value.
     */
    public static int row = 2;

    public static final String UTF8_ENCODING = "UTF-8";
    public static final String GBK_ENCODING = "GBK";

    public static WritableFont arial12font;
    public static WritableCellFormat arial12format;

    public static WritableFont arial12font_2;
    public static WritableCellFormat arial12format_2;

    public static WritableFont arial12font_3;
    public static WritableCellFormat arial12format_3;

    public static WritableFont arial12font_4;
    public static WritableCellFormat arial12format_4;

    public static WritableFont arial12font_5;
    public static WritableCellFormat arial12format_5;

    /**
     * Rebuilds every shared format on each call. The export methods call it first, because the
     * sheet builders read these static fields and would otherwise pass formats that were never
     * created to the jxl Label constructor. Format 2 is the centred one used for headers and
     * computed values, format 3 is used for free-text lines, and format 5 adds a grey background
     * that the builders use for values taken from the input data.
     */
    public static void format() {
        try {
            arial12font = new WritableFont(WritableFont.ARIAL, 12);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setAlignment(jxl.format.Alignment.CENTRE);// 对齐格式
            arial12format.setVerticalAlignment(VerticalAlignment.CENTRE);//设置对齐方式
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12format.setWrap(true);//是否换行
            arial12format.setShrinkToFit(true);


            // This one is centred both ways, has thin borders on all sides, and wraps or shrinks
            // long text to fit. The builders use it for column headers and for every computed
            // result.
            arial12font_2 = new WritableFont(WritableFont.ARIAL, 12);
            arial12format_2 = new WritableCellFormat(arial12font);
            arial12format_2.setAlignment(jxl.format.Alignment.CENTRE);// 对齐格式
            arial12format_2.setVerticalAlignment(VerticalAlignment.CENTRE);//设置对齐方式
            arial12format_2.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12format_2.setWrap(true);//是否换行
            arial12format_2.setShrinkToFit(true);


            // No horizontal alignment is set on this format, so jxl's default applies. The
            // builders use it for project-info lines and footer lines that span the full width of
            // the sheet.
            arial12font_3 = new WritableFont(WritableFont.ARIAL, 12);
            arial12format_3 = new WritableCellFormat(arial12font);
            arial12format_3.setVerticalAlignment(VerticalAlignment.CENTRE);//设置对齐方式
            arial12format_3.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12format_3.setWrap(true);//是否换行
            arial12format_3.setShrinkToFit(true);


            // This format is right-aligned horizontally and otherwise matches the others. None of
            // the builders shown here pass it.
            arial12font_4 = new WritableFont(WritableFont.ARIAL, 12);
            arial12format_4 = new WritableCellFormat(arial12font);
            arial12format_4.setAlignment(jxl.format.Alignment.RIGHT);// 对齐格式
            arial12format_4.setVerticalAlignment(VerticalAlignment.CENTRE);//设置对齐方式
            arial12format_4.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12format_4.setWrap(true);//是否换行
            arial12format_4.setShrinkToFit(true);

            // The GRAY_25 background sets apart the cells that repeat the user's input (known
            // points, observed angles and distances) from the computed cells next to them.
            arial12font_5 = new WritableFont(WritableFont.ARIAL, 12);
            arial12format_5 = new WritableCellFormat(arial12font);
            arial12format_5.setAlignment(jxl.format.Alignment.CENTRE);// 对齐格式
            arial12format_5.setVerticalAlignment(VerticalAlignment.CENTRE);//设置对齐方式
            arial12format_5.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12format_5.setWrap(true);//是否换行
            arial12format_5.setBackground(Colour.GRAY_25);
            arial12format_5.setShrinkToFit(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the external storage root, or an empty string when the storage state is not
     * MEDIA_MOUNTED. In the empty case the paths built below start directly with filemainString.
     */
    public static String getDB_PATH() {
        String path = "";
        // The string comparison goes through equals on the state returned by Environment, so any
        // state other than mounted (read-only, removed, and so on) yields the empty path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }


    // *****1、表格操作相关代码*******
    public static void initExcelTableDataBean(final Context context, final TableDataBean tableDataBean, final String excelName, String sheetName, String[] titleStrings, WritableCellFormat[] cellFormat) {

        // The formats are recreated before anything is written, so the caller-supplied cellFormat
        // array and the fixed header and footer formats used by addTableDataBean both refer to
        // current objects.
        format();

        // path is the short form shown to the user in the success dialog. absolutePath prefixes
        // the storage root and is used for all file operations and for the open and send
        // callbacks.
        final String path = filemainString + excelName;
        final String absolutePath = getDB_PATH() + path;

        // Every return below first dismisses this dialog, so no exit path leaves it on screen.
        final ProgressDialog pDialog = ProgressDialog.show(context, "提示",
                "请稍后，导出中。。。");

        // Only the folder is created here. If mkdirs returns false the export stops, because the
        // workbook file could not be created inside it.
        File file = new File(getDB_PATH() + filemainString);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                pDialog.dismiss();
                ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);
                return;
            }
        }
        // 创建Excel文件
        WritableWorkbook mWritableWorkbook;
        try {
            // Any existing file of the same name is deleted and an empty one created, so a new
            // export fully replaces an earlier one with that name. An IOException from
            // createNewFile ends the export with the storage error dialog.
            File excelFile = new File(absolutePath);
            if (excelFile.exists()) {
                excelFile.delete();
            }
            excelFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            pDialog.dismiss();
            ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);

            return;
        }


        // The variable is reset to null so the finally block can tell whether createWorkbook got
        // far enough to need closing.
        mWritableWorkbook = null;
        try {
            // 以一个文件对象来创建Excel
            mWritableWorkbook = Workbook.createWorkbook(new File(absolutePath));

            // The table always goes on sheet index 0. addTableDataBean rethrows its failures, so a
            // half-built sheet is reported as a failed export.
            addTableDataBean(context, mWritableWorkbook, tableDataBean, 0, sheetName, titleStrings, cellFormat);
            // 最后一步，将工作簿写入到Excel文件中
            mWritableWorkbook.write();
        } catch (Exception e) {
            e.printStackTrace();
            pDialog.dismiss();
            ContextUtils.showDialog(context, "导出失败", null);
            return;
        } finally {
            // 操作完成后，释放内存
            try {
                // Close runs whether or not the write succeeded. A failure while closing shows the
                // failure dialog and returns, which also ends a success path that reached this
                // point.
                if (mWritableWorkbook != null) {
                    mWritableWorkbook.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                pDialog.dismiss();
                ContextUtils.showDialog(context, "导出失败", null);
                return;
            }
        }

        // The success dialog is reached only when creation, write and close have all finished
        // without an exception.
        pDialog.dismiss();
        // The two listeners capture the final absolutePath. The first button hands the file to
        // FileUtil.openFile and the second to FileUtil.sendFile, each time building a new File
        // from that path.
        ContextUtils.showTsDialog(context, "导出成功", "文件路径：" + path, "打开", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileUtil.openFile(context, new File(absolutePath));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileUtil.sendFile(context, new File(absolutePath));
            }
        });
    }

    // *****2、相关表格处理****
    public static void addTableDataBean(final Context context, WritableWorkbook mWritableWorkbook, TableDataBean db, int sheetIndex, String sheetName, String[] titleStrings, WritableCellFormat[] cellFormat) {
        try {
            WritableSheet mWritableSheet = null;

            // The sheet is inserted at sheetIndex, and initExcelTableDataBean passes 0.
            mWritableSheet = mWritableWorkbook.createSheet(sheetName, sheetIndex);
            // The local row counter tracks the next free row while titles, header and data are
            // appended in order.
            int row = 0;

            // Each title line uses the format at the same index in cellFormat. A shorter array
            // throws ArrayIndexOutOfBoundsException, which the catch wraps and rethrows.
            for (int index = 0; index < titleStrings.length; index++) {
                // The merge spans column 0 to header length − 1, so with 4 header columns each
                // title line covers columns 0–3 and the title text sits centred over the whole
                // table.
                mWritableSheet.mergeCells(0, row, 0 + db.getStr_title().length - 1, row);
                mWritableSheet.addCell(new Label(0, row, titleStrings[index], cellFormat[index]));
                row++;
            }

            // Column 0 is given width 15 and every other header column width 25. Columns beyond
            // the header length keep jxl's default width, even when a data row is longer.
            for (int col = 0; col < db.getStr_title().length; col++) {
                if (col == 0) {
                    mWritableSheet.setColumnView(col, 15);
                } else {
                    mWritableSheet.setColumnView(col, 25);
                }

                // Header cells go on the row right after the last title line, which is where row
                // stands once the title loop has finished.
                mWritableSheet.addCell(new Label(0 + col, row, db.getStr_title()[col], arial12format_2));
            }
            // row is incremented before each data row is written, so the first data row lands just
            // below the header. Each row writes as many cells as its own array holds, so a row may
            // be shorter or longer than the header.
            for (int s = 0; s < db.getStr_data().size(); s++) {
                row++;
                for (int col = 0; col < db.getStr_data().get(s).length; col++) {
                    mWritableSheet.addCell(new Label(0 + col, row, db.getStr_data().get(s)[col], arial12format_2));
                }
            }
            // The two fixed attribution lines go right after the last data row, or right after the
            // header when the data list is empty, and are merged across the header width.
            row++;
            mWritableSheet.mergeCells(0, row, 0 + db.getStr_title().length - 1, row);
            mWritableSheet.addCell(new Label(0, row, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            row++;
            mWritableSheet.mergeCells(0, row, 0 + db.getStr_title().length - 1, row);
            mWritableSheet.addCell(new Label(0, row, "技术支持：张工(support@survey-tools.example)", arial12format_3));


        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown rather than swallowed, so the caller's catch dismisses the
            // progress dialog and shows the failure dialog instead of writing a partial sheet.
            throw new RuntimeException(e);
        }
    }


    /**
     * Exports the adjustment result held in bean to a dated .xls file, using the same create,
     * write and close sequence as initExcelTableDataBean. The sheet builder is chosen from
     * bean.type, values 0 to 4. Any other value adds no sheet before write.
     */
    public static void initExcelALL(final Context context, final DxpclsBean bean, String name) {
        // The file name joins the given name with a yyMMdd stamp of the current time. Exporting
        // the same name twice on one day therefore reuses the name, and the delete-and-create step
        // below replaces the earlier file.
        String inpath = "导线平差成果文件_" + name + "_" + new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis()) + ".xls";

        format();

        final String path = filemainString + inpath;
        final String absolutePath = getDB_PATH() + path;

        final ProgressDialog pDialog = ProgressDialog.show(context, "提示",
                "请稍后，导出中。。。");

        File file = new File(getDB_PATH() + filemainString);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                pDialog.dismiss();
                ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);
                return;
            }
        }
        // 创建Excel文件
        WritableWorkbook mWritableWorkbook;
        try {
            File excelFile = new File(absolutePath);
            if (excelFile.exists()) {
                excelFile.delete();
            }
            excelFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            pDialog.dismiss();
            ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);

            return;
        }


        mWritableWorkbook = null;
        try {
            // 以一个文件对象来创建Excel
            mWritableWorkbook = Workbook.createWorkbook(new File(absolutePath));

            // Each builder reads only its own result object from the bean (closed, connect,
            // oneDirection, doubleDirection or open), together with the shared input lists inC,
            // inAngle, inSide, wzdm and num. readExcelFile sets type on import from the counts of
            // points, angles and sides.
            if (bean.type == 0) {
                addClosed(context, mWritableWorkbook, bean, 0);
            } else if (bean.type == 1) {
                addConnect(context, mWritableWorkbook, bean, 0);
            } else if (bean.type == 2) {
                addOne(context, mWritableWorkbook, bean, 0);
            } else if (bean.type == 3) {
                addDouble(context, mWritableWorkbook, bean, 0);
            } else if (bean.type == 4) {
                addOpen(context, mWritableWorkbook, bean, 0);
            }
            // 最后一步，将工作簿写入到Excel文件中
            mWritableWorkbook.write();
        } catch (Exception e) {
            e.printStackTrace();
            pDialog.dismiss();
            ContextUtils.showDialog(context, "导出失败", null);
            return;
        } finally {
            // 操作完成后，释放内存
            try {
                if (mWritableWorkbook != null) {
                    mWritableWorkbook.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                pDialog.dismiss();
                ContextUtils.showDialog(context, "导出失败", null);
                return;
            }
        }

        pDialog.dismiss();
        ContextUtils.showTsDialog(context, "导出成功", "文件路径：" + path, "打开", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileUtil.openFile(context, new File(absolutePath));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileUtil.sendFile(context, new File(absolutePath));
            }
        });
    }


    /**
     * Writes the closed-traverse result sheet, 14 columns wide. Title and project lines fill rows
     * 0–3, two header rows fill rows 4–5, and point rows start at row 6. Observed angles,
     * distances and per-leg values are written one row below their point index, so each leg's
     * values sit between the rows of its two end points. The closing summary comes after num + 4
     * point rows. The outCoor names are overwritten from wzdm as a side effect on the bean.
     */
    public static void addClosed(final Context context, WritableWorkbook mWritableWorkbook, DxpclsBean bean, int sheetIndex) {

        try {
            WritableSheet mWritableSheet = null;
            mWritableSheet = mWritableWorkbook.createSheet("闭合导线", sheetIndex);
            mWritableSheet.setColumnView(0, 10);
            mWritableSheet.setColumnView(1, 20);
            mWritableSheet.setColumnView(2, 15);
            mWritableSheet.setColumnView(3, 20);
            mWritableSheet.setColumnView(4, 20);
            mWritableSheet.setColumnView(5, 15);
            // Data starts at row 6 because rows 0–3 hold the title and project info and rows 4–5
            // hold the two-level column headers.
            int row = 6;
            mWritableSheet.setColumnView(6, 15);
            mWritableSheet.setColumnView(7, 15);
            mWritableSheet.setColumnView(8, 20);
            mWritableSheet.setColumnView(9, 20);
            mWritableSheet.setColumnView(10, 15);
            mWritableSheet.setColumnView(11, 15);
            mWritableSheet.setColumnView(12, 20);
            mWritableSheet.setColumnView(13, 20);

            // Columns 0–13 hold the 14 data columns, so each full-width line is merged across
            // exactly that range.
            mWritableSheet.mergeCells(0, 0, 13, 0);
            mWritableSheet.addCell(new Label(0, 0, "闭合导线近似平差计算成果", arial12format_2));

            mWritableSheet.mergeCells(0, 1, 13, 1);
            mWritableSheet.addCell(new Label(0, 1, "项目全称：" + bean.xmqc, arial12format_3));

            mWritableSheet.mergeCells(0, 2, 13, 2);
            mWritableSheet.addCell(new Label(0, 2, "施工单位：" + bean.sgdw, arial12format_3));

            mWritableSheet.mergeCells(0, 3, 13, 3);
            mWritableSheet.addCell(new Label(0, 3, "计算人：" + bean.jsr + "，计算时间：" + bean.date, arial12format_3));


            // Headers that have no sub-label are merged down over rows 4 and 5. Paired headers
            // (coordinate increment, increment correction, corrected increment, adjusted
            // coordinate) are merged across two columns in row 4, with their x and y sub-labels in
            // row 5. Column 1 is not merged because row 5 holds its sign note.
            mWritableSheet.mergeCells(0, 4, 0, 5);
            mWritableSheet.mergeCells(2, 4, 2, 5);
            mWritableSheet.mergeCells(3, 4, 3, 5);
            mWritableSheet.mergeCells(4, 4, 4, 5);
            mWritableSheet.mergeCells(5, 4, 5, 5);
            mWritableSheet.mergeCells(6, 4, 7, 4);
            mWritableSheet.mergeCells(8, 4, 9, 4);
            mWritableSheet.mergeCells(10, 4, 11, 4);
            mWritableSheet.mergeCells(12, 4, 13, 4);



            mWritableSheet.addCell(new Label(0, 4, "点名", arial12format_2));
            mWritableSheet.addCell(new Label(1, 4, "水平角β", arial12format_2));
            mWritableSheet.addCell(new Label(2, 4, "水平角改正数v\u03b2", arial12format_2));
            mWritableSheet.addCell(new Label(3, 4, "水平角β平差值", arial12format_2));
            mWritableSheet.addCell(new Label(4, 4, "导线边方位角", arial12format_2));
            mWritableSheet.addCell(new Label(5, 4, "平距D(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, 4, "坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(8, 4, "坐标增量改正数", arial12format_2));
            mWritableSheet.addCell(new Label(10, 4, "改正后坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(12, 4, "坐标平差值", arial12format_2));


            // This cell holds the sign rule for the observed angle in column 1, written under its
            // header.
            mWritableSheet.addCell(new Label(1, 5, " +左角/-右角", arial12format_2));

            mWritableSheet.addCell(new Label(6, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(8, 5, "δΔx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(9, 5, "δΔy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(10, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(11, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(12, 5, "x(m)", arial12format_2));
            mWritableSheet.addCell(new Label(13, 5, "y(m)", arial12format_2));


            // Each known point is written twice: at row + i, and at row + i + day_x + day_y. With
            // num = 3, point 0 appears at rows 6 and 12, and point 1 at rows 7 and 11. The end of
            // the table therefore lists point 1 and then point 0, closing the loop back to the
            // start. For i of 2 or more both offsets are 0, so both writes go to the same cells.
            for (int i = 0; i < bean.inC.size(); i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.inC.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(12, row + i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).x, 4, 4)), arial12format_5));
                mWritableSheet.addCell(new Label(13, row + i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).y, 4, 4)), arial12format_5));

                // day_x is num + 3 only for point 0 and day_y is num + 1 only for point 1. These
                // offsets place the two copies in reverse order right after the num unknown-point
                // rows.
                int day_x = 0;
                if (i == 0) {
                    day_x = bean.num + 3;
                }
                int day_y = 0;
                if (i == 1) {
                    day_y = bean.num + 1;
                }

                mWritableSheet.addCell(new Label(0, row + i + day_x + day_y, bean.inC.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(12, row + i + day_x + day_y, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).x, 4, 4)), arial12format_5));
                mWritableSheet.addCell(new Label(13, row + i + day_x + day_y, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).y, 4, 4)), arial12format_5));
            }

            for (int i = 0; i < bean.inAngle.size(); i++) {
                // The angle list is offset by one row, so angle i sits on the row after point i.
                // Input values use the grey format 5, which sets them apart from computed cells.
                mWritableSheet.addCell(new Label(1, row + i + 1, new Angle(bean.inAngle.get(i)).toStringdfm(), arial12format_5));
            }

            for (int i = 0; i < bean.inSide.size(); i++) {
                // Distance i is written on the same shifted row as angle i, so each leg's length
                // lines up with its other per-leg values.
                mWritableSheet.addCell(new Label(5, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.inSide.get(i), 4, 4)), arial12format_5));
            }
            for (int i = 0; i < bean.closed.outAngle_c.size(); i++) {
                // Column 2 holds the correction, formatted with the "4" argument. The literal
                // prefix "0° 0′ " is removed whenever it occurs, so small corrections show without
                // a zero-degree, zero-minute lead. Column 3 holds the adjusted angle in the
                // default format.
                mWritableSheet.addCell(new Label(2, row + i + 1, new Angle(bean.closed.outAngle_c.get(i).x).toStringdfm("4").replace("0° 0′ ", ""), arial12format_2));
                mWritableSheet.addCell(new Label(3, row + i + 1, new Angle(bean.closed.outAngle_c.get(i).y).toStringdfm(), arial12format_2));
            }
            // The Σ label goes just below the last angle row and the correction sum just below the
            // last correction row. Its column sits beside the label when the two lists have the
            // same length.
            mWritableSheet.addCell(new Label(1, row + bean.inAngle.size() + 1, "Σv\u03b2", arial12format_2));
            mWritableSheet.addCell(new Label(2, row + bean.closed.outAngle_c.size() + 1, new Angle(bean.closed.sum_vb).toStringdfm("4").replace("0° 0′ ", ""), arial12format_2));
            mWritableSheet.addCell(new Label(5, row + bean.inSide.size() + 1, "ΣD(m)", arial12format_2));
            // The distance sum goes two rows below the last distance, one row under its ΣD label
            // in the same column.
            mWritableSheet.addCell(new Label(5, row + bean.inSide.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.closed.mdist, 4, 4)), arial12format_2));


            // Azimuths are not shifted, so azimuth i sits on the row of point i, one row above the
            // per-leg values that start at row + 1.
            for (int i = 0; i < bean.closed.outlineAngle.size(); i++) {
                mWritableSheet.addCell(new Label(4, row + i, new Angle(bean.closed.outlineAngle.get(i)).toStringdfm(), arial12format_2));
            }

            // Coordinate increments follow the same one-row shift as angles and distances, and the
            // fx/fy misclosure labels and values go in the two rows after the last increment.
            for (int i = 0; i < bean.closed.outDeltaCoor.size(); i++) {
                mWritableSheet.addCell(new Label(6, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.closed.outDeltaCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(7, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.closed.outDeltaCoor.get(i).y, 4, 4)), arial12format_2));
            }

            mWritableSheet.addCell(new Label(6, row + bean.closed.outDeltaCoor.size() + 1, "fx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, row + bean.closed.outDeltaCoor.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.closed.f.x, 4, 4)), arial12format_2));

            mWritableSheet.addCell(new Label(7, row + bean.closed.outDeltaCoor.size() + 1, "fy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, row + bean.closed.outDeltaCoor.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.closed.f.y, 4, 4)), arial12format_2));


            // Increment corrections and corrected increments use the same row positions as the raw
            // increments, so all three pairs line up leg by leg across columns 6–11.
            for (int i = 0; i < bean.closed.outDeltaCoor_c.size(); i++) {
                mWritableSheet.addCell(new Label(8, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.closed.outDeltaCoor_c.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(9, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.closed.outDeltaCoor_c.get(i).y, 4, 4)), arial12format_2));
            }

            // outDeltaCoor_e holds the corrected increments written under the 改正后坐标增量 header, in
            // columns 10 and 11.
            for (int i = 0; i < bean.closed.outDeltaCoor_e.size(); i++) {
                mWritableSheet.addCell(new Label(10, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.closed.outDeltaCoor_e.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(11, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.closed.outDeltaCoor_e.get(i).y, 4, 4)), arial12format_2));
            }


            // Names from wzdm are written into outCoor starting at index 2, one per name, so the
            // bean's result list keeps these names after the export. The break stops once the
            // result list runs out, so extra names are ignored.
            for (int i = 0; i < bean.wzdm.size(); i++) {
                if (i + 2 >= bean.closed.outCoor.size()) {
                    break;
                }
                bean.closed.outCoor.get(i + 2).name = bean.wzdm.get(i);
            }
            // Only outCoor indices 2 to size − 3 are written, each on row + i. For example, with 7
            // entries, indices 2, 3 and 4 go to rows 8, 9 and 10. The rows of the known points
            // written above are not touched here.
            for (int i = 2; i < bean.closed.outCoor.size() - 2; i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.closed.outCoor.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(12, row + i, DoubleUtil.killling(DoubleUtil.round(bean.closed.outCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(13, row + i, DoubleUtil.killling(DoubleUtil.round(bean.closed.outCoor.get(i).y, 4, 4)), arial12format_2));

            }

            // The loop advances row by num + 4, to 10 + num. With num = 3 the summary header lands
            // on row 13, just below the repeated start point on row 12.
            for (int i = 0; i < bean.num + 4; i++) {
                row++;
            }
            mWritableSheet.addCell(new Label(1, row, "角度闭合差f\u03b2", arial12format_2));
            mWritableSheet.addCell(new Label(3, row, "全长闭合差f(m)", arial12format_2));
            mWritableSheet.addCell(new Label(4, row, "全长相对闭合差", arial12format_2));
            mWritableSheet.addCell(new Label(5, row, "平均边长(m)", arial12format_2));
            row++;
            // The angular misclosure uses the same prefix stripping as the corrections, and the
            // summary values go on the row under their labels.
            mWritableSheet.addCell(new Label(1, row, new Angle(bean.closed.ang_close).toStringdfm("4").replace("0° 0′ ", ""), arial12format_2));
            mWritableSheet.addCell(new Label(3, row, DoubleUtil.killling(DoubleUtil.round(bean.closed.fside, 4, 4)), arial12format_2));
            // close_k is cast to int before "1/" is prepended, so 12345.8 prints as "1/12345". The
            // cast drops the fraction and does not round.
            mWritableSheet.addCell(new Label(4, row, "1/" + ((int) (bean.closed.close_k)), arial12format_2));
            mWritableSheet.addCell(new Label(5, row, DoubleUtil.killling(DoubleUtil.round(bean.closed.avg_side, 4, 4)), arial12format_2));

            row++;
            // The two attribution lines follow directly after the summary values and span all 14
            // columns.
            mWritableSheet.mergeCells(0, row, 13, row);
            mWritableSheet.addCell(new Label(0, row, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            row++;
            mWritableSheet.mergeCells(0, row, 13, row);
            mWritableSheet.addCell(new Label(0, row, "技术支持：张工(support@survey-tools.example)", arial12format_3));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the connecting-traverse result sheet with the same 14-column layout, header rows and
     * per-leg one-row shift as addClosed. It reads bean.connect and places the known points at the
     * two ends of the point list.
     */
    public static void addConnect(final Context context, WritableWorkbook mWritableWorkbook, DxpclsBean bean, int sheetIndex) {

        try {
            WritableSheet mWritableSheet = null;
            mWritableSheet = mWritableWorkbook.createSheet("附合导线", sheetIndex);
            mWritableSheet.setColumnView(0, 10);
            mWritableSheet.setColumnView(1, 20);
            mWritableSheet.setColumnView(2, 15);
            mWritableSheet.setColumnView(3, 20);
            mWritableSheet.setColumnView(4, 20);
            mWritableSheet.setColumnView(5, 15);
            int row = 6;
            mWritableSheet.setColumnView(6, 15);
            mWritableSheet.setColumnView(7, 15);
            mWritableSheet.setColumnView(8, 20);
            mWritableSheet.setColumnView(9, 20);
            mWritableSheet.setColumnView(10, 15);
            mWritableSheet.setColumnView(11, 15);
            mWritableSheet.setColumnView(12, 20);
            mWritableSheet.setColumnView(13, 20);

            mWritableSheet.mergeCells(0, 0, 13, 0);
            mWritableSheet.addCell(new Label(0, 0, "附合导线近似平差计算成果", arial12format_2));

            mWritableSheet.mergeCells(0, 1, 13, 1);
            mWritableSheet.addCell(new Label(0, 1, "项目全称：" + bean.xmqc, arial12format_3));

            mWritableSheet.mergeCells(0, 2, 13, 2);
            mWritableSheet.addCell(new Label(0, 2, "施工单位：" + bean.sgdw, arial12format_3));

            mWritableSheet.mergeCells(0, 3, 13, 3);
            mWritableSheet.addCell(new Label(0, 3, "计算人：" + bean.jsr + "，计算时间：" + bean.date, arial12format_3));


            mWritableSheet.mergeCells(0, 4, 0, 5);
            mWritableSheet.mergeCells(2, 4, 2, 5);
            mWritableSheet.mergeCells(3, 4, 3, 5);
            mWritableSheet.mergeCells(4, 4, 4, 5);
            mWritableSheet.mergeCells(5, 4, 5, 5);
            mWritableSheet.mergeCells(6, 4, 7, 4);
            mWritableSheet.mergeCells(8, 4, 9, 4);
            mWritableSheet.mergeCells(10, 4, 11, 4);
            mWritableSheet.mergeCells(12, 4, 13, 4);

            mWritableSheet.addCell(new Label(0, 4, "点名", arial12format_2));
            mWritableSheet.addCell(new Label(1, 4, "水平角β", arial12format_2));
            mWritableSheet.addCell(new Label(2, 4, "水平角改正数v\u03b2", arial12format_2));
            mWritableSheet.addCell(new Label(3, 4, "水平角β平差值", arial12format_2));
            mWritableSheet.addCell(new Label(4, 4, "导线边方位角", arial12format_2));
            mWritableSheet.addCell(new Label(5, 4, "平距D(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, 4, "坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(8, 4, "坐标增量改正数", arial12format_2));
            mWritableSheet.addCell(new Label(10, 4, "改正后坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(12, 4, "坐标平差值", arial12format_2));


            mWritableSheet.addCell(new Label(1, 5, " +左角/-右角", arial12format_2));
            mWritableSheet.addCell(new Label(6, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(8, 5, "δΔx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(9, 5, "δΔy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(10, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(11, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(12, 5, "x(m)", arial12format_2));
            mWritableSheet.addCell(new Label(13, 5, "y(m)", arial12format_2));


            // Points 0 and 1 go on rows 6 and 7. Points 2 and above are pushed down by num, so
            // with 4 known points and num = 3, points 2 and 3 land on rows 11 and 12, after the
            // unknown-point rows 8–10.
            for (int i = 0; i < bean.inC.size(); i++) {
                int day_i = 0;
                if (i > 1) {
                    day_i = bean.num;
                }
                mWritableSheet.addCell(new Label(0, row + i + day_i, bean.inC.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(12, row + i + day_i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).x, 4, 4)), arial12format_5));
                mWritableSheet.addCell(new Label(13, row + i + day_i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).y, 4, 4)), arial12format_5));
            }

            for (int i = 0; i < bean.inAngle.size(); i++) {
                mWritableSheet.addCell(new Label(1, row + i + 1, new Angle(bean.inAngle.get(i)).toStringdfm(), arial12format_5));
            }

            for (int i = 0; i < bean.inSide.size(); i++) {
                mWritableSheet.addCell(new Label(5, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.inSide.get(i), 4, 4)), arial12format_5));
            }
            for (int i = 0; i < bean.connect.outAngle_c.size(); i++) {
                mWritableSheet.addCell(new Label(2, row + i + 1, new Angle(bean.connect.outAngle_c.get(i).x).toStringdfm("4").replace("0° 0′ ", ""), arial12format_2));
                mWritableSheet.addCell(new Label(3, row + i + 1, new Angle(bean.connect.outAngle_c.get(i).y).toStringdfm(), arial12format_2));
            }
            mWritableSheet.addCell(new Label(1, row + bean.inAngle.size() + 1, "Σv\u03b2", arial12format_2));
            mWritableSheet.addCell(new Label(2, row + bean.connect.outAngle_c.size() + 1, new Angle(bean.connect.sum_vb).toStringdfm("4").replace("0° 0′ ", ""), arial12format_2));
            mWritableSheet.addCell(new Label(5, row + bean.inSide.size() + 1, "ΣD(m)", arial12format_2));
            mWritableSheet.addCell(new Label(5, row + bean.inSide.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.connect.mdist, 4, 4)), arial12format_2));


            for (int i = 0; i < bean.connect.outlineAngle.size(); i++) {
                mWritableSheet.addCell(new Label(4, row + i, new Angle(bean.connect.outlineAngle.get(i)).toStringdfm(), arial12format_2));
            }

            for (int i = 0; i < bean.connect.outDeltaCoor.size(); i++) {
                mWritableSheet.addCell(new Label(6, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.connect.outDeltaCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(7, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.connect.outDeltaCoor.get(i).y, 4, 4)), arial12format_2));
            }

            mWritableSheet.addCell(new Label(6, row + bean.connect.outDeltaCoor.size() + 1, "fx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, row + bean.connect.outDeltaCoor.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.connect.f.x, 4, 4)), arial12format_2));

            mWritableSheet.addCell(new Label(7, row + bean.connect.outDeltaCoor.size() + 1, "fy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, row + bean.connect.outDeltaCoor.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.connect.f.y, 4, 4)), arial12format_2));


            for (int i = 0; i < bean.connect.outDeltaCoor_c.size(); i++) {
                mWritableSheet.addCell(new Label(8, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.connect.outDeltaCoor_c.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(9, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.connect.outDeltaCoor_c.get(i).y, 4, 4)), arial12format_2));
            }

            for (int i = 0; i < bean.connect.outDeltaCoor_e.size(); i++) {
                mWritableSheet.addCell(new Label(10, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.connect.outDeltaCoor_e.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(11, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.connect.outDeltaCoor_e.get(i).y, 4, 4)), arial12format_2));
            }


            for (int i = 0; i < bean.wzdm.size(); i++) {
                if (i + 2 >= bean.connect.outCoor.size()) {
                    break;
                }
                bean.connect.outCoor.get(i + 2).name = bean.wzdm.get(i);
            }
            // The adjusted unknown points fill indices 2 to size − 3 of outCoor, which go to rows
            // 8 onward, between the two pairs of known points written above.
            for (int i = 2; i < bean.connect.outCoor.size() - 2; i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.connect.outCoor.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(12, row + i, DoubleUtil.killling(DoubleUtil.round(bean.connect.outCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(13, row + i, DoubleUtil.killling(DoubleUtil.round(bean.connect.outCoor.get(i).y, 4, 4)), arial12format_2));
            }

            // As in addClosed, row ends at 10 + num, which is the first row after the last known
            // point when there are 4 of them.
            for (int i = 0; i < bean.num + 4; i++) {
                row++;
            }
            mWritableSheet.addCell(new Label(1, row, "角度闭合差f\u03b2", arial12format_2));
            mWritableSheet.addCell(new Label(3, row, "全长闭合差f(m)", arial12format_2));
            mWritableSheet.addCell(new Label(4, row, "全长相对闭合差", arial12format_2));
            mWritableSheet.addCell(new Label(5, row, "平均边长(m)", arial12format_2));
            row++;
            mWritableSheet.addCell(new Label(1, row, new Angle(bean.connect.ang_close).toStringdfm("4").replace("0° 0′ ", ""), arial12format_2));
            mWritableSheet.addCell(new Label(3, row, DoubleUtil.killling(DoubleUtil.round(bean.connect.fside, 4, 4)), arial12format_2));
            mWritableSheet.addCell(new Label(4, row, "1/" + ((int) (bean.connect.close_k)), arial12format_2));
            mWritableSheet.addCell(new Label(5, row, DoubleUtil.killling(DoubleUtil.round(bean.connect.avg_side, 4, 4)), arial12format_2));

            row++;
            mWritableSheet.mergeCells(0, row, 13, row);
            mWritableSheet.addCell(new Label(0, row, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            row++;
            mWritableSheet.mergeCells(0, row, 13, row);
            mWritableSheet.addCell(new Label(0, row, "技术支持：张工(support@survey-tools.example)", arial12format_3));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the single-side unoriented traverse sheet in 10 columns. It has no angle-correction
     * or increment-correction columns and adds a scale λ and rotation θ to the summary. Values
     * come from bean.oneDirection.
     */
    public static void addOne(final Context context, WritableWorkbook mWritableWorkbook, DxpclsBean bean, int sheetIndex) {

        try {
            WritableSheet mWritableSheet = null;
            mWritableSheet = mWritableWorkbook.createSheet("单边无定向导线", sheetIndex);
            mWritableSheet.setColumnView(0, 10);
            mWritableSheet.setColumnView(1, 20);
            mWritableSheet.setColumnView(2, 20);
            mWritableSheet.setColumnView(3, 15);
            mWritableSheet.setColumnView(4, 15);
            mWritableSheet.setColumnView(5, 15);
            int row = 6;
            mWritableSheet.setColumnView(6, 15);
            mWritableSheet.setColumnView(7, 15);
            mWritableSheet.setColumnView(8, 20);
            mWritableSheet.setColumnView(9, 20);

            mWritableSheet.mergeCells(0, 0, 9, 0);
            mWritableSheet.addCell(new Label(0, 0, "单边无定向导线近似平差计算成果", arial12format_2));

            mWritableSheet.mergeCells(0, 1, 9, 1);
            mWritableSheet.addCell(new Label(0, 1, "项目全称：" + bean.xmqc, arial12format_3));

            mWritableSheet.mergeCells(0, 2, 9, 2);
            mWritableSheet.addCell(new Label(0, 2, "施工单位：" + bean.sgdw, arial12format_3));

            mWritableSheet.mergeCells(0, 3, 9, 3);
            mWritableSheet.addCell(new Label(0, 3, "计算人：" + bean.jsr + "，计算时间：" + bean.date, arial12format_3));


            // With 10 columns the paired headers are increments in columns 4–5, corrected
            // increments in 6–7 and adjusted coordinates in 8–9. Point name, azimuth and distance
            // headers are merged down over both header rows.
            mWritableSheet.mergeCells(0, 4, 0, 5);
            mWritableSheet.mergeCells(2, 4, 2, 5);
            mWritableSheet.mergeCells(3, 4, 3, 5);
            mWritableSheet.mergeCells(4, 4, 5, 4);
            mWritableSheet.mergeCells(6, 4, 7, 4);
            mWritableSheet.mergeCells(8, 4, 9, 4);

            mWritableSheet.addCell(new Label(0, 4, "点名", arial12format_2));
            mWritableSheet.addCell(new Label(1, 4, "水平角β", arial12format_2));
            mWritableSheet.addCell(new Label(2, 4, "导线边方位角", arial12format_2));
            mWritableSheet.addCell(new Label(3, 4, "平距D(m)", arial12format_2));
            mWritableSheet.addCell(new Label(4, 4, "坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(6, 4, "改正后坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(8, 4, "坐标平差值", arial12format_2));


            mWritableSheet.addCell(new Label(1, 5, " +左角/-右角", arial12format_2));
            mWritableSheet.addCell(new Label(4, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(5, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(8, 5, "x(m)", arial12format_2));
            mWritableSheet.addCell(new Label(9, 5, "y(m)", arial12format_2));


            // As in addConnect, points past index 1 are pushed down by num. With 3 known points
            // and num = 2, point 2 lands on row 10, after the unknown-point rows 8 and 9.
            for (int i = 0; i < bean.inC.size(); i++) {
                int day_i = 0;
                if (i > 1) {
                    day_i = bean.num;
                }
                mWritableSheet.addCell(new Label(0, row + i + day_i, bean.inC.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(8, row + i + day_i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).x, 4, 4)), arial12format_5));
                mWritableSheet.addCell(new Label(9, row + i + day_i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).y, 4, 4)), arial12format_5));
            }

            for (int i = 0; i < bean.inAngle.size(); i++) {
                mWritableSheet.addCell(new Label(1, row + i + 1, new Angle(bean.inAngle.get(i)).toStringdfm(), arial12format_5));
            }

            for (int i = 0; i < bean.inSide.size(); i++) {
                mWritableSheet.addCell(new Label(3, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.inSide.get(i), 4, 4)), arial12format_5));
            }
            mWritableSheet.addCell(new Label(3, row + bean.inSide.size() + 1, "ΣD(m)", arial12format_2));
            mWritableSheet.addCell(new Label(3, row + bean.inSide.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.mdist, 4, 4)), arial12format_2));


            // The azimuths in column 2 are not shifted, unlike the angles and distances next to
            // them.
            for (int i = 0; i < bean.oneDirection.outlineAngle.size(); i++) {
                mWritableSheet.addCell(new Label(2, row + i, new Angle(bean.oneDirection.outlineAngle.get(i)).toStringdfm(), arial12format_2));

            }

            for (int i = 0; i < bean.oneDirection.outDeltaCoor.size(); i++) {
                mWritableSheet.addCell(new Label(4, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.outDeltaCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(5, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.outDeltaCoor.get(i).y, 4, 4)), arial12format_2));
            }

            mWritableSheet.addCell(new Label(4, row + bean.oneDirection.outDeltaCoor.size() + 1, "fx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(4, row + bean.oneDirection.outDeltaCoor.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.f.x, 4, 4)), arial12format_2));

            mWritableSheet.addCell(new Label(5, row + bean.oneDirection.outDeltaCoor.size() + 1, "fy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(5, row + bean.oneDirection.outDeltaCoor.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.f.y, 4, 4)), arial12format_2));


            for (int i = 0; i < bean.oneDirection.outDeltaCoor_e.size(); i++) {
                mWritableSheet.addCell(new Label(6, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.outDeltaCoor_e.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(7, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.outDeltaCoor_e.get(i).y, 4, 4)), arial12format_2));
            }


            for (int i = 0; i < bean.wzdm.size(); i++) {
                if (i + 2 >= bean.oneDirection.outCoor.size()) {
                    break;
                }
                bean.oneDirection.outCoor.get(i + 2).name = bean.wzdm.get(i);
            }
            // The upper bound here is size − 1, not size − 2 as in addClosed, so one more trailing
            // entry of outCoor is written. The lower bound stays at index 2.
            for (int i = 2; i < bean.oneDirection.outCoor.size() - 1; i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.oneDirection.outCoor.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(8, row + i, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.outCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(9, row + i, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.outCoor.get(i).y, 4, 4)), arial12format_2));

            }

            // row ends at 10 + num, the row after the last known point when there are 3 of them.
            for (int i = 0; i < bean.num + 4; i++) {
                row++;
            }
            mWritableSheet.addCell(new Label(1, row, "全长闭合差f(m)", arial12format_2));
            mWritableSheet.addCell(new Label(2, row, "全长相对闭合差", arial12format_2));
            mWritableSheet.addCell(new Label(3, row, "平均边长(m)", arial12format_2));

            mWritableSheet.addCell(new Label(8, row, "尺度参数λ", arial12format_2));
            mWritableSheet.addCell(new Label(9, row, "旋转参数θ", arial12format_2));

            row++;
            mWritableSheet.addCell(new Label(1, row, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.fside, 4, 4)), arial12format_2));
            // close_k is concatenated without an int cast here, so the text after "1/" is Java's
            // double-to-string form, including a decimal part.
            mWritableSheet.addCell(new Label(2, row, "1/" + bean.oneDirection.close_k, arial12format_2));
            mWritableSheet.addCell(new Label(3, row, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.avg_side, 4, 4)), arial12format_2));

            // The scale parameter is passed with 12 as the second argument to DoubleUtil.round,
            // where every other value in this file is passed 4. The rotation θ is shown in the
            // angle format.
            mWritableSheet.addCell(new Label(8, row, DoubleUtil.killling(DoubleUtil.round(bean.oneDirection.k, 12, 4)), arial12format_2));
            mWritableSheet.addCell(new Label(9, row, new Angle(bean.oneDirection.sita).toStringdfm(), arial12format_2));

            row++;
            mWritableSheet.mergeCells(0, row, 9, row);
            mWritableSheet.addCell(new Label(0, row, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            row++;
            mWritableSheet.mergeCells(0, row, 9, row);
            mWritableSheet.addCell(new Label(0, row, "技术支持：张工(support@survey-tools.example)", arial12format_3));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the double-side unoriented traverse sheet in 10 columns with assumed azimuths and
     * assumed increments, taking its values from bean.doubleDirection. Unlike the other builders,
     * its distances, azimuths and increments are placed on row + i with no one-row shift.
     */
    public static void addDouble(final Context context, WritableWorkbook mWritableWorkbook, DxpclsBean bean, int sheetIndex) {


        try {
            WritableSheet mWritableSheet = null;
            mWritableSheet = mWritableWorkbook.createSheet("双边无定向导线", sheetIndex);
            mWritableSheet.setColumnView(0, 10);
            mWritableSheet.setColumnView(1, 20);
            mWritableSheet.setColumnView(2, 20);
            mWritableSheet.setColumnView(3, 15);
            mWritableSheet.setColumnView(4, 15);
            mWritableSheet.setColumnView(5, 15);
            int row = 6;
            mWritableSheet.setColumnView(6, 15);
            mWritableSheet.setColumnView(7, 15);
            mWritableSheet.setColumnView(8, 20);
            mWritableSheet.setColumnView(9, 20);

            mWritableSheet.mergeCells(0, 0, 9, 0);
            mWritableSheet.addCell(new Label(0, 0, "双边无定向导线近似平差计算成果", arial12format_2));

            mWritableSheet.mergeCells(0, 1, 9, 1);
            mWritableSheet.addCell(new Label(0, 1, "项目全称：" + bean.xmqc, arial12format_3));

            mWritableSheet.mergeCells(0, 2, 9, 2);
            mWritableSheet.addCell(new Label(0, 2, "施工单位：" + bean.sgdw, arial12format_3));

            mWritableSheet.mergeCells(0, 3, 9, 3);
            mWritableSheet.addCell(new Label(0, 3, "计算人：" + bean.jsr + "，计算时间：" + bean.date, arial12format_3));


            mWritableSheet.mergeCells(0, 4, 0, 5);
            mWritableSheet.mergeCells(2, 4, 2, 5);
            mWritableSheet.mergeCells(3, 4, 3, 5);
            mWritableSheet.mergeCells(4, 4, 5, 4);
            mWritableSheet.mergeCells(6, 4, 7, 4);
            mWritableSheet.mergeCells(8, 4, 9, 4);

            mWritableSheet.addCell(new Label(0, 4, "点名", arial12format_2));
            mWritableSheet.addCell(new Label(1, 4, "水平角β", arial12format_2));
            mWritableSheet.addCell(new Label(2, 4, "假定方位角", arial12format_2));
            mWritableSheet.addCell(new Label(3, 4, "平距D(m)", arial12format_2));
            mWritableSheet.addCell(new Label(4, 4, "假定坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(6, 4, "改正后坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(8, 4, "坐标平差值", arial12format_2));


            mWritableSheet.addCell(new Label(1, 5, " +左角/-右角", arial12format_2));
            mWritableSheet.addCell(new Label(4, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(5, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(8, 5, "x(m)", arial12format_2));
            mWritableSheet.addCell(new Label(9, 5, "y(m)", arial12format_2));


            // Only point 0 stays on row 6. Every later point is pushed down by num, so with 2
            // known points and num = 4, the second lands on row 11.
            for (int i = 0; i < bean.inC.size(); i++) {
                int day_i = 0;
                if (i > 0) {
                    day_i = bean.num;
                }
                mWritableSheet.addCell(new Label(0, row + i + day_i, bean.inC.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(8, row + i + day_i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).x, 4, 4)), arial12format_5));
                mWritableSheet.addCell(new Label(9, row + i + day_i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).y, 4, 4)), arial12format_5));

            }

            for (int i = 0; i < bean.inAngle.size(); i++) {
                mWritableSheet.addCell(new Label(1, row + i + 1, new Angle(bean.inAngle.get(i)).toStringdfm(), arial12format_5));
            }

            for (int i = 0; i < bean.inSide.size(); i++) {
                // Distance i goes on row + i, so the ΣD label and sum go right after the last
                // distance rather than one row further down.
                mWritableSheet.addCell(new Label(3, row + i, DoubleUtil.killling(DoubleUtil.round(bean.inSide.get(i), 4, 4)), arial12format_5));
            }
            mWritableSheet.addCell(new Label(3, row + bean.inSide.size(), "ΣD(m)", arial12format_2));
            mWritableSheet.addCell(new Label(3, row + bean.inSide.size() + 1, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.mdist, 4, 4)), arial12format_2));


            for (int i = 0; i < bean.doubleDirection.outlineAngle.size(); i++) {
                mWritableSheet.addCell(new Label(2, row + i, new Angle(bean.doubleDirection.outlineAngle.get(i)).toStringdfm(), arial12format_2));

            }

            for (int i = 0; i < bean.doubleDirection.outDeltaCoor.size(); i++) {
                mWritableSheet.addCell(new Label(4, row + i, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.outDeltaCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(5, row + i, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.outDeltaCoor.get(i).y, 4, 4)), arial12format_2));
            }


            for (int i = 0; i < bean.doubleDirection.outDeltaCoor_e.size(); i++) {
                mWritableSheet.addCell(new Label(6, row + i, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.outDeltaCoor_e.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(7, row + i, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.outDeltaCoor_e.get(i).y, 4, 4)), arial12format_2));
            }


            // Names from wzdm start at outCoor index 1 here, not 2, so the first unknown point
            // follows right after the single known point at the top.
            for (int i = 0; i < bean.wzdm.size(); i++) {
                if (i + 1 >= bean.doubleDirection.outCoor.size()) {
                    break;
                }
                bean.doubleDirection.outCoor.get(i + 1).name = bean.wzdm.get(i);
            }
            // outCoor indices 1 to size − 2 are written to rows 7 onward, filling the gap between
            // the two known points placed above.
            for (int i = 1; i < bean.doubleDirection.outCoor.size() - 1; i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.doubleDirection.outCoor.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(8, row + i, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.outCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(9, row + i, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.outCoor.get(i).y, 4, 4)), arial12format_2));

            }

            // The loop advances row by num + 3, one less than the other traverse sheets. With num
            // = 4 the summary header lands on row 13, right after the second known point on row 11
            // and the ΣD rows.
            for (int i = 0; i < bean.num + 3; i++) {
                row++;
            }
            mWritableSheet.addCell(new Label(1, row, "全长闭合差f(m)", arial12format_2));
            mWritableSheet.addCell(new Label(2, row, "全长相对闭合差", arial12format_2));
            mWritableSheet.addCell(new Label(3, row, "平均边长(m)", arial12format_2));

            mWritableSheet.addCell(new Label(8, row, "尺度参数λ", arial12format_2));
            mWritableSheet.addCell(new Label(9, row, "旋转参数θ", arial12format_2));

            row++;
            mWritableSheet.addCell(new Label(1, row, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.fside, 4, 4)), arial12format_2));
            // Here close_k is cast to int as in addClosed, so the fraction is dropped.
            mWritableSheet.addCell(new Label(2, row, "1/" + ((int) (bean.doubleDirection.close_k)), arial12format_2));
            mWritableSheet.addCell(new Label(3, row, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.avg_side, 4, 4)), arial12format_2));

            mWritableSheet.addCell(new Label(8, row, DoubleUtil.killling(DoubleUtil.round(bean.doubleDirection.k, 12, 4)), arial12format_2));
            mWritableSheet.addCell(new Label(9, row, new Angle(bean.doubleDirection.sita).toStringdfm(), arial12format_2));

            row++;
            mWritableSheet.mergeCells(0, row, 9, row);
            mWritableSheet.addCell(new Label(0, row, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            row++;
            mWritableSheet.mergeCells(0, row, 9, row);
            mWritableSheet.addCell(new Label(0, row, "技术支持：张工(support@survey-tools.example)", arial12format_3));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a fixed levelling-height sheet with only a title, an empty calculation-time line, two
     * header rows and the footer. bean and context are not read. Exceptions are printed and not
     * rethrown, so a caller would still go on to write the workbook.
     */
    public static void addOpenShuiZhun(final Context context, WritableWorkbook mWritableWorkbook, DxpclsBean bean, int sheetIndex) {


        try {
            WritableSheet mWritableSheet = null;
            mWritableSheet = mWritableWorkbook.createSheet("水准高程", sheetIndex);

            mWritableSheet.setColumnView(0, 15);
            mWritableSheet.setColumnView(1, 10);
            mWritableSheet.setColumnView(2, 15);
            mWritableSheet.setColumnView(3, 15);
            mWritableSheet.setColumnView(4, 15);
            mWritableSheet.setColumnView(5, 15);
            mWritableSheet.setColumnView(6, 20);

            mWritableSheet.mergeCells(0, 0, 7, 0);
            mWritableSheet.addCell(new Label(0, 0, "建筑水准高程", arial12format_2));

            mWritableSheet.mergeCells(0, 1, 7, 1);
            mWritableSheet.addCell(new Label(0, 1, "计算时间：", arial12format_3));

            // Station, point number, height difference, height and record time are merged over
            // rows 2–3. The staff-reading header is merged across columns 2–3 in row 2, with its
            // back-sight and fore-sight sub-labels in row 3.
            mWritableSheet.mergeCells(0, 2, 0, 3);
            mWritableSheet.mergeCells(1, 2, 1, 3);
            mWritableSheet.mergeCells(2, 2, 3, 2);
            mWritableSheet.mergeCells(4, 2, 4, 3);
            mWritableSheet.mergeCells(5, 2, 5, 3);
            mWritableSheet.mergeCells(6, 2, 6, 3);

            mWritableSheet.addCell(new Label(0, 2, "测站", arial12format_2));
            mWritableSheet.addCell(new Label(1, 2, "点号", arial12format_2));
            mWritableSheet.addCell(new Label(2, 2, "水准尺读数", arial12format_2));
            mWritableSheet.addCell(new Label(4, 2, "高差", arial12format_2));
            mWritableSheet.addCell(new Label(5, 2, "高程", arial12format_2));
            mWritableSheet.addCell(new Label(6, 2, "记录时间", arial12format_2));


            mWritableSheet.addCell(new Label(2, 3, "后视", arial12format_2));
            mWritableSheet.addCell(new Label(3, 3, "前视", arial12format_2));

            // The footer sits right after the headers on rows 4 and 5, since no data rows are
            // written.
            mWritableSheet.mergeCells(0, 4, 7, 4);
            mWritableSheet.addCell(new Label(0, 4, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            mWritableSheet.mergeCells(0, 5, 7, 5);
            mWritableSheet.addCell(new Label(0, 5, "技术支持：张工(support@survey-tools.example)", arial12format_3));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the open traverse coordinate sheet in 8 columns, with no misclosure or correction
     * columns. The only summary value is the average side length. Values come from bean.open.
     */
    public static void addOpen(final Context context, WritableWorkbook mWritableWorkbook, DxpclsBean bean, int sheetIndex) {


        try {
            WritableSheet mWritableSheet = null;
            mWritableSheet = mWritableWorkbook.createSheet("支导线", sheetIndex);
            mWritableSheet.setColumnView(0, 10);
            mWritableSheet.setColumnView(1, 20);
            mWritableSheet.setColumnView(2, 20);
            mWritableSheet.setColumnView(3, 15);
            mWritableSheet.setColumnView(4, 15);
            mWritableSheet.setColumnView(5, 15);
            int row = 6;
            mWritableSheet.setColumnView(6, 20);
            mWritableSheet.setColumnView(7, 20);

            mWritableSheet.mergeCells(0, 0, 7, 0);
            mWritableSheet.addCell(new Label(0, 0, "支导线坐标计算成果", arial12format_2));

            mWritableSheet.mergeCells(0, 1, 7, 1);
            mWritableSheet.addCell(new Label(0, 1, "项目全称：" + bean.xmqc, arial12format_3));

            mWritableSheet.mergeCells(0, 2, 7, 2);
            mWritableSheet.addCell(new Label(0, 2, "施工单位：" + bean.sgdw, arial12format_3));

            mWritableSheet.mergeCells(0, 3, 7, 3);
            mWritableSheet.addCell(new Label(0, 3, "计算人：" + bean.jsr + "，计算时间：" + bean.date, arial12format_3));


            mWritableSheet.mergeCells(0, 4, 0, 5);
            mWritableSheet.mergeCells(2, 4, 2, 5);
            mWritableSheet.mergeCells(3, 4, 3, 5);
            mWritableSheet.mergeCells(4, 4, 5, 4);
            mWritableSheet.mergeCells(6, 4, 7, 4);

            mWritableSheet.addCell(new Label(0, 4, "点名", arial12format_2));
            mWritableSheet.addCell(new Label(1, 4, "水平角β", arial12format_2));
            mWritableSheet.addCell(new Label(2, 4, "导线边方位角", arial12format_2));
            mWritableSheet.addCell(new Label(3, 4, "平距D(m)", arial12format_2));
            mWritableSheet.addCell(new Label(4, 4, "坐标增量", arial12format_2));
            mWritableSheet.addCell(new Label(6, 4, "坐标平差值", arial12format_2));


            mWritableSheet.addCell(new Label(1, 5, " +左角/-右角", arial12format_2));
            mWritableSheet.addCell(new Label(4, 5, "Δx(m)", arial12format_2));
            mWritableSheet.addCell(new Label(5, 5, "Δy(m)", arial12format_2));
            mWritableSheet.addCell(new Label(6, 5, "x(m)", arial12format_2));
            mWritableSheet.addCell(new Label(7, 5, "y(m)", arial12format_2));


            // All known points are written on consecutive rows from row 6 with no gap. The
            // computed points from outCoor then continue from row 8, which assumes exactly two
            // known points at the start.
            for (int i = 0; i < bean.inC.size(); i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.inC.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(6, row + i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).x, 4, 4)), arial12format_5));
                mWritableSheet.addCell(new Label(7, row + i, DoubleUtil.killling(DoubleUtil.round(bean.inC.get(i).y, 4, 4)), arial12format_5));
            }

            for (int i = 0; i < bean.inAngle.size(); i++) {
                mWritableSheet.addCell(new Label(1, row + i + 1, new Angle(bean.inAngle.get(i)).toStringdfm(), arial12format_5));
            }

            for (int i = 0; i < bean.inSide.size(); i++) {
                mWritableSheet.addCell(new Label(3, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.inSide.get(i), 4, 4)), arial12format_5));
            }
            mWritableSheet.addCell(new Label(3, row + bean.inSide.size() + 1, "ΣD(m)", arial12format_2));
            mWritableSheet.addCell(new Label(3, row + bean.inSide.size() + 2, DoubleUtil.killling(DoubleUtil.round(bean.open.mdist, 4, 4)), arial12format_2));


            for (int i = 0; i < bean.open.outlineAngle.size(); i++) {
                mWritableSheet.addCell(new Label(2, row + i, new Angle(bean.open.outlineAngle.get(i)).toStringdfm(), arial12format_2));

            }

            for (int i = 0; i < bean.open.outDeltaCoor.size(); i++) {
                mWritableSheet.addCell(new Label(4, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.open.outDeltaCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(5, row + i + 1, DoubleUtil.killling(DoubleUtil.round(bean.open.outDeltaCoor.get(i).y, 4, 4)), arial12format_2));
            }

            // wzdm names are copied into outCoor from index 2, and the loop below writes every
            // entry from index 2 to the end, with no trailing entries skipped.
            for (int i = 0; i < bean.wzdm.size(); i++) {
                if (i + 2 >= bean.open.outCoor.size()) {
                    break;
                }
                bean.open.outCoor.get(i + 2).name = bean.wzdm.get(i);
            }
            for (int i = 2; i < bean.open.outCoor.size(); i++) {
                mWritableSheet.addCell(new Label(0, row + i, bean.open.outCoor.get(i).name, arial12format_2));
                mWritableSheet.addCell(new Label(6, row + i, DoubleUtil.killling(DoubleUtil.round(bean.open.outCoor.get(i).x, 4, 4)), arial12format_2));
                mWritableSheet.addCell(new Label(7, row + i, DoubleUtil.killling(DoubleUtil.round(bean.open.outCoor.get(i).y, 4, 4)), arial12format_2));

            }

            // The loop advances row by num + 3, so the average-side label goes at 9 + num and its
            // value on the row below.
            for (int i = 0; i < bean.num + 3; i++) {
                row++;
            }
            mWritableSheet.addCell(new Label(3, row, "平均边长(m)", arial12format_2));

            row++;
            mWritableSheet.addCell(new Label(3, row, DoubleUtil.killling(DoubleUtil.round(bean.open.avg_side, 4, 4)), arial12format_2));

            row++;
            mWritableSheet.mergeCells(0, row, 7, row);
            mWritableSheet.addCell(new Label(0, row, "示例测绘科技,http://www.survey-tools.example/", arial12format_3));
            row++;
            mWritableSheet.mergeCells(0, row, 7, row);
            mWritableSheet.addCell(new Label(0, row, "技术支持：张工(support@survey-tools.example)", arial12format_3));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 读取Excel文件，
     *
     * @param path 文件路径
     */
    public static void readExcelFile(final Context context, final String path, int id) {
        // Imports traverse input from an .xls sheet into the project whose id is given, then saves
        // the updated bean back to the dxpcls table. Directories and any path that does not end in
        // ".xls" are refused before the database is touched.
        File file = new File(path);

        // endsWith is case-sensitive, so "data.XLS" and "data.xlsx" are both rejected with the
        // same prompt.
        if (file.isDirectory() || !file.getAbsolutePath().endsWith(".xls")) {
            ContextUtils.showDialog(context, "请选择.xls文件", null);
            return;
        }

        // An id of -1 skips the whole import and goes to the prompt about a wrong project id in
        // the else branch.
        if (id != -1) {
            // The bean is stored as JSON in the beans column of dxpcls. The first matching row is
            // used, and imported lists are written into that bean so fields not read from the
            // sheet keep their saved values.
            Cursor cursor = DlclDB.query(context, "select * from dxpcls where id='" + id + "'");
            cursor.moveToFirst();


            Gson json = new Gson();
            String big = cursor.getString(cursor.getColumnIndex("beans"));
            final DxpclsBean bean = json.fromJson(big, DxpclsBean.class);

            cursor.close();

            InputStream in = null;
            Workbook workbook = null;
            try {
                // 打开输入流
                in = new FileInputStream(file);
                // jxl reads the whole workbook from the stream. A file that is not a valid
                // workbook makes getWorkbook throw, which leads to the "解析文件错误" dialog in the
                // outer catch.
                workbook = Workbook.getWorkbook(in);
                int wc = -1;
                Sheet[] sheets = workbook.getSheets();
                // Only the first sheet whose name contains "导线平差输入数据" is imported, and the break
                // below stops the search there. If no sheet matches, wc stays -1, the bean is
                // saved unchanged and the success dialog is still shown.
                for (Sheet eachSheet : sheets) {
                    // row is the sheet's used row count and bounds every column scan below. Each
                    // column is scanned from row 0, so header rows are skipped only because they
                    // fail the numeric test.
                    int row = eachSheet.getRows();
                    eachSheet.getColumns();
                    if (-1 != eachSheet.getName().indexOf("导线平差输入数据")) {

                        //导入
                        List<Point> mC = bean.inC;
                        // Each input list is cleared before it is refilled, so an import replaces
                        // the old points, angles and distances instead of appending to them.
                        mC.clear();
                        for (int r = 0; r < row; r++) {
                            // The parse only decides whether row r is a point row: any row whose
                            // column 1 text is not a number, such as a header or blank row, is
                            // skipped. The stored value is then read through getnumber, which
                            // avoids the cell's display text for numeric cells.
                            try {
                                Double.parseDouble(eachSheet.getCell(1, r).getContents());//x
                            } catch (Exception ex) {
                                continue;
                            }
                            mC.add(new Point());
                            mC.get(mC.size() - 1).name = eachSheet.getCell(0, r).getContents();
                            // Name comes from column 0, x from column 1 and y from column 2, each
                            // converted with FaiMath.getDouble from the string getnumber returns.
                            mC.get(mC.size() - 1).x = FaiMath.getDouble(getnumber(eachSheet.getCell(1, r)));
                            mC.get(mC.size() - 1).y = FaiMath.getDouble(getnumber(eachSheet.getCell(2, r)));

                        }
                        List<Double> mAngle = bean.inAngle;
                        mAngle.clear();
                        // Column 4 is scanned on its own, so angles are gathered from any numeric
                        // rows regardless of which rows hold points. Each value passes through
                        // Angle.getdfmTodu before it is stored.
                        for (int r = 0; r < row; r++) {
                            try {
                                Double.parseDouble(eachSheet.getCell(4, r).getContents());
                            } catch (Exception ex) {
                                continue;
                            }
                            mAngle.add(Angle.getdfmTodu(FaiMath.getDouble(getnumber(eachSheet.getCell(4, r)))));

                        }

                        List<Double> mSide = bean.inSide;
                        mSide.clear();
                        // Distances come from column 5 under the same numeric-row filter, stored
                        // as read without angle conversion.
                        for (int r = 0; r < row; r++) {
                            try {
                                Double.parseDouble(eachSheet.getCell(5, r).getContents());
                            } catch (Exception ex) {
                                continue;
                            }
                            mSide.add(FaiMath.getDouble(getnumber(eachSheet.getCell(5, r))));
                        }

                        //计算bean.type
                        bean.type = 0;
                        if (bean.inC.size() == 4) {
                            bean.type = 1;
                        } else if (bean.inC.size() == 3) {
                            bean.type = 2;

                        } else if (bean.inC.size() == 2) {

                            if (bean.inAngle.size() == bean.inSide.size()) {
                                bean.type = 4;

                            } else if (bean.inAngle.size() + 1 == bean.inSide.size()) {
                                bean.type = 3;
                            }

                        }

                        // num depends on type. With 6 angles, types 0 and 1 give 4, type 2 gives
                        // 5, and types 3 and 4 give 6. The builders use num to size the gap
                        // between the known-point rows.
                        if (bean.type == 0) {
                            bean.num = bean.inAngle.size() - 2;
                        } else if (bean.type == 1) {
                            bean.num = bean.inAngle.size() - 2;
                        } else if (bean.type == 2) {
                            bean.num = bean.inAngle.size() - 1;
                        } else if (bean.type == 3) {
                            bean.num = bean.inAngle.size();
                        } else if (bean.type == 4) {
                            bean.num = bean.inAngle.size();
                        }
                        // With fewer angles than the subtraction needs (for example type 0 with a
                        // single angle), num would go negative, so it is clamped to 0 to keep the
                        // builders' row offsets from moving upward.
                        if (bean.num < 0) {
                            bean.num = 0;
                        }

                        List<String> ws = bean.wzdm;
                        ws.clear();
                        // Unknown-point names are read from column 3, rows 1 to num, with the row
                        // count as an extra bound. The builders later copy these names into
                        // outCoor.
                        for (int j = 1; j < row && j <= bean.num; j++) {
                            String s = eachSheet.getCell(3, j).getContents();
                            ws.add(s);
                        }
                        // wc is set to 0 only when a matching sheet was found, so the save below
                        // marks the bean as imported only in that case.
                        wc = 0;
                        break;
                    }
                }

                // The workbook is closed before the database write. A parse failure above closes
                // it in the catch below and reports "解析文件错误".
                workbook.close();
                try {

                    // When no sheet matched, wc stays -1 and the bean's existing wc is kept.
                    if (wc != -1) {
                        bean.wc = wc;
                    }
                    ContentValues values = new ContentValues();
                    Gson gson = new Gson();
                    // The whole bean, including the new type, num and lists, is serialized back to
                    // JSON and written to the row with the same id. Any failure in this step shows
                    // "保存失败" instead of the success message.
                    values.put("beans", gson.toJson(bean, DxpclsBean.class));
                    DlclDB.update(context, "dxpcls", values, "id=?", new String[]{"" + id});
                } catch (Exception e) {
                    ContextUtils.showDialog(context, "保存失败", null);
                    return;
                }

                ContextUtils.showDialog(context, "导入成功", null);


            } catch (Exception e) {
                if (workbook != null) {
                    workbook.close();
                }
                ContextUtils.showDialog(context, "解析文件错误", null);

                return;

            } finally {
                // The input stream is closed in every case. An IOException from close is only
                // printed and does not change the dialog already shown.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            ContextUtils.showDialog(context, "项目id不对，返回项目列表！", null);
            return;
        }


    }

    /**
     * 把模板保存到SD卡
     *
     * @param context
     */
    public static void initExcelMoban(final Context context) {

        // Copies the bundled import template from the app's raw resources into the export folder,
        // under mobanName, and then offers the same open and send dialog as the exports.
        final String path = filemainString + mobanName;
        final String absolutePath = getDB_PATH() + path;

        final ProgressDialog pDialog = ProgressDialog.show(context, "提示",
                "请稍后，导出中。。。");

        // Creating the folder first is needed because FileOutputStream below does not create
        // missing parent directories.
        File file = new File(getDB_PATH() + filemainString);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                pDialog.dismiss();
                ContextUtils.showDialog(context, "创建文件夹失败,检查内存卡是否存在", null);
                return;
            }
        }
        try {
            // openRawResource returns the packaged template bytes. A missing file name for the
            // output stream shows up as FileNotFoundException, which is handled separately from
            // other I/O errors.
            InputStream is = context.getResources().openRawResource(R.raw.dxpc_150919);

            // FileOutputStream truncates an existing file, so an earlier copy of the template is
            // overwritten.
            FileOutputStream fos = new FileOutputStream(absolutePath);
            byte[] buffer = new byte[1024];
            int count = 0;

            // The loop copies in chunks of up to 1024 bytes and stops when read returns -1 at end
            // of stream. Since the test is > 0, a read of 0 bytes would also end it.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            is.close();

        } catch (FileNotFoundException e) {
            android.util.Log.e("Database", "File not found");
            e.printStackTrace();
            pDialog.dismiss();
            ContextUtils.showDialog(context, "模板不存在", null);
            return;

        } catch (IOException e) {
            android.util.Log.e("Database", "IO exception");
            e.printStackTrace();
            pDialog.dismiss();
            ContextUtils.showDialog(context, "导出错误", null);
            return;
        }


        pDialog.dismiss();
        // The listeners capture absolutePath, so open and send both act on the copied template
        // file and not on the raw resource.
        ContextUtils.showTsDialog(context, "导出成功", "文件路径：" + path, "打开", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileUtil.openFile(context, new File(absolutePath));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FileUtil.sendFile(context, new File(absolutePath));
            }
        });
    }


    /**
     * Returns a cell's value as text for FaiMath.getDouble. For numeric cells it uses
     * NumberCell.getValue, the stored double, in place of getContents, which is jxl's formatted
     * display text. For all other cells the display text is returned unchanged.
     */
    public static String getnumber(Cell eachCell) {
        String d = eachCell.getContents();
        // The cast to NumberCell is made only after the type check, so text, blank and formula
        // cells never reach it.
        if (eachCell.getType() == CellType.NUMBER) {
            NumberCell nc = (NumberCell) eachCell;
            double i = nc.getValue();

            // Concatenation gives Java's double-to-string form. A cell storing 3.14159 but shown
            // rounded to 3.14 returns "3.14159", and a whole value such as 12 returns "12.0".
            d = i + "";
        }
        return d;

    }


}
