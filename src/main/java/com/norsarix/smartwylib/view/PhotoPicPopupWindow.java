package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwylib.R;

/**
 * 选择图片弹窗: 拍照(rl_take_photo)、从相册选择(rl_pick_photo), 点击回调调用者的监听器; 取消关闭弹窗
 */
@SuppressLint("ViewConstructor")
public class PhotoPicPopupWindow extends ChoosePopupWindow {

	public PhotoPicPopupWindow(Activity context, String title, int dw, int dh, View.OnClickListener itemsOnClick) {
		super(context, dw, dh, R.layout.alert_dialog_photo);

		//标题
		TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		setViewParams(tv_title, null, null, null, 100);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
		if (!StringUtils.isBlank(title)) {
			tv_title.setText(title);
		}
		//拍照
		item(R.id.rl_take_photo, R.id.tv_take_photo, 1, null, 110, itemsOnClick);
		//从相册选择
		item(R.id.rl_pick_photo, R.id.tv_pick_photo, 1, null, 110, itemsOnClick);
		//取消
		item(R.id.rl_cancel, R.id.tv_cancel, 20, null, 110, null);
	}
}
