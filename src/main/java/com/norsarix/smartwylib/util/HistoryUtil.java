/*
 * Turns a Date into display pieces read through a fresh Calendar in the default time zone and
 * locale: a Chinese weekday label, the year and day of month as decimal strings, the 0–23 hour as
 * an int, and a Chinese month label. Each method stands alone and they share only the logger.
 */
package com.norsarix.smartwylib.util;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryUtil {
	private static Logger logger = LoggerFactory.getLogger(HistoryUtil.class);

	public static String getWeek(Date date) {
		
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is turned into text so the chain
		// below can compare strings, e.g. a Sunday gives "1", which becomes "天".
		String mWay = String .valueOf(c.get(Calendar.DAY_OF_WEEK));
		
        if ("1".equals(mWay)) {  
            mWay = "天";  
        } else if ("2".equals(mWay)) {  
            mWay = "一";  
        } else if ("3".equals(mWay)) {  
            mWay = "二";  
        } else if ("4".equals(mWay)) {  
            mWay = "三";  
        } else if ("5".equals(mWay)) {  
            mWay = "四";  
        } else if ("6".equals(mWay)) {  
            mWay = "五";  
        } else if ("7".equals(mWay)) {  
            mWay = "六";  
        }  
		
		return "星期" + mWay;
	}

	public static String getYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int mWay =  c.get(Calendar.YEAR) ;
		return "" + mWay;
	}
	
	public static String getDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int mWay =  c.get(Calendar.DAY_OF_MONTH) ;
		return "" + mWay;
	}
	
	public static int getHour(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// HOUR_OF_DAY is the 24-hour field, so 3 p.m. gives 15 where HOUR would give 3.
		int mWay =  c.get(Calendar.HOUR_OF_DAY) ;
		return mWay;
	}

	public static String getMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// MONTH is zero-based, so March gives 2 and the switch maps it to "三"; a value outside
		// 0–11 falls to default and keeps its digits.
		int mWay =  c.get(Calendar.MONTH) ;
		logger.debug("getMonth() - mWay:{}", mWay);
		String month = "" + mWay;
		switch (mWay) {
		case 0:
			month = "一";
			break;
		case 1:
			month = "二";
			break;
		case 2:
			month = "三";
			break;
		case 3:
			month = "四";
			break;
		case 4:
			month = "五";
			break;
		case 5:
			month = "六";
			break;
		case 6:
			month = "七";
			break;
		case 7:
			month = "八";
			break;
		case 8:
			month = "九";
			break;
		case 9:
			month = "十";
			break;
		case 10:
			month = "十一";
			break;
		case 11:
			month = "十二";
			break;
		default:
			break;
		}
		return month + "月";
	}

}
