/*
 * Turns a Date into display strings for week day, year, day of month and month, plus an int hour,
 * all read from a Calendar in the JVM's default time zone and locale. Each method builds its own
 * Calendar and keeps no shared state, so calls need no order.
 */
package com.norsarix.smartwyemployee.util;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryUtil {
    private static Logger logger = LoggerFactory.getLogger(HistoryUtil.class);

    public static String getWeek(Date time) {

        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Sunday gives "1", which
        // becomes 天 and is returned as 星期天.
        String index =  String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if("1".equals(index)){
            index = "天";
        }else if("2".equals(index)){
            index = "一";
        }else if("3".equals(index)){
            index = "二";
        }else if("4".equals(index)){
            index = "三";
        }else if("5".equals(index)){
            index = "四";
        }else if("6".equals(index)){
            index = "五";
        }else if("7".equals(index)){
            index = "六";
        }
        return "星期"+index;
    }

    public static String getYear(Date time) {

        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int index = c.get(Calendar.YEAR);
        String result = index+"";
        return result;
    }

    public static String getDay(Date time) {

        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // Day of month is 1 to 31 and is not zero-padded, so the fifth gives "5".
        int index = c.get(Calendar.DAY_OF_MONTH);
        String result = index+"";
        return result;
    }


    public static int getHour(Date time) {

        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // HOUR_OF_DAY is the 24-hour value 0 to 23, so 3 PM gives 15.
        int index = c.get(Calendar.HOUR_OF_DAY);
        return index;
    }

    public static String getMonth(Date time) {

        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // Calendar.MONTH is zero-based, so a March date gives 2, which the switch maps to 三 and
        // the return turns into 三月.
        int index = c.get(Calendar.MONTH);
        String result = index+"";
        switch (index){
            case 0:
                result = "一";
                break;
            case 1:
                result = "二";
                break;
            case 2:
                result = "三";
                break;
            case 3:
                result = "四";
                break;
            case 4:
                result = "五";
                break;
            case 5:
                result = "六";
                break;
            case 6:
                result = "七";
                break;
            case 7:
                result = "八";
                break;
            case 8:
                result = "九";
                break;
            case 9:
                result = "十";
                break;
            case 10:
                result = "十一";
                break;
            case 11:
                result = "十二";
                break;
        }
        return result+"月";
    }

}
