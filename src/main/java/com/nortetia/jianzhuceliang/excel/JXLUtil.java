package com.nortetia.jianzhuceliang.excel;

import android.content.Context;
import android.widget.Toast;

import com.nortetia.excel.jkl.ExceljxlUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the calculation history workbook: initExcel makes it with its header row, and
 * writeObjListToExcel fills the rows below from beans.
 */
public class JXLUtil {

	/**
	 * Creates (or replaces) the file with one sheet whose first row holds colName. colWidth sets the
	 * widths, in characters, of the first colWidth.length columns.
	 */
	public static void initExcel(String fileName, String[] colName, int[] colWidth) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("历史记录", 0);
			ExceljxlUtil formats = new ExceljxlUtil();
			for (int col = 0; col < colName.length; col++) {
				sheet.addCell(new Label(col, 0, colName[col], formats.arial12format));
			}
			for (int col = 0; col < colWidth.length && col < colName.length; col++) {
				sheet.setColumnView(col, colWidth[col]);
			}
			workbook.write();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(workbook);
		}
	}

	/**
	 * Writes row i+1 of the file's first sheet as: i+1, then the bean properties named in fields,
	 * each read through its getter (field "bh" through getBh()).
	 */
	public static <T> void writeObjListToExcel(List<T> objList, String fileName, String[] fields, Context c) {
		if (objList == null || objList.isEmpty()) {
			return;
		}
		Workbook workbook = null;
		WritableWorkbook writebook = null;
		try {
			File file = new File(fileName);
			workbook = Workbook.getWorkbook(file);
			writebook = Workbook.createWorkbook(file, workbook);
			WritableSheet sheet = writebook.getSheet(0);
			ExceljxlUtil formats = new ExceljxlUtil();
			for (int j = 0; j < objList.size(); j++) {
				T obj = objList.get(j);
				sheet.addCell(new jxl.write.Number(0, j + 1, j + 1, formats.arial12format_2));
				for (int i = 0; i < fields.length; i++) {
					Method getter = obj.getClass().getMethod(
							"get" + Character.toUpperCase(fields[i].charAt(0)) + fields[i].substring(1));
					Object value = getter.invoke(obj);
					sheet.addCell(new Label(i + 1, j + 1, value == null ? "" : value.toString(), formats.arial12format_3));
				}
			}
			writebook.write();
			Toast.makeText(c, "导出Excel成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(c, "导出Excel失败", Toast.LENGTH_SHORT).show();
		} finally {
			close(writebook);
			if (workbook != null) {
				workbook.close();
			}
		}
	}

	private static void close(WritableWorkbook workbook) {
		if (workbook != null) {
			try {
				workbook.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
