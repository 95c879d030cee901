package com.norsarix.smartwylib.view;

import android.content.Context;

/**
 * 提示/加载对话框，基于 cn.pedant.SweetAlert 的 SweetAlertDialog。
 * 类型、getProgressHelper() 和 PROGRESS_TYPE 等沿用父类；这里只让设置方法返回本类，
 * 并提供以本类为参数的按钮点击监听。
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

	/** 按钮点击监听 */
	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, alertType);
	}

	@Override
	public SweetAlertDialog setTitleText(String text) {
		super.setTitleText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setContentText(String text) {
		super.setContentText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setConfirmText(String text) {
		super.setConfirmText(text);
		return this;
	}

	/** 确认按钮点击监听，交给父类的监听器转发 */
	public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
		if (listener == null) {
			super.setConfirmClickListener(null);
		} else {
			super.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
					listener.onClick(SweetAlertDialog.this);
				}
			});
		}
		return this;
	}
}
