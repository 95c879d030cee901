/*
 * Popup window base that takes the device size in its constructor and uses it with the 750x1334
 * design size to place RelativeLayout children. A static helper dims a target view while another
 * view is pressed, using a touch listener that never consumes events.
 */
package com.norsarix.smartwylib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norsarix.appkits.ui.AdaptiveUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasePopupWindow extends PopupWindow {
	private static Logger logger = LoggerFactory.getLogger(BasePopupWindow.class);
	
	public int designWidth = 750;
	public int designHeight = 1334;
	
	public int dw = 0;
	public int dh = 0;
	
	
	/**
	 * dw and dh are set only here, though the public fields can be reassigned later.
	 */
	public BasePopupWindow(Context context, int dw, int dh) {
		super(context);
		this.dw = dw;
		this.dh = dh;
	}

	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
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
				// The smaller ratio is applied to both sides. Ratios of 0.9 and 1.1 give 0.9, so a
				// 100x50 design box becomes 90x45.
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
	
	/**
	 * 设置点击样式
	 * @param view 设置点击事件的view
	 * @param targetView 接口点击时变化的view
	 * @param alpha 点击时变化的值
	 */
	@SuppressLint("NewApi")
	public static void setOnClickStyle(View view, final View targetView, final float alpha){
		// If either view is null, no listener is installed.
		if(view != null && targetView != null){
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						switch (event.getAction()) {
						// Pressing dims the target, releasing restores full opacity, and moves
						// change nothing.
						case MotionEvent.ACTION_DOWN:
							targetView.setAlpha(alpha);
							break;
						case MotionEvent.ACTION_UP:
							targetView.setAlpha(1f);
							break;
						case MotionEvent.ACTION_MOVE:			
							break;
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					// Returning false leaves the event unconsumed, so the view's own click
					// handling still receives it.
					return false;
				}
			});
		}
	}
}
