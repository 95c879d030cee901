/*
 * Binds the page listener to an adapter of CalendarViewRepairsNews views; all paging behaviour is
 * inherited unchanged.
 */
package com.norsarix.smartwyemployee.view.calendar;

/**
 * 我的工单日历翻页（同 CalendarViewPagerLisenter）
 */
public class CalendarViewPagerLisenterRepairsNew extends CalendarViewPagerLisenter {

    public CalendarViewPagerLisenterRepairsNew(CustomViewPagerAdapter<CalendarViewRepairsNews> viewPagerAdapter) {
        super(viewPagerAdapter);
    }
}
