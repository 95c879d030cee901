/*
 * Supplies the parent month view with each item's date string, read from
 * MyAffairInfoJson.getCreateTime, so days are marked by that time.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.content.Context;

import com.norsarix.smartwylib.pojo.json.MyAffairInfoJson;

/**
 * 我的工单的月视图（同 CalendarView）：有工单（提交时间 createTime）的日子下方标点
 */
public class CalendarViewRepairsNews extends CalendarView {

    public CalendarViewRepairsNews(Context context, CallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected String taskTime(Object task) {
        // The cast throws ClassCastException if the list holds objects of any other type.
        return ((MyAffairInfoJson) task).getCreateTime();
    }
}
