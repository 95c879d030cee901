package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.view.wheel.OnWheelChangedListener;
import com.norsarix.smartwyemployee.view.wheel.WheelView;
import com.norsarix.smartwyemployee.view.wheel.adapter.NumericWheelAdapter;
import com.norsarix.smartwylib.R;

import java.util.Calendar;

/**
 * 日期选择弹窗(年、月、日三个滚轮). 点击确定时回调调用者的监听器(id rl_affirm),
 * 调用者用 getDateStr() 取 "yyyy-MM-dd" 格式的日期.
 */
@SuppressLint("ViewConstructor")
public class WheelPopupWindow extends ChoosePopupWindow {

	/** 年份滚轮的起始年 */
	private static final int START_YEAR = 1950;
	/** 年份滚轮比今年多出的年数 */
	private static final int YEARS_AFTER = 10;
	private static final int VISIBLE_ITEMS = 5;

	private Context context = null;

	private WheelView wv_year = null;
	private WheelView wv_month = null;
	private WheelView wv_day = null;

	/** 当前日滚轮的天数 */
	private int dayCount = 0;
	/** 滚轮文字大小(px) */
	private int textSize = 0;

	/**
	 * @param monthIndex 初始月份(0-11)
	 * @param day 初始日(1-31)
	 * @param itemsOnClick 确定按钮(rl_affirm)的点击监听
	 */
	public WheelPopupWindow(Activity context, int dw, int dh, int monthIndex, int day, View.OnClickListener itemsOnClick) {
		super(context, dw, dh, R.layout.wheel_dialog_photo);
		this.context = context;
		//取消
		item(R.id.rl_cancel, R.id.tv_cancel, null, 150, 100, null);
		//确定
		item(R.id.rl_affirm, R.id.tv_affirm, null, 150, 100, itemsOnClick);

		//滚轮
		RelativeLayout rl_time = (RelativeLayout) mMenuView.findViewById(R.id.rl_time);
		setViewParams(rl_time, null, null, null, 450);

		textSize = AdaptiveUtil.getFontSize(32, designWidth, dw);
		int curYear = Calendar.getInstance().get(Calendar.YEAR);

		wv_year = (WheelView) mMenuView.findViewById(R.id.year);
		wv_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, curYear + YEARS_AFTER, "年", textSize));
		wv_year.setVisibleItems(VISIBLE_ITEMS);
		wv_year.setCurrentItem(curYear - START_YEAR);

		wv_month = (WheelView) mMenuView.findViewById(R.id.month);
		wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "月", textSize));
		wv_month.setVisibleItems(VISIBLE_ITEMS);
		wv_month.setCurrentItem(monthIndex);

		wv_day = (WheelView) mMenuView.findViewById(R.id.day);
		wv_day.setVisibleItems(VISIBLE_ITEMS);
		updateDays();
		wv_day.setCurrentItem(day - 1);

		//年、月变化时日的天数随之变化
		OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(changedListener);
		wv_month.addChangingListener(changedListener);
	}

	/**
	 * 日滚轮的天数跟随所选年月
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (count != dayCount) {
			dayCount = count;
			//超出天数的选中日会落到当月最后一天
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, count, "日", textSize));
		}
	}

	/**
	 * 选中的日期
	 * @return yyyy-MM-dd
	 */
	public String getDateStr() {
		int year = START_YEAR + wv_year.getCurrentItem();
		int month = wv_month.getCurrentItem() + 1;
		int day = wv_day.getCurrentItem() + 1;
		return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}
}
