/*
 * Binds the page listener to an adapter of CalendarViewRepairs views; all paging behaviour is
 * inherited unchanged.
 */
package com.norsarix.smartwyemployee.view.calendar;

/**
 * 报修、投诉建议任务日历翻页（同 CalendarViewPagerLisenter）
 */
public class CalendarViewPagerLisenterRepairs extends CalendarViewPagerLisenter {

    public CalendarViewPagerLisenterRepairs(CustomViewPagerAdapter<CalendarViewRepairs> viewPagerAdapter) {
        super(viewPagerAdapter);
    }
}
