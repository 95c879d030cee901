package com.norsarix.appkits.update;

import android.content.DialogInterface;
import android.view.View;

public interface INegativeListener {
	/**
     * 按下取消鈕時觸發
     * @param view
     */ 
	void onNegativeClick(View view);
	/**
     * 按下取消鈕時觸發
     * @param listener
     * @param which
     */ 
	void onNegativeClick(DialogInterface listener, int which);
}
