package com.zalvevik.util;

import java.math.BigDecimal;

/**
 * 进行小数的四舍五入和进行计算   还有把double变为String，并去除不必要的0
 */
public class DoubleUtil {
	/**
	 * 提供小数位四舍五入处理。
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @param roundingMode
	 *            四舍五入的模式
	 * @return 四舍五入后的结果
	 */
	public static double round(double v, int scale, int roundingMode) {
		if (Double.isNaN(v))
			return v;
		// new BigDecimal(v) keeps the exact binary value, so 2.675 (stored slightly below) rounds
		// HALF_UP to 2.67. Infinite v throws.
		BigDecimal b = new BigDecimal(v);
		BigDecimal one = b.setScale(scale, roundingMode);
		return one.doubleValue();
	}

	/**
	 * double转换为String，并且去除掉末尾多余的0。
	 * 绝对值不在(1e-9, 1e10)范围内时直接使用String.valueOf。
	 */
	public static String killling(double value) {
		if (Double.isNaN(value))
			return "NaN\u9519\u8bef";
		int intValue = (int) value;
		// Outside this range the int cast gives 0 or saturates, so e.g. 1e-10 prints "1.0E-10".
		if (Math.abs(value) <= 0.000000001 || Math.abs(value) >= 10000000000L)
			if (value == intValue)
				return String.valueOf(intValue);
			else
				return String.valueOf(value);

		// toPlainString keeps 100.0 as "100" rather than "1E+2"; 1.50 gives "1.5".
		if (value == intValue)
			return new BigDecimal(String.valueOf(intValue))
					.stripTrailingZeros().toPlainString();
		else
			return new BigDecimal(String.valueOf(value)).stripTrailingZeros()
					.toPlainString();
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */
	public static double sum(double v1, double v2) {
		// Going through Double.toString makes 0.1 + 0.2 return 0.3, not 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数，为0时返回NaN
	 * @param scale
	 *            小数点后保留位数， -1则不设定保留小数位数（除不尽时保留10位），四舍五入
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		if (v2 == 0)
			return Double.NaN;
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));

		if (scale == -1)
			try {
				// Exact division throws for non-terminating quotients, so 1/3 falls back to
				// 0.3333333333.
				return b1.divide(b2).doubleValue();
			} catch (Exception ex) {
				// 除不尽时保留10位小数
				return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		else
			return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
