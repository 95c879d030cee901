/*
 * Feeds a WheelView one TextView per integer from minValue to maxValue inclusive, each showing the
 * number followed by label. Views are reused whenever the wheel passes back a TextView, and
 * observer registration is handed to a DataSetObservable.
 */
package com.norsarix.smartwyemployee.view.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字滚轮适配器: minValue..maxValue, 每项显示 "数字+单位" (如 "2017年")
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private static final int TEXT_COLOR = 0xFF333333;

	private final Context context;
	private final int minValue;
	private final int maxValue;
	/** 单位文字 */
	private final String label;
	/** 文字大小(px) */
	private final int textSize;

	private final DataSetObservable observable = new DataSetObservable();

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String label, int textSize) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.label = label;
		this.textSize = textSize;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		// Index 0 shows minValue, so with minValue 1, index 11 shows 12 followed by the label.
		view.setText((minValue + index) + label);
		return view;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: minValue 1 and maxValue 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		// Empty items reuse the same styled view with no text, so they keep the row height.
		view.setText("");
		return view;
	}

	private TextView getTextView(View convertView) {
		// Only a TextView can be reused. Anything else, including null, gets a new view.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		view.setTextColor(TEXT_COLOR);
		// textSize is taken as raw pixels, not sp.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		view.setLines(1);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
