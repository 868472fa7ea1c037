/*
 * Exports every record of the szgcls table to a timestamped .xls file through JXL, showing a
 * progress dialog meanwhile. initExcelALL prepares the folder and a fresh empty file, creates a
 * workbook, lets addSzgc fill one sheet, then writes and closes it and offers to open or send the
 * file. Each failure dismisses the dialog, shows an error and returns early. addSzgc decodes each
 * row's JSON beans column into a SzgcBean and lays the stations out in blocks of rows, one row per
 * foresight reading.
 */
package com.nortetia.shuizhungaocheng.excel;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.FileUtil;
import com.nortetia.android.util.SqliteUtil;
import com.nortetia.excel.jkl.ExceljxlUtil;
import com.nortetia.java.util.TimeUtils;
import com.nortetia.shuizhungaocheng.bean.SzgcBean;
import com.nortetia.shuizhungaocheng.db.SzgcDB;
import com.google.gson.Gson;
import com.zalvevik.util.DoubleUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class SzgcExcel {
	/**
	 * This is a path relative to the storage root resolved by FileUtil.getSd. It ends with '/' so
	 * the file name can be appended directly.
	 */
	public static String filemainString = "/1Acme导出文件/水准高程/水准高程导出/";

	/** 导出 */
	public static void initExcelALL(final Context context) {
		String filename = "水准高程_"
				+ TimeUtils.getStringDate(TimeUtils.date_gs5,
						TimeUtils.getTime()) + ".xls";/* 导出的文件名 */
		final String filePath = filemainString + filename;
		final String fileString = FileUtil.getSd(context, filePath);
		// Every return path below dismisses this dialog, the failure branches included.
		ProgressDialog p = ProgressDialog.show(context, "提示", "请稍后，导出中。。。");
		File file1 = new File(FileUtil.getSd(context, filemainString));/* 文件夹目录 */
		if (!file1.exists()) {
			if (!file1.mkdirs()) {
				p.dismiss();
				ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);
				return;
			}
		}

		try {
			file1 = new File(fileString);/* 文件目录 */
			// A same-named file is removed so the workbook is written into a newly created empty
			// file.
			if (file1.exists()) {
				file1.delete();
			}
			file1.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			p.dismiss();
			ContextUtils.showDialog(context, "创建文件失败,检查内存卡是否存在", null);
			return;
		}

		WritableWorkbook wwb = null;
		try {
			new ExceljxlUtil();
			wwb = Workbook.createWorkbook(file1);

			// addSzgc rethrows its failures, so a failure while filling the sheet is reported
			// as a failed export.
			SzgcExcel.addSzgc(context, wwb, 0);

			// The workbook must be written before it is closed. The finally block closes it even
			// when filling or writing throws.
			wwb.write();
		} catch (Exception e) {
			e.printStackTrace();
			p.dismiss();
			ContextUtils.showDialog(context, "导出失败", null);
			return;
		} finally {
			try {
				if (wwb != null) {
					wwb.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				p.dismiss();
				ContextUtils.showDialog(context, "导出失败", null);
				return;
			}
		}
		p.dismiss();// 关闭等待框

		// The message shows the relative filePath, while both buttons act on the absolute path
		// that getSd returned.
		ContextUtils.showTsDialog(context, "导出成功", "文件路径：" + filePath, "打开",
				"发送", new View.OnClickListener() {// 点击跳转到查看
					@Override
					public void onClick(View v) {
						File mFile = new File(fileString);
						FileUtil.openFile(context, mFile);
					}
				}, new View.OnClickListener() {// 点击跳转到发送
					@Override
					public void onClick(View v) {
						File mFile = new File(fileString);
						FileUtil.sendFile(context, mFile);
					}
				});
	}

	/**
	 * Parameter a is the zero-based sheet index, and the sheet name is prefixed with a+1, so index
	 * 0 yields a sheet named "1水准高程".
	 */
	public static void addSzgc(Context context, WritableWorkbook wwb, int a) {
		try {
			ExceljxlUtil excelUtils = new ExceljxlUtil();
			WritableSheet ws1 = wwb.createSheet((a + 1) + "水准高程", a);
			ws1.setColumnView(0, 15);
			ws1.setColumnView(1, 10);
			ws1.setColumnView(2, 15);
			ws1.setColumnView(3, 15);
			ws1.setColumnView(4, 15);
			ws1.setColumnView(5, 15);
			ws1.setColumnView(6, 15);
			ws1.setColumnView(7, 20);

			// Row 0 holds the title, merged across all eight columns 0 to 7.
			ws1.mergeCells(0, 0, 7, 0);
			ws1.addCell(new Label(0, 0, "水准高程记录表", excelUtils.arial12format_2));

			// Rows 1 and 2 form a two-row header. Every column except 3 and 4 is merged
			// vertically. Columns 3 and 4 are merged horizontally in row 1 under the rod-reading
			// heading and split in row 2 into backsight (3) and foresight (4).
			ws1.mergeCells(0, 1, 0, 2);
			ws1.mergeCells(1, 1, 1, 2);
			ws1.mergeCells(2, 1, 2, 2);
			ws1.mergeCells(3, 1, 4, 1);
			ws1.mergeCells(5, 1, 5, 2);
			ws1.mergeCells(6, 1, 6, 2);
			ws1.mergeCells(7, 1, 7, 2);
			ws1.addCell(new Label(0, 1, "测站", excelUtils.arial12format_2));
			ws1.addCell(new Label(1, 1, "点号", excelUtils.arial12format_2));
			ws1.addCell(new Label(2, 1, "后视点高程/m", excelUtils.arial12format_2));
			ws1.addCell(new Label(3, 1, "水准尺读数/m", excelUtils.arial12format_2));
			ws1.addCell(new Label(5, 1, "高差/m", excelUtils.arial12format_2));
			ws1.addCell(new Label(6, 1, "前视点高程/m", excelUtils.arial12format_2));
			ws1.addCell(new Label(7, 1, "记录时间", excelUtils.arial12format_2));
			ws1.addCell(new Label(3, 2, "后视", excelUtils.arial12format_2));
			ws1.addCell(new Label(4, 2, "前视", excelUtils.arial12format_2));

			List<SzgcBean> zdbeans = new ArrayList<SzgcBean>();
			// Rows are ordered by id descending, so the newest records come first in the sheet.
			Cursor c = SqliteUtil.query(SzgcDB.getDB(context).sDB,
					"select * from " + SzgcDB.Szgc_Table_Name + " order by "
							+ SzgcDB.ID + " desc");
			try {
				while (c.moveToNext()) {
					// The beans column holds the bean as JSON. id and FirstTime are then read from
					// their own columns, overriding whatever the JSON contained.
					SzgcBean b = new Gson().fromJson(c.getString(c
							.getColumnIndex(SzgcDB.Str_beans)), SzgcBean.class);
					b.id = c.getInt(c.getColumnIndex(SzgcDB.ID));
					b.FirstTime = c.getLong(c.getColumnIndex(SzgcDB.FirstDATE));
					zdbeans.add(b);
				}
			} finally {
				// Closing in finally releases the cursor even when a row fails to decode.
				c.close();
			}
			// Data starts at row 3, below the title and the two header rows. excel_index always
			// points to the first row of the current station's block.
			int excel_index = 3;
			for (int i = 0; i < zdbeans.size(); i++) {
				// Station, backsight elevation, backsight reading and time each span the whole
				// block. For example, a station starting at row 3 with three foresight readings
				// merges rows 3 to 5.
				ws1.mergeCells(0, excel_index, 0,
						excel_index + zdbeans.get(i).qianshizs.size() - 1);
				ws1.mergeCells(2, excel_index, 2,
						excel_index + zdbeans.get(i).qianshizs.size() - 1);
				ws1.mergeCells(3, excel_index, 3,
						excel_index + zdbeans.get(i).qianshizs.size() - 1);
				ws1.mergeCells(7, excel_index, 7,
						excel_index + zdbeans.get(i).qianshizs.size() - 1);
				ws1.addCell(new Label(0, excel_index, "测站" + zdbeans.get(i).czh,
						excelUtils.arial12format_2));
				ws1.addCell(new Label(2, excel_index, DoubleUtil.killling(zdbeans
						.get(i).houshiH), excelUtils.arial12format_2));
				ws1.addCell(new Label(3, excel_index, DoubleUtil
						.killling(zdbeans.get(i).houshizs),
						excelUtils.arial12format_2));
				ws1.addCell(new Label(7, excel_index, TimeUtils.getStringDate(
						TimeUtils.date_gs2, zdbeans.get(i).FirstTime),
						excelUtils.arial12format_2));
				for (int j = 0; j < zdbeans.get(i).qianshizs.size(); j++) {
					// Point labels are "Tab" plus the zero-based reading index, so the first
					// foresight row reads Tab0.
					ws1.addCell(new Label(1, excel_index + j,
							("Tab" + j), excelUtils.arial12format_2));
					ws1.addCell(new Label(4, excel_index + j,
							DoubleUtil
									.killling(zdbeans.get(i).qianshizs.get(j).doubleValue()),
							excelUtils.arial12format_2));
					// The height difference is the backsight reading minus this foresight reading,
					// passed through DoubleUtil.round with arguments 4, 4. For example, 1.5 −
					// 1.2345 gives 0.2655.
					ws1.addCell(new Label(5, excel_index + j,
							DoubleUtil.killling(DoubleUtil.round(
									zdbeans.get(i).houshizs
											- zdbeans.get(i).qianshizs.get(j).doubleValue(),
									4, 4)), excelUtils.arial12format_2));
					// The foresight elevation is the backsight elevation plus that difference, for
					// example 100.0 + 1.5 − 1.2345 = 100.2655.
					ws1.addCell(new Label(6, excel_index + j,
							DoubleUtil.killling(DoubleUtil.round(
									zdbeans.get(i).houshiH
											+ zdbeans.get(i).houshizs
											- zdbeans.get(i).qianshizs.get(j).doubleValue(),
									4, 4)), excelUtils.arial12format_2));
				}
				// Advances past this station's block, so in the example above the next station
				// starts at row 6.
				excel_index += zdbeans.get(i).qianshizs.size();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping the failure in an unchecked exception keeps the original as its cause and
			// lets initExcelALL catch it without a throws clause.
			throw new RuntimeException(e);
		}
	}
}
