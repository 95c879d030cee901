package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwylib.R;
import com.norsarix.smartwylib.base.BasePopupWindow;

/**
 * 从底部弹出的选择弹窗: 选项的点击回调调用者的监听器; 取消或点击弹框外面时关闭弹窗
 */
@SuppressLint("ViewConstructor")
class ChoosePopupWindow extends BasePopupWindow {

	protected View mMenuView = null;

	ChoosePopupWindow(Activity context, int dw, int dh, int layoutId) {
		super(context, dw, dh);
		mMenuView = LayoutInflater.from(context).inflate(layoutId, null);

		//设置弹出窗体的View
		setContentView(mMenuView);
		//设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		setFocusable(true);
		//设置弹出窗体动画效果
		setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明
		setBackgroundDrawable(new ColorDrawable(0x40000000));
		//点击弹框外面时关闭弹框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 选项: 按设计稿设置位置大小和字号; listener 为 null 时点击关闭弹窗(取消)
	 */
	protected void item(int layoutId, int textId, Integer top, Integer width, Integer height, View.OnClickListener listener) {
		View layout = mMenuView.findViewById(layoutId);
		setViewParams(layout, null, top, width, height);
		if (listener == null) {
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			};
		}
		layout.setOnClickListener(listener);
		TextView text = (TextView) mMenuView.findViewById(textId);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
	}
}
