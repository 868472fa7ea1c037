/*
 * Returns a copy of a String or double array with one value appended. A null array counts as
 * empty, and the input array is never modified.
 */
package com.zalvevik.util;

public class ShuzuUtil {
	/**
	 * 在数组末尾添加新的条目，并返回新的数组
	 */
	public static String[] insertString(String[] arr, String string) {
		int length = arr != null ? arr.length : 0;
		String[] resultArr = new String[length + 1];
		if (arr != null)
			System.arraycopy(arr, 0, resultArr, 0, length);
		resultArr[length] = string;
		return resultArr;
	}
	
	public static double[] insertDouble(double[] arr, double value) {
		int length = arr != null ? arr.length : 0;
		double[] resultArr = new double[length + 1];
		if (arr != null)
			System.arraycopy(arr, 0, resultArr, 0, length);
		resultArr[length] = value;
		return resultArr;
	}
}
