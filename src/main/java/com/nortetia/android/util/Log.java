package com.nortetia.android.util;

/**
 * Logging under one tag. The varargs forms format only when arguments are given, so raw text
 * holding '%' is logged as it is.
 */
public class Log {
	public static final String TAG = "Fai";

	private static String format(String msg, Object... args) {
		return args == null || args.length == 0 ? "" + msg : String.format(msg, args);
	}

	public static void i(String msg, Object... args) {
		android.util.Log.i(TAG, format(msg, args));
	}

	public static void d(String msg, Object... args) {
		android.util.Log.d(TAG, format(msg, args));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, "" + msg);
	}

	public static void e(String msg, Throwable t) {
		android.util.Log.e(TAG, "" + msg, t);
	}
}
