/*
 * Shows a cancelable dialog with a single text field and cancel and confirm buttons. Its fonts and
 * layout are sized from a 750x1334 design grid scaled to the screen's pixels. onCreate inflates
 * the layout, records the screen size in dw and dh, sizes each view through setViewParams, and
 * wires both buttons to the listener. The listener is read only at click time, so it may be set
 * before or after the dialog is shown. Neither button dismisses the dialog here; a click only runs
 * the matching callback.
 */
package com.norsarix.smartwylib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwylib.R;

public class CustomInputAlertDialog extends Dialog {


	/**
	 * Reference canvas: every size and margin passed to setViewParams or getFontSize is in these
	 * design units, not in pixels.
	 */
	public int designWidth = 750;
	public int designHeight = 1334;
	/**
	 * Both stay 0 until onCreate fills them, so any scaling done before that works from a zero
	 * screen size.
	 */
	public int dw = 0;
	public int dh = 0;
	private CustomInputAlertDialogListener alertDialogListener = null;
	/**
	 * Despite the name, this becomes the field's real starting text rather than an Android hint.
	 */
	private String hintText = "";
	private EditText edt_text = null;


	public interface CustomInputAlertDialogListener {

		void onConfirmClick(String text);

		void onCancelClick();
	}


	public CustomInputAlertDialog(Context context, String hintText) {
		super(context, R.style.alert_dialog);
		this.hintText = hintText;
		// The back key cancels the dialog, but a tap outside it does not.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setContentView(R.layout.input_alert_dialog);

		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		dw = dm.widthPixels;
		dh = dm.heightPixels;


		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		// 28 design units are scaled by the ratio of screen width to the 750 design width, then
		// applied as raw pixels.
		tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_title_text, null, 50, null, null);

		RelativeLayout rl_text = (RelativeLayout) findViewById(R.id.rl_text);
		// Width and height are both given, so this box is scaled uniformly and keeps its 6:1
		// proportion.
		setViewParams(rl_text, null, 50, 600, 100);


		edt_text = (EditText) findViewById(R.id.edt_text);
		edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		// Blank or null text leaves the field empty; otherwise the cursor goes after the last
		// character so typing appends.
		if (!StringUtils.isBlank(hintText)) {
			edt_text.setText(hintText);
			edt_text.setSelection(hintText.length());
		}

		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		setViewParams(rl_button, null, 50, null, 110);


		Button cancel_button = (Button) findViewById(R.id.cancel_button);
		cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no listener set, the click does nothing.
				if (alertDialogListener != null) {
					alertDialogListener.onCancelClick();
				}
			}
		});

		Button confirm_button = (Button) findViewById(R.id.confirm_button);
		confirm_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alertDialogListener != null) {
					String text  = "";
					// Guards the callback, which then receives an empty string instead of failing
					// when the field reference is missing.
					if (edt_text != null)
						text = edt_text.getText().toString();
					alertDialogListener.onConfirmClick(text);
				}
			}
		});
	}

	public CustomInputAlertDialogListener getAlertDialogListener() {
		return alertDialogListener;
	}

	public void setAlertDialogListener(CustomInputAlertDialogListener alertDialogListener) {
		this.alertDialogListener = alertDialogListener;
	}

	/**
	 * Converts design-unit values to pixels and writes them into the view's layout params; a null
	 * argument leaves that margin or dimension as it was.
	 */
	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (lp == null)
			lp = (RelativeLayout.LayoutParams) new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		if (left != null)
			lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
		if (top != null)
			lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
		// When both sizes are given, the width and height scale factors are computed separately
		// and the smaller one is applied to both. For example, if width scales by 1.44 and height
		// by 1.2, then 600x100 becomes 720x120, which keeps the shape.
		if (width != null && height != null) {
			int wid = AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth), hei;
			float d = (float) wid / width;

			hei = AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight);

			// keep the aspect ratio by using the smaller scale factor
			float h = (float) hei / height;
			// If the two factors are equal, either one gives the same size.
			if (!(d < h))
				d = h;

			lp.width = (int) (width * d);
			lp.height = (int) (height * d);
		} else {
			// When only one dimension is given, it is scaled on its own axis with no aspect-ratio
			// link.
			if (width != null) {
				int wid = AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth);
				lp.width = wid;
			}
			if (height != null) {
				int hei = AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight);
				lp.height = hei;
			}
		}

		// The params are set again on the view so that the changed values are applied to its
		// layout.
		view.setLayoutParams(lp);
	}

}
