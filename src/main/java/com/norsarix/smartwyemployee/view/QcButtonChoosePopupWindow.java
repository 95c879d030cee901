/*
 * Offers two choices in a small popup and reports which one was tapped as 0 or 1. The constructor
 * inflates the layout, sizes the panel, title, close area and both option rows through the
 * inherited setViewParams, and attaches the click handlers. Each option dismisses the popup first
 * and then calls the listener, while the close area and a release above pop_layout only dismiss.
 * The listener is read when a tap happens, so it may be set at any point after construction.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BasePopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description	  任务管理选择弹窗
 *
 * @Project       SmartWyEmployee
 * @Package       com.norsarix.smartwyemployee.view
 */

@SuppressLint("ViewConstructor")
public class QcButtonChoosePopupWindow extends BasePopupWindow {

    /**
     * Shared by all instances; records exceptions thrown while an option tap is handled.
     */
    private static Logger logger = LoggerFactory.getLogger(QcButtonChoosePopupWindow.class);

    /**
     * Root view inflated in the constructor; the touch listener finds pop_layout through it on
     * every event.
     */
    private View mMenuView = null;

    /**
     * Receives the chosen option; while it is null a tap on either option only closes the popup.
     */
    private QcButtonChoosePopupWindowListener listener = null;

    /**
     * A blank title keeps the text the layout gives tv_title; dw scales the fonts together with
     * the inherited designWidth.
     */
    public QcButtonChoosePopupWindow(Activity context, String title, int dw, int dh, OnClickListener itemsOnClick) {

        super(context,dw,dh);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog_qc_button_choose, null);

        //初始化样式
        RelativeLayout pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        setViewParams(pop_layout, null, null, 710, 420);

        RelativeLayout rl_title = (RelativeLayout) mMenuView.findViewById(R.id.rl_title);
        setViewParams(rl_title, null, null, null, 120);
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth,dw));
        if (!StringUtils.isBlank(title)) {
            tv_title.setText(title);
        }
        RelativeLayout rl_close = (RelativeLayout) mMenuView.findViewById(R.id.rl_close);
        setViewParams(rl_close, 540, null, 90, 90);
        // The close area only dismisses and reports nothing to the listener.
        rl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        setViewParams(iv_close, null, null, 38, 38);
        RelativeLayout layout = (RelativeLayout) mMenuView.findViewById(R.id.rl_info);
        RelativeLayout rl_name = (RelativeLayout) mMenuView.findViewById(R.id.rl_name);
        setViewParams(rl_name, null, 20, 660, 110);
        // The first option row reports position 0; any exception from the listener is caught and
        // logged, so it does not propagate out of the click handler.
        rl_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(0);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        TextView tv_name = (TextView) mMenuView.findViewById(R.id.tv_name);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth,dw));
        RelativeLayout rl_two = (RelativeLayout) mMenuView.findViewById(R.id.rl_two);
        setViewParams(rl_two, null, 20, 660, 110);
        TextView tv_two = (TextView) mMenuView.findViewById(R.id.tv_two);
        tv_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth,dw));
        // The second option row reports position 1, with the same dismiss-first order and the same
        // logging of exceptions.
        rl_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(1);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });

        RelativeLayout rl_other = (RelativeLayout) mMenuView.findViewById(R.id.rl_other);
        setViewParams(rl_other, null, null, null, 40);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dwDrawable = new ColorDrawable(0x40000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dwDrawable);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            // The window height is MATCH_PARENT, so the root spans the window; releasing at y =
            // 100 with pop_layout's top at 300 dismisses, while releasing at y = 350 does not.
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every event so the root keeps receiving the gesture through to
                // ACTION_UP.
                return true;
            }
        });
    }

    public QcButtonChoosePopupWindowListener getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener; passing null makes option taps only close the popup.
     */
    public void setListener(QcButtonChoosePopupWindowListener listener) {
        this.listener = listener;
    }

    /**
     * position is 0 for rl_name and 1 for rl_two; no other value is sent by this class.
     */
    public interface QcButtonChoosePopupWindowListener{
        void onItemClick(int position);
    }

}
