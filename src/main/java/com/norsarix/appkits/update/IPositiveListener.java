package com.norsarix.appkits.update;

import android.content.DialogInterface;
import android.view.View;

public interface IPositiveListener{
	/**
     * 按下確認鈕時觸發
     * @param view
     */ 
	void onPositiveClick(View view);
	/**
     * 按下確認鈕時觸發
     * @param listener
     * @param which
     */ 
	void onPositiveClick(DialogInterface listener, int which);
}
