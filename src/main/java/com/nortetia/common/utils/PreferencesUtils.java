/*
 * Reads and writes typed values in one private preferences file named by NAME, which is opened
 * through the Context on every call. Each put commits at once and returns whether the write
 * succeeded, blocking the calling thread meanwhile. Each get returns a fixed default ("", 0, 0L or
 * false) when the key is absent.
 */
package com.nortetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's settings, in one preferences file. */
public class PreferencesUtils {
	/**
	 * Changing this name starts a new, empty file, and values stored under the old name are no
	 * longer read.
	 */
	public static final String NAME = "fai_common";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The stored text, "" when none. */
	public static String getString(Context ctx, String key) {
		return getString(ctx, key, "");
	}

	public static String getString(Context ctx, String key, String def) {
		// A key stored with another type, such as an int read as a string, makes the
		// SharedPreferences getter throw ClassCastException.
		return prefs(ctx).getString(key, def);
	}

	public static boolean putString(Context ctx, String key, String value) {
		// commit writes synchronously and returns false when the write fails.
		return prefs(ctx).edit().putString(key, value).commit();
	}

	public static int getInt(Context ctx, String key) {
		return prefs(ctx).getInt(key, 0);
	}

	public static boolean putInt(Context ctx, String key, int value) {
		return prefs(ctx).edit().putInt(key, value).commit();
	}

	public static long getLong(Context ctx, String key) {
		return prefs(ctx).getLong(key, 0);
	}

	public static boolean putLong(Context ctx, String key, long value) {
		return prefs(ctx).edit().putLong(key, value).commit();
	}

	public static boolean getBoolean(Context ctx, String key) {
		return prefs(ctx).getBoolean(key, false);
	}

	public static boolean putBoolean(Context ctx, String key, boolean value) {
		return prefs(ctx).edit().putBoolean(key, value).commit();
	}
}
