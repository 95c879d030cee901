package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwylib.R;
import com.norsarix.smartwylib.base.BasePopupWindow;

/**
 * 处理级别选择弹窗: 一般(rl_take_photo)、紧急(rl_pick_photo)、告警(rl_alarm), 点击回调调用者的监听器; 取消关闭弹窗
 */
@SuppressLint("ViewConstructor")
public class LevelChoosePopupWindow extends BasePopupWindow {

	private View mMenuView = null;

	public LevelChoosePopupWindow(Activity context, int dw, int dh, View.OnClickListener itemsOnClick) {
		super(context, dw, dh);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog_level_choose, null);

		int fontSize = AdaptiveUtil.getFontSize(30, designWidth, dw);

		//一般
		RelativeLayout rl_take_photo = (RelativeLayout) mMenuView.findViewById(R.id.rl_take_photo);
		setViewParams(rl_take_photo, null, null, null, 110);
		rl_take_photo.setOnClickListener(itemsOnClick);
		TextView tv_take_photo = (TextView) mMenuView.findViewById(R.id.tv_take_photo);
		tv_take_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		//紧急
		RelativeLayout rl_pick_photo = (RelativeLayout) mMenuView.findViewById(R.id.rl_pick_photo);
		setViewParams(rl_pick_photo, null, 1, null, 110);
		rl_pick_photo.setOnClickListener(itemsOnClick);
		TextView tv_pick_photo = (TextView) mMenuView.findViewById(R.id.tv_pick_photo);
		tv_pick_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		//告警
		RelativeLayout rl_alarm = (RelativeLayout) mMenuView.findViewById(R.id.rl_alarm);
		setViewParams(rl_alarm, null, 1, null, 110);
		rl_alarm.setOnClickListener(itemsOnClick);
		TextView tv_alarm = (TextView) mMenuView.findViewById(R.id.tv_alarm);
		tv_alarm.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		//取消
		RelativeLayout rl_cancel = (RelativeLayout) mMenuView.findViewById(R.id.rl_cancel);
		setViewParams(rl_cancel, null, 20, null, 110);
		rl_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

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
}
