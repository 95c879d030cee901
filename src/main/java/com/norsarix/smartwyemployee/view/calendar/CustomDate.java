/*
 * A mutable year-month-day value with 1-based months. It can be built directly or relative to the
 * current month, is formatted as a zero-padded string, and is compared on all three fields.
 */
package com.norsarix.smartwyemployee.view.calendar;

import java.util.Calendar;

/**
 * 日历上的一天（月份从 1 开始）
 */
public class CustomDate {

    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 本月之后第 offset 个月（负数为之前）的 day 日
     */
    public static CustomDate ofMonth(int offset, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        // Calendar.MONTH counts from 0, hence the +1. Adding months rolls the year, so offset -1
        // taken in January yields month 12 of the previous year. The day argument is stored as
        // given and is not checked against the month's length.
        return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, day);
    }

    /**
     * yyyy-MM-dd
     */
    public String toDateString() {
        // Pads the year to four digits and the month and day to two, so month 3, day 5 gives the
        // "-03-05" part.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CustomDate)) {
            return false;
        }
        CustomDate other = (CustomDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Gives equal dates equal hashes, as equals requires, and stays distinct while month and
        // day are below 100.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return "CustomDate [year=" + year + ", month=" + month + ", day=" + day + "]";
    }
}
