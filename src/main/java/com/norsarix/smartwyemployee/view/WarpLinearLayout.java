/*
 * Lays out children in rows from left to right, starting a new row when the next child plus the
 * horizontal gap would go past the available width. onMeasure and onLayout apply the same wrap
 * test, so the rows that are placed match the measured size. GONE children are skipped in both.
 */
package com.norsarix.smartwyemployee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norsarix.smartwyemployee.R;

/**
 * 自动换行布局: 子控件从左到右排列, 一行放不下时换到下一行.
 * 属性 horizontal_Space / vertical_Space 为子控件之间的横向、纵向间距.
 */
public class WarpLinearLayout extends ViewGroup {

	private int horizontalSpace = 0;
	private int verticalSpace = 0;

	public WarpLinearLayout(Context context) {
		this(context, null);
	}

	public WarpLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
		// Defaults to 10 px when the attribute is absent.
		horizontalSpace = a.getDimensionPixelSize(R.styleable.WarpLinearLayout_horizontal_Space, 10);
		verticalSpace = a.getDimensionPixelSize(R.styleable.WarpLinearLayout_vertical_Space, 10);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width means no limit, so all children stay on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// A child always goes on an empty row, even if it is wider than the limit. For
			// example, with a limit of 300, a gap of 10 and three 100 px children, the row is 210
			// after two, and 210 + 10 + 100 = 320 > 300, so the third wraps.
			if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth) {
				//换行
				height += lineHeight + verticalSpace;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// Outside EXACTLY mode the width is the widest row plus padding; resolveSize then caps it
		// by any AT_MOST limit.
		int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x already includes the trailing gap, so this matches the measure test of paddingLeft
			// + row width + gap + w against the right edge.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpace;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpace;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
