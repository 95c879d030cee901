/*
 * Shows one month as a 42-cell grid, marks days that have tasks and highlights the clicked date.
 * fillCells turns showDate into the cells list, which DayAdapter renders. setCurDataInfo supplies
 * tasks grouped by two-digit month, and getTaskCount matches them to each cell by date-string
 * prefix. Size changes fix the cell height at a sixth of the view height and report it, and
 * callbacks go to CallBack until destory clears it.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceTaskInfoJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 月视图：6 行 7 列（周日在前）的日期格，有维保任务（截止日 endtime）的日子下方标点，点击日期回调 clickDate
 */
public class CalendarView extends GridView implements AdapterView.OnItemClickListener {

    private static Logger logger = LoggerFactory.getLogger(CalendarView.class);

    public interface CallBack {
        /** 日期格高度 */
        void onMesureCellHeight(int cellSpace);

        void clickDate(CustomDate date);

        /** 显示的月份改变（day 为 1） */
        void changeDate(CustomDate date);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private CallBack callBack;
    /** 显示的月份（day 为 1） */
    private CustomDate showDate = CustomDate.ofMonth(0, 1);
    /**
     * The date last clicked in the shown month; it is drawn highlighted and reset when the month
     * changes.
     */
    private CustomDate clickedDate;
    /** 格子：本月的日期，前后空格为 null */
    private List<CustomDate> cells = new ArrayList<>();
    /** 月份 "MM" -> 任务 */
    private Map<String, ? extends List<?>> curDataInfo;
    /**
     * A sixth of the view height once the view has a size; 0 before the first size change.
     */
    private int cellHeight;
    private DayAdapter adapter = new DayAdapter();

    public CalendarView(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        setNumColumns(COLUMNS);
        setSelector(android.R.color.transparent);
        setOnItemClickListener(this);
        fillCells();
        setAdapter(adapter);
    }

    public CustomDate getShowDate() {
        return showDate;
    }

    public void showMonth(CustomDate date) {
        // For the same year and month nothing is rebuilt and the current selection is kept.
        if (date.year == showDate.year && date.month == showDate.month) {
            return;
        }
        showDate = date;
        clickedDate = null;
        fillCells();
        adapter.notifyDataSetChanged();
    }

    /**
     * showMonth does not notify anyone; callers report the shown month through this method.
     */
    public void notifyChangeDate() {
        if (callBack != null) {
            callBack.changeDate(showDate);
        }
    }

    public void setCurDataInfo(Map<String, ? extends List<?>> curDataInfo) {
        this.curDataInfo = curDataInfo;
        adapter.notifyDataSetChanged();
    }

    /**
     * 该日的任务数
     */
    public int getTaskCount(CustomDate date) {
        if (curDataInfo == null || date == null) {
            return 0;
        }
        // The key is only the two-digit month, for example "03" for March; the year is not part of
        // the key.
        List<?> tasks = curDataInfo.get(String.format("%02d", date.month));
        int count = 0;
        if (tasks != null) {
            String day = date.toDateString();
            for (Object task : tasks) {
                String time = taskTime(task);
                // A task counts when its time string begins with this date's toDateString().
                if (time != null && time.startsWith(day)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 任务标在哪天（"yyyy-MM-dd..."）：维保任务的截止日 endtime
     */
    protected String taskTime(Object task) {
        // Casts each task to MaintenanceTaskInfoJson; a subclass can override this to read another
        // type or field.
        return ((MaintenanceTaskInfoJson) task).getEndtime();
    }

    public void destory() {
        callBack = null;
        curDataInfo = null;
    }

    private void fillCells() {
        cells.clear();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so only the date that is set matters. Calendar months are
        // 0-based, hence month - 1.
        calendar.clear();
        calendar.set(showDate.year, showDate.month - 1, 1);
        // Blank cells before day 1: a month starting on a Wednesday (DAY_OF_WEEK 4) gives 3, so
        // cell 3 holds day 1.
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            int day = i - blank + 1;
            // Cells before day 1 or after the month's last day stay null, which keeps the list at
            // 42 entries.
            cells.add(day >= 1 && day <= days ? new CustomDate(showDate.year, showDate.month, day) : null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a view 600 px tall gives 100 px cells; the adapter is refreshed so existing
        // cells take the new height.
        cellHeight = h / ROWS;
        if (callBack != null) {
            callBack.onMesureCellHeight(cellHeight);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomDate date = cells.get(position);
        // Blank cells are disabled by isEnabled and are also ignored here.
        if (date == null) {
            return;
        }
        logger.debug("onItemClick() - date:{}", date);
        clickedDate = date;
        adapter.notifyDataSetChanged();
        if (callBack != null) {
            callBack.clickDate(date);
        }
    }

    private class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells.get(position) != null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell = (LinearLayout) convertView;
            // Cells are built once and then reused; child 0 is the day number and child 1 the task
            // dot.
            if (cell == null) {
                cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                TextView tvDay = new TextView(getContext());
                tvDay.setGravity(Gravity.CENTER);
                cell.addView(tvDay);
                TextView tvMark = new TextView(getContext());
                tvMark.setGravity(Gravity.CENTER);
                tvMark.setText("•");
                tvMark.setTextColor(getResources().getColor(R.color.color_orange_text));
                cell.addView(tvMark);
            }
            cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                    cellHeight > 0 ? cellHeight : LayoutParams.WRAP_CONTENT));
            TextView tvDay = (TextView) cell.getChildAt(0);
            TextView tvMark = (TextView) cell.getChildAt(1);

            CustomDate date = cells.get(position);
            tvDay.setText(date == null ? "" : String.valueOf(date.day));
            // INVISIBLE rather than GONE keeps every cell the same height whether or not it has
            // tasks; null cells count 0 tasks.
            tvMark.setVisibility(getTaskCount(date) > 0 ? View.VISIBLE : View.INVISIBLE);
            boolean today = date != null && date.equals(CustomDate.ofMonth(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            // The clicked date gets white text on the head color. Other days equal to
            // CustomDate.ofMonth(0, current day of month) use the head color, and the rest are
            // black.
            tvDay.setTextColor(getResources().getColor(date != null && date.equals(clickedDate) ? R.color.white
                    : today ? R.color.color_head_bg : R.color.black));
            cell.setBackgroundResource(date != null && date.equals(clickedDate) ? R.color.color_head_bg
                    : android.R.color.transparent);
            return cell;
        }
    }
}
