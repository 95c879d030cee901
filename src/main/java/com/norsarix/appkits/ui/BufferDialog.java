/*
 * A progress dialog that closes itself after a timeout. onStart posts a timer to the main looper
 * and onStop removes it. If the timer fires while the dialog is still showing, it calls the
 * listener and then dismisses. Instances come only from createProgressDialog, which sets the
 * message, timeout and listener.
 */
package com.norsarix.appkits.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明:带超时的等待框。显示后超过指定时间仍未关闭，则在UI线程回调OnTimeOutListener并关闭
 */
public class BufferDialog extends ProgressDialog {

	private static Logger logger = LoggerFactory.getLogger(BufferDialog.class);

	/**
	 * Bound to the main looper, so the listener runs on the UI thread whichever thread shows the
	 * dialog.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long timeOut = 0;
	private OnTimeOutListener onTimeOutListener = null;

	private final Runnable timeOutTask = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				logger.debug("onTimeOut - timeOut:{}", timeOut);
				if (onTimeOutListener != null) {
					// The listener runs before dismiss, so it still sees the dialog showing.
					onTimeOutListener.onTimeOut(BufferDialog.this);
				}
				dismiss();
			}
		}
	};

	/**
	 * 超时监听
	 */
	public interface OnTimeOutListener {
		void onTimeOut(ProgressDialog dialog);
	}

	/**
	 * 创建等待框
	 * 
	 * @param context
	 * @param timeOut 超时时间(毫秒)
	 * @param msgResId 提示文字
	 * @param listener 超时回调(UI线程)
	 */
	public static BufferDialog createProgressDialog(Context context, long timeOut, int msgResId,
			OnTimeOutListener listener) {
		BufferDialog dialog = new BufferDialog(context);
		dialog.setMessage(context.getText(msgResId));
		// A timeout of 0 fires right after showing; each show restarts the full wait.
		dialog.timeOut = timeOut;
		dialog.onTimeOutListener = listener;
		return dialog;
	}

	private BufferDialog(Context context) {
		super(context);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 显示时开始计时
		handler.postDelayed(timeOutTask, timeOut);
	}

	@Override
	protected void onStop() {
		// 关闭时停止计时
		handler.removeCallbacks(timeOutTask);
		super.onStop();
	}
}
