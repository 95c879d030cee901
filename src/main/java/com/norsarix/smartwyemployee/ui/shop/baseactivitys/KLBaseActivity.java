/*
 * Base activity for the delivery pages that adds a short toast, the status bar height and a helper
 * to start a page by class.
 */
package com.norsarix.smartwyemployee.ui.shop.baseactivitys;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.util.UiUtil;

/**
 * 配送端页面的基类: BaseActivity 加上提示、状态栏高度与页面跳转
 */
public class KLBaseActivity extends BaseActivity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 状态栏高度(px), 标题栏据此留出沉浸式状态栏的位置 */
    public int getStatusHeight(Context context) {
        return UiUtil.getStatusBarHeight(context);
    }

    public void jumpActivityForClass(Context context, Class<?> cls) {
        // Starts the page from the given context, which need not be this activity.
        context.startActivity(new Intent(context, cls));
    }
}
