/*
 * Static logging helpers that write under the tag "coord". Each prefixes the message with the
 * given class name and skips null messages. Sys writes to standard output instead of the Android
 * log.
 */
package com.nortetia.jianzhuceliang.coorutils;

import android.util.Log;

public final class CoordinateUtils {

	static String TAG = "coord";
	/**
	 * These level switches are all true, so each helper is gated separately and can be silenced by
	 * clearing its flag.
	 */
	static boolean isD = true;
	static boolean isI = true;
	static boolean isW = true;
	static boolean isE = true;
	static boolean isS = true;

	public static void LogD(Class<?> kclass, String msg) {
		if (isD) {
			if (msg != null) {
				// kclass must be non-null because getName is called on it.
				Log.d(TAG, kclass.getName() + "---" + msg);
			}
		}
	}

	public static void LogI(Class<?> kclass, String msg) {
		if (isI) {
			if (msg != null) {
				Log.i(TAG, kclass.getName() + "---" + msg);
			}
		}
	}

	public static void LogW(Class<?> kclass, String msg) {
		if (isW) {
			if (msg != null) {
				Log.w(TAG, kclass.getName() + "---" + msg);
			}
		}
	}

	public static void LogE(Class<?> kclass, String msg) {
		if (isE) {
			if (msg != null) {
				Log.e(TAG, kclass.getName() + "---" + msg);
			}
		}
	}

	public static void Sys(Class<?> kclass, String msg) {
		if (isS) {
			if (msg != null) {
				System.out.println(kclass.getName()+" --- "+msg);
			}
		}
	}

}
