/*
 * Creates count CalendarView pages that share one callback, and keeps the array it returns.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.content.Context;

/**
 * 创建翻页用的月视图
 */
public class CalendarViewBuilder {

    private CalendarView[] calendarViews;

    /**
     * @param count    视图个数（至少 3：当前页和左右两页）
     * @param callBack 点击日期、切换月份的回调
     */
    public CalendarView[] createMassCalendarViews(Context context, int count, CalendarView.CallBack callBack) {
        // Each call replaces the stored array; a negative count throws NegativeArraySizeException.
        calendarViews = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            calendarViews[i] = new CalendarView(context, callBack);
        }
        return calendarViews;
    }
}
