package com.nortetia.java.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and date arithmetic. */
public class TimeUtils {
	/** Date and time, for tables and cells. */
	public static final String date_gs2 = "yyyy-MM-dd HH:mm:ss";
	/** Date and time without separators, for file names. */
	public static final String date_gs5 = "yyyyMMddHHmmss";

	public static long getTime() {
		return System.currentTimeMillis();
	}

	public static String getStringDate(long ms) {
		return getStringDate(date_gs2, ms);
	}

	public static String getStringDate(String pattern, long ms) {
		return getStringDate(pattern, new Date(ms));
	}

	public static String getStringDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Epoch ms of text in the pattern; now when the text does not parse. */
	public static long StringDateToLong(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
		} catch (ParseException | NullPointerException e) {
			return getTime();
		}
	}

	/** Whole years from the birthday to today. */
	public static int getAgeByBirthday(Date birthday) {
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		return getMonthDays(birth, Calendar.getInstance()) / 12;
	}

	/** Whole months from one date to a later one. */
	public static int getMonthDays(Calendar from, Calendar to) {
		int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
				+ to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		return months;
	}

	/** A duration in seconds as "X天X小时X分X秒"; a negative one has run out. */
	public static String getStringTotalTime(long seconds) {
		if (seconds < 0) {
			return "已过期";
		}
		return seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时"
				+ seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
	}
}
