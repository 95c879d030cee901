/*
 * Keeps a small ring of reused month views in step with a ViewPager whose page START_ITEM is the
 * current month, one month per page. Each selection clears every view id, shows the months of the
 * selected page and both of its neighbours, then tags the selected view with R.id.calendar_month
 * and calls its notifyChangeDate. The views come from the adapter's own array and are indexed the
 * same way, by position modulo the array length.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.support.v4.view.ViewPager;

import com.norsarix.smartwyemployee.R;

/**
 * 日历翻页：第 START_ITEM 页是本月，每翻一页移动一个月。选中页及左右两页显示对应月份，选中页回调 changeDate。
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

    /** 起始页（本月） */
    public static final int START_ITEM = 498;

    private CalendarView[] views;

    public CalendarViewPagerLisenter(CustomViewPagerAdapter<? extends CalendarView> viewPagerAdapter) {
        this.views = viewPagerAdapter.getAllItems();
        onPageSelected(START_ITEM);
    }

    @Override
    public void onPageSelected(int position) {
        for (CalendarView view : views) {
            // Only one view may carry R.id.calendar_month, so any earlier holder is reset first.
            view.setId(CalendarView.NO_ID);
        }
        for (int i = -1; i <= 1; i++) {
            // With five views and position 498, slots 2, 3 and 4 get last month, this month and
            // next month. With fewer than three views the three writes share slots, and the later
            // writes win.
            views[(position + i) % views.length].showMonth(CustomDate.ofMonth(position + i - START_ITEM, 1));
        }
        CalendarView current = views[position % views.length];
        // 当前月视图的 id，供查找
        current.setId(R.id.calendar_month);
        current.notifyChangeDate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
