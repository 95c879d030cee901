package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.norsarix.smartwylib.R;

/**
 * 性别选择弹窗: 男(rl_take_photo)、女(rl_pick_photo), 点击回调调用者的监听器; 取消关闭弹窗
 */
@SuppressLint("ViewConstructor")
public class SexChoosePopupWindow extends ChoosePopupWindow {

	public SexChoosePopupWindow(Activity context, int dw, int dh, View.OnClickListener itemsOnClick) {
		super(context, dw, dh, R.layout.alert_dialog_sex_choose);
		//男
		item(R.id.rl_take_photo, R.id.tv_take_photo, null, null, 110, itemsOnClick);
		//女
		item(R.id.rl_pick_photo, R.id.tv_pick_photo, 1, null, 110, itemsOnClick);
		//取消
		item(R.id.rl_cancel, R.id.tv_cancel, 20, null, 110, null);
	}
}
