package com.norsarix.appkits.ui.dialogs;

/**
 * 
 * 對話框取消用Listener
 * 
 */
public interface ISimpleDialogCancelListener {
	
    /**
     * 對話框被取消
     * 
     * @param tag
     *            對話框的標記
     */
    void onCancelled(int tag);
}
