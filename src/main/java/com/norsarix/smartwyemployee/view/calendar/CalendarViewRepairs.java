/*
 * Supplies the parent month view with each task's date string, read from
 * RepairTaskInfoJson.getEndtime, so days are marked by that time.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.content.Context;

import com.norsarix.smartwylib.pojo.jsonstaff.RepairTaskInfoJson;

/**
 * 报修、投诉建议任务的月视图（同 CalendarView）：有任务（预计完成时间 endtime）的日子下方标点
 */
public class CalendarViewRepairs extends CalendarView {

    public CalendarViewRepairs(Context context, CallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected String taskTime(Object task) {
        // The cast throws ClassCastException if the task list holds objects of any other type.
        return ((RepairTaskInfoJson) task).getEndtime();
    }
}
