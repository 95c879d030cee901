/*
 * Shows an input dialog with a title, a prefilled text field, a unit label and cancel/confirm
 * buttons, sizing its elements from a 750x1334 design layout to the real screen. onCreate reads
 * the screen size into dw and dh, then uses AdaptiveUtil for font sizes and setViewParams for
 * margins and box sizes. Clicks on either button are forwarded to the registered listener, and
 * confirm passes along the field's current text. Neither click handler dismisses the dialog, so
 * closing it is left to the listener.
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

/**
 * 输入数值对话框
 */
public class CustomMtDayInputAlertDialog extends Dialog {
    /**
     * Design canvas size that all pixel numbers in onCreate refer to.
     */
    public int designWidth = 750;
    public int designHeight = 1334;

    /**
     * Screen size in pixels, filled in onCreate; setViewParams scales against these, so calling it
     * before onCreate would scale against zero.
     */
    public int dw = 0;
    public int dh = 0;

    //对话框事件监听器
    private CustomInputAlertDialogListener alertDialogListener = null;


    //编辑框初始文本
    private String hintText = "";
    //编辑框
    private EditText edt_text = null;

    public CustomMtDayInputAlertDialog(Context context,String hintText) {
        super(context, R.style.alert_dialog);
        this.hintText = hintText;
        setCancelable(true);
        // Back still cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_mt_day_alert_dialog);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        dw = metrics.widthPixels;
        dh = metrics.heightPixels;

        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        setViewParams(tv_title_text, null, 50, null, null);

        RelativeLayout rl_text = (RelativeLayout) findViewById(R.id.rl_text);
        setViewParams(rl_text, null, 50, 600, 100);

        edt_text = (EditText) findViewById(R.id.edt_text);
        edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        // Non-blank initial text is put into the field, and the cursor is placed after its last
        // character.
        if (!StringUtils.isBlank(hintText)) {
            edt_text.setText(hintText);
            edt_text.setSelection(hintText.length());
        }

        TextView tv_day_text = (TextView) findViewById(R.id.tv_day_text);
        tv_day_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        // Only a left margin is set here, so the label's height and width stay as the layout gives
        // them.
        setViewParams(tv_day_text, 500, null, null, null);

        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, null, 50, null, 110);

        Button cancel_button = (Button) findViewById(R.id.cancel_button);
        cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                if (alertDialogListener != null) {
                    // Confirm sends the raw text, which may be empty; any parsing or checks belong
                    // to the listener.
                    String inputText = "";
                    if (edt_text != null)
                        inputText = edt_text.getText().toString();
                    alertDialogListener.onConfirmClick(inputText);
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

    //按设计稿尺寸换算并设置控件的边距和大小，宽高同时给出时按比例缩放
    public void setViewParams(View view, Integer x, Integer y, Integer width, Integer height) {
        // Casting to RelativeLayout.LayoutParams assumes each adjusted view's parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (x != null) {
            layoutParams.leftMargin = AdaptiveUtil.getTranslateX(x, dw, designWidth);
        }

        if (y != null) {
            layoutParams.topMargin = AdaptiveUtil.getTranslateY(y, dh, designHeight);
        }

        // Given both sides, each is scaled on its own axis and the smaller ratio is applied to
        // both, keeping the design's aspect ratio; for 600x100, if the width scales to 480 (0.8)
        // and the height to 90 (0.9), p is 0.8 and the result is 480x80.
        if (width != null && height != null) {
            int _width = AdaptiveUtil.getScaleW(width, 1, dw, designWidth);
            float w = _width * 1f / width;
            int _height = AdaptiveUtil.getScaleH(height, 1, dh, designHeight);
            float h = _height * 1f / height;
            float p = w < h ? w : h;
            layoutParams.width = (int) (width * p);
            layoutParams.height = (int) (height * p);
        } else {
            if (width != null) {
                int _width = AdaptiveUtil.getScaleW(width, 1, dw, designWidth);
                layoutParams.width = _width;
            }
            if (height != null) {
                int _height = AdaptiveUtil.getScaleH(height, 1, dh, designHeight);
                layoutParams.height = _height;
            }
        }
        // Setting the params again makes the view lay itself out with the new values.
        view.setLayoutParams(layoutParams);
    }


    /**
     * 自定义输入数值对话框事件监听器
     */
    public interface CustomInputAlertDialogListener {
        //"确认"按钮事件
        void onConfirmClick(String text);

        //"取消"按钮事件
        void onCancelClick();

    }


}
