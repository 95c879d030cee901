/*
 * Builds an update prompt but does not show it. The positive button starts DownloadService with
 * the APK URL as an extra, then calls the optional positive listener. The negative button exists
 * only when cancelable and only forwards to the negative listener. Listeners are read at click
 * time, so they may be set before or after CreateBuilder. dismissDialog acts only on the dialog
 * from the latest CreateBuilder call.
 */
package com.norsarix.appkits.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norsarix.appkits.R;
import com.norsarix.appkits.service.DownloadService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 建立更新通知的對話視窗: 按下確認鈕開始下載新版 apk，按下取消鈕關閉
 */
public class CustomDialog {

    private static Logger logger = LoggerFactory.getLogger(CustomDialog.class);

    private AlertDialog dialog = null;
    private INegativeListener negativeListener;
    private IPositiveListener positiveListener;

    public void setNegativeListener(INegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(IPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * 關閉對話視窗
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 建立對話視窗
     *
     * @param context
     * @param message
     *            更新的資訊內容
     * @param title
     *            標題
     * @param apkUrl
     *            新版 APK 的下載網址
     * @param cancelable
     *            是否可以取消 (有取消鈕)
     * @return 尚未顯示的對話視窗
     */
    public AlertDialog CreateBuilder(final Context context, String message, String title, final String apkUrl,
                                     boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // When false, the back key cannot close the prompt and there is no cancel button, so the
        // user must take the download.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(R.string.dialogPositiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                logger.debug("onPositiveClick - apkUrl:{}", apkUrl);
                // 前往 apk 下載與更新
                Intent it = new Intent(context, DownloadService.class);
                it.putExtra(Constants.APK_DOWNLOAD_URL, apkUrl);
                // The service runs apart from this dialog, so the download continues after the
                // dialog closes.
                context.startService(it);
                if (positiveListener != null) {
                    positiveListener.onPositiveClick(d, which);
                }
            }
        });
        if (cancelable) {
            builder.setNegativeButton(R.string.dialogNegativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (negativeListener != null) {
                        negativeListener.onNegativeClick(d, which);
                    }
                }
            });
        }
        // This overwrites the stored reference; an earlier dialog built by this object can no
        // longer be closed through dismissDialog.
        dialog = builder.create();
        return dialog;
    }
}
