package com.norsarix.appkits.ui.dialogs;

import java.util.Date;

/**
 *
 * 對話框取消用的Listener
 *
 */
public interface IDateDialogCancelListener {

    /**
     * 對話框被取消
     * @param tag
     *            對話框的標記
     * @param date
     *            日期
     */
    void onCancelled(int tag, Date date);
}
