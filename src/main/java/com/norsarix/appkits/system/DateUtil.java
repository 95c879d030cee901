/*
 * Formats dates with fixed patterns in Locale.US and the default time zone, so the digits stay
 * ASCII whatever the device language is.
 */
package com.norsarix.appkits.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 说明:日期工具
 */
public class DateUtil {

	/**
	 * 年份，如"2017"
	 */
	public static String getYear(Date date) {
		return format("yyyy", date);
	}

	/**
	 * 月份，两位数，如"03"
	 */
	public static String getMonth(Date date) {
		return format("MM", date);
	}

	/**
	 * 日，两位数，如"09"
	 */
	public static String getDay(Date date) {
		return format("dd", date);
	}

	/**
	 * 当前日期时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrDate() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrTime() {
		// This uses the same pattern as getCurrDate, so both return identical text.
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/**
	 * 日期转字符串，格式 yyyy-MM-dd
	 */
	public static String dateToStringShort(Date date) {
		return format("yyyy-MM-dd", date);
	}

	/**
	 * A new SimpleDateFormat is made on each call because the class is not thread-safe.
	 */
	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
