/*
 * Shows a full-width, wrap-height share panel with three image buttons, and sends every button
 * click to one onItemClickListener set from outside. The constructor must call initPopwindow
 * before wiring the buttons, because that method inflates the layout and looks the buttons up. A
 * touch listener on the whole content dismisses the window when a touch lands above the
 * content_view child.
 */
package com.norsarix.smartwyemployee.ui.shop.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norsarix.smartwyemployee.R;

public class CustomSharePopWindow extends PopupWindow implements View.OnClickListener {

    Context context;

    View mContent;

    private ImageView wx, mouments, qq;

    public CustomSharePopWindow(Context context) {
        this.context = context;
        initPopwindow();
        wx.setOnClickListener(this);
        mouments.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

    private void initPopwindow() {
        // The layout is inflated with a null parent, so its root layout params are ignored. The
        // window size comes only from the setWidth and setHeight calls below.
        mContent = LayoutInflater.from(context).inflate(R.layout.custom_share_popwindow_view, null);
        setContentView(mContent);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the back key and touches outside the window
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        wx = (ImageView) mContent.findViewById(R.id.share_to_wx);
        mouments = (ImageView) mContent.findViewById(R.id.share_to_wx_mouments);
        qq = (ImageView) mContent.findViewById(R.id.share_to_qq);

        // The background is a transparent color 0 drawable. On older platform versions the
        // outside-touch dismissal set above only works when a background is present.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
//设置弹出窗体动画效果
        setAnimationStyle(R.style.MyCustomPopwindowStyle);

//mContent添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mContent.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop is relative to mContent, and event.getY is in the same coordinates. For
                // example, if content_view starts at 300 px, a touch at y=120 dismisses the window
                // and one at y=450 does not.
                int height = mContent.findViewById(R.id.content_view).getTop();
                int y = (int) event.getY();
                if (y < height) {
                    dismiss();
                }
                // Returns true, so the touch is consumed wherever it lands.
                return true;
            }
        });
    }

    /**
     * 点击事件的接口
     */
    onItemClickListener listener;

    /**
     * 设置模拟item点击事件监听器
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 模拟ListView Item点击事件
     */
    public interface onItemClickListener {
        void onItemClick(View v);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the three buttons do nothing. The listener can tell them apart by
        // v.getId().
        if (listener != null) {
            listener.onItemClick(v);
        }
    }
}
