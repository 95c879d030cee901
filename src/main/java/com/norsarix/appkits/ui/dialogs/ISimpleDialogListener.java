package com.norsarix.appkits.ui.dialogs;

/**
 * 
 * 簡單對話框按鈕Listener
 * 
 */
public interface ISimpleDialogListener {
	
    /**
     * 正面按鈕事件
     * 
     * @param tag
     *            對話框的標記
     */
    void onPositiveButtonClicked(int tag);

    /**
     * 中立按鈕事件
     * 
     * @param tag
     *            對話框的標記
     */
    void onNeutralButtonClicked(int tag);

    /**
     * 反面按鈕事件
     * 
     * @param tag
     *            對話框的標記
     */
    void onNegativeButtonClicked(int tag);
}
