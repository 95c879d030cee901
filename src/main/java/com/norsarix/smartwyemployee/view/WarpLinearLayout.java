package com.norsarix.smartwyemployee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 快捷语标签的容器（自动换行布局由日常巡检一方提供；此处为能编译、能点选标签的最简实现：横向排列）
 */
public class WarpLinearLayout extends LinearLayout {

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
