package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.norsarix.smartwylib.R;

/**
 * 处理级别选择弹窗: 一般(rl_take_photo)、紧急(rl_pick_photo)、告警(rl_alarm), 点击回调调用者的监听器; 取消关闭弹窗
 */
@SuppressLint("ViewConstructor")
public class LevelChoosePopupWindow extends ChoosePopupWindow {

	public LevelChoosePopupWindow(Activity context, int dw, int dh, View.OnClickListener itemsOnClick) {
		super(context, dw, dh, R.layout.alert_dialog_level_choose);
		//一般
		item(R.id.rl_take_photo, R.id.tv_take_photo, null, null, 110, itemsOnClick);
		//紧急
		item(R.id.rl_pick_photo, R.id.tv_pick_photo, 1, null, 110, itemsOnClick);
		//告警
		item(R.id.rl_alarm, R.id.tv_alarm, 1, null, 110, itemsOnClick);
		//取消
		item(R.id.rl_cancel, R.id.tv_cancel, 20, null, 110, null);
	}
}
