/*
 * Custom View base whose only addition is setViewParams, which places RelativeLayout children from
 * design-space numbers, the 750x1334 design size and dw and dh. No constructor sets dw or dh, so
 * they stay 0 until a caller assigns them.
 */
package com.norsarix.smartwylib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norsarix.appkits.ui.AdaptiveUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseView extends View {
	private static Logger logger = LoggerFactory.getLogger(BaseView.class);
	
	public int designWidth = 750;
	public int designHeight = 1334;
	
	public int dw = 0;
	public int dh = 0;
	
	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Every constructor only forwards to View. The suppression covers this four-argument super
	 * call, which exists only on newer API levels.
	 */
	@SuppressLint("NewApi")
	public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
		// A null view is only logged. A cast failure is caught and logged, and the view is left
		// unchanged.
		if (view == null) {
			logger.error("setViewParams() - view is null.");
		} else {
			try {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (lp == null) {
					lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				if (left != null) {
					lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
				}
				if (top != null) {
					lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
				}
				if (width != null && height != null) {
					// With ratios of 1.2 across and 1.0 down, rw is 1.0, so both sides keep their
					// design values and the horizontal stretch is dropped.
					float wr = (float) AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth) / (float) width;
					float dr = (float) AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight) / (float) height;
					// keep the aspect ratio by using the smaller scale
					float rw = wr;
					if (!(rw < dr)) {
						rw = dr;
					}
					lp.width = (int) ((float) width * rw);
					lp.height = (int) ((float) height * rw);
				} else {
					if (width != null) {
						lp.width = AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth);
					}
					if (height != null) {
						lp.height = AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight);
					}
				}
				view.setLayoutParams(lp);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
}
