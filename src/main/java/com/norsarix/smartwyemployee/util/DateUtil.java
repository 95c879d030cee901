/*
 * Maps the current day of the week from Calendar to its Chinese weekday name.
 */
package com.norsarix.smartwyemployee.util;

import java.util.Calendar;

/**
 * 日期工具（员工端）
 */
public class DateUtil {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 今天是星期几，如“星期一”
	 */
	public static String getWeekStr() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK from 0.
		return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}
}
