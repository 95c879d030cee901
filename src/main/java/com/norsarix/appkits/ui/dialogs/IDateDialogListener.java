package com.norsarix.appkits.ui.dialogs;

import java.util.Date;

/**
 * 日期對話框按鈕Listener
 *
 */
public interface IDateDialogListener {

    /**
     * 正面按鈕事件
     * @param tag
     *            對話框的標記
     * @param date
     *            日期
     */
    void onPositiveButtonClicked(int tag, Date date);

    /**
     * 反面按鈕事件
     * @param tag
     *            對話框的標記
     * @param date
     *            日期
     */
    void onNegativeButtonClicked(int tag, Date date);
}
