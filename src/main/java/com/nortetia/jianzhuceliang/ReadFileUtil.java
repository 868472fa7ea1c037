/*
 * Turns a chosen file into display text: either a .txt file line by line, or the first sheet of an
 * .xls workbook through JXL. Neither method throws: a wrong file type or a read failure returns a
 * short message string in place of the content.
 */
package com.nortetia.jianzhuceliang;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class ReadFileUtil {

	// 读取Txt文件
	public static String ReadTxtFile(String strFilePath) {
		String path = strFilePath;
		String content = "";
		File file = new File(path);
		if (file.isDirectory()) {
			content = "请选择.txt文件";
		} else if (file.getAbsolutePath().endsWith(".txt")) {
			try {
				InputStream instream = new FileInputStream(file);
				try {
					InputStreamReader inputreader = new InputStreamReader(
							instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					// 分行读取
					while ((line = buffreader.readLine()) != null) {
						content += line + "\n";
					}
				} finally {
					// Closed in finally so the stream is released even when reading throws.
					instream.close();
				}
			} catch (FileNotFoundException e) {
				content = "文件不存在";
			} catch (IOException e) {
				content = "解析文件错误";
			}
		} else {
			content = "请选择.txt文件";
		}
		return content;
	}

	/**
	 * Returns the first sheet as text, with a space after each cell and "\n" after each row.
	 */
	public static String readExcelFile(String New_Path) {
		
		String path = New_Path;
		String content = "";
		File file = new File(path);
		if (file.isDirectory()) {
			content = "请选择.xls文件";
		} else if (file.getAbsolutePath().endsWith(".xls")) {

			try {
				FileInputStream fis = new FileInputStream(file);
				Workbook book = null;
				try {
					book = Workbook.getWorkbook(fis);

					Sheet sheet = book.getSheet(0);

					int Rows = sheet.getRows();
					int Cols = sheet.getColumns();
					for (int i = 0; i < Rows; i++) {
						for (int j = 0; j < Cols; j++) {
							// JXL's getCell takes the column first, then the row.
							Cell cell = sheet.getCell(j, i);
							content += cell.getContents() + " ";
						}
						content += "\n";
					}
				} finally {
					// book stays null if getWorkbook threw, so only a workbook that actually
					// opened is closed.
					if (book != null) {
						book.close();
					}
					fis.close();
				}
			} catch (Exception e) {
				content = "解析文件错误";
			}
		} else {
			content = "请选择.xls文件";
		}
		return content;
	}

}
