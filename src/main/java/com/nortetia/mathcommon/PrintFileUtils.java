/*
 * Formats numbers into fixed 15-character columns and appends text to a file named after dataName
 * at the root of the C: drive.
 */
package com.nortetia.mathcommon;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class PrintFileUtils {

	public static String f(double x) {
		String str_x=String.format("%.5f", x);
		str_x=f(str_x);
		return str_x;
	}

	/**
	 * Cuts to 15 characters, then pads right with spaces: -123456789.123 formats to
	 * -123456789.12300 (16 characters) and is cut to -123456789.1230.
	 */
	public static String f(String str_x) {
		int max_step=15;
		if (str_x.length()<=max_step) {
			max_step=str_x.length();
		}
		
		str_x=str_x.substring(0,max_step );
		
		// 右侧补空格至15个字符
		 int a=15-str_x.length();
		StringBuilder str=new StringBuilder();
		 
		str.append(str_x);
		
		for(int i=0;i<a;i++){
			str.append(" ");
		}
		
		return str.toString();
	}
	/**
	 * Appends to the file instead of overwriting it; IO errors are printed and not rethrown.
	 */
	public static void printFile(String dataName, String data) {

		try {
			File file = new File("C:/"+dataName+".txt");

			// if file doesnt exists, then create it
			if (!file.exists()) {
				file.createNewFile();
			}

			FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(data);

			bw.close();

			System.out.println("Done");

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
}
