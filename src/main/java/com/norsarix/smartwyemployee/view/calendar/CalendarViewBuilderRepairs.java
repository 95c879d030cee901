/*
 * Works like CalendarViewBuilder but creates CalendarViewRepairs pages that share one callback,
 * and keeps the array it returns.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.content.Context;

/**
 * 创建翻页用的月视图（报修、投诉建议任务，同 CalendarViewBuilder）
 */
public class CalendarViewBuilderRepairs {

    private CalendarViewRepairs[] calendarViews;

    /**
     * @param count    视图个数（至少 3：当前页和左右两页）
     * @param callBack 点击日期、切换月份的回调
     */
    public CalendarViewRepairs[] createMassCalendarViews(Context context, int count, CalendarViewRepairs.CallBack callBack) {
        // Each call replaces the stored array, and every page gets the same callback object.
        calendarViews = new CalendarViewRepairs[count];
        for (int i = 0; i < count; i++) {
            calendarViews[i] = new CalendarViewRepairs(context, callBack);
        }
        return calendarViews;
    }
}
