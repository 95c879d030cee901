/*
 * Modal waiting dialog that is centred and sized in density-independent units. Each constructor
 * delegates to the main one, which sets the layout and converts width and height to pixels with
 * the display density. The shorter constructors fill in the default 160 by 120 size, the block
 * layout and theme, and set whether a touch outside cancels it. showBlockDialog lets code on any
 * thread show a dialog by posting the call to the main looper.
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;

public class BlockDialog extends Dialog {

    /**
     * Default size in dp, converted to pixels in the main constructor.
     */
    private static int default_width = 160;
    private static int default_height = 120;
    Context context;
    TextView message;
    String hintString = "";
    View view;

    /**
     * Multiplies the dp size by the display density: on a density of 2.0 the default 160 by 120
     * becomes 320 by 240 pixels. setContentView runs first, before the window attributes are
     * changed.
     */
    public BlockDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.context = context;

    }

    /**
     * A touch outside does not close this dialog, so it has to be dismissed in code.
     */
    public BlockDialog(Context context) {
        this(context, default_width, default_height, R.layout.layout_block_dialog, R.style.Theme_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }
    public BlockDialog(Context context, String hintString) {
        this(context, default_width, default_height, R.layout.layout_block_dialog, R.style.Theme_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.layout_block_dialog, null, false);
        message = (TextView) view.findViewById(R.id.message);
        this.hintString = hintString;
        message.setText(hintString);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }
    /**
     * Unlike the other short constructors, this one lets the caller choose whether a touch outside
     * closes the dialog.
     */
    public BlockDialog(Context context, boolean outCancle) {
        this(context, default_width, default_height, R.layout.layout_block_dialog, R.style.Theme_dialog);
        this.context = context;
        setCanceledOnTouchOutside(outCancle);
    }

    private float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Posts show() to the context's main looper, so it can be called from a background thread; any
     * exception thrown by show() is caught and printed rather than passed to the caller.
     */
    public static void showBlockDialog(Context mContext, final BlockDialog mDialog) {
        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {//在主线程里面执行
            @Override
            public void run() {
                try {
                    mDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
