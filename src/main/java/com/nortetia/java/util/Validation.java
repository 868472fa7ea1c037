package com.nortetia.java.util;

import java.util.regex.Pattern;

/** Input format checks. */
public class Validation {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,18}$");
	private static final String NUM = "[+-]?\\d+(\\.\\d*)?";
	private static final Pattern DFM = Pattern.compile("^(" + NUM + "°)?(" + NUM + "′)?(" + NUM + "″)?$");

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean checkEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}

	/** 6-18 letters or digits. */
	public static boolean checkPassword(String s) {
		return s != null && PASSWORD.matcher(s).matches();
	}

	/** Degrees, minutes and seconds written with °, ′ and ″ (at least one part); a plain number is not. */
	public static boolean checkDfm(String s) {
		return !isEmpty(s) && DFM.matcher(s).matches();
	}
}
