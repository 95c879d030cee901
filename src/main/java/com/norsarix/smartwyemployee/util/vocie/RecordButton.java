/*
 * Turns a press on the button into a recording session. A press starts the given AudioRecorder and
 * shows a dialog whose image follows the microphone level, and dragging above the button switches
 * to cancel mode. Release stops recording and either discards the file or hands its path to the
 * listener. State lives in recording and canceling and is changed on the main thread; without
 * setAudioRecord, presses do nothing.
 */
package com.norsarix.smartwyemployee.util.vocie;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按住录音按钮：按下时用给定的 AudioRecorder 开始录音并显示录音浮层（dialog_record，音量动画），
 * 手指上移到按钮上方松开则取消，松开时停止录音；录音不足 1 秒提示太短，否则把录音文件交给 RecordListener.recordEnd。
 */
public class RecordButton extends Button {
	private static Logger logger = LoggerFactory.getLogger(RecordButton.class);

	/** 最短录音时长(ms) */
	private static final long MIN_RECORD_TIME = 1000;
	/** 上移超过这个距离(px)松开即取消 */
	private static final int CANCEL_DISTANCE = 100;
	/** 音量动画刷新间隔(ms) */
	private static final long VOLUME_INTERVAL = 200;

	private static final int[] VOLUME_RES = { R.drawable.record_animate_01, R.drawable.record_animate_02,
			R.drawable.record_animate_03, R.drawable.record_animate_04, R.drawable.record_animate_05,
			R.drawable.record_animate_06, R.drawable.record_animate_07, R.drawable.record_animate_08,
			R.drawable.record_animate_09, R.drawable.record_animate_10, R.drawable.record_animate_11,
			R.drawable.record_animate_12, R.drawable.record_animate_13, R.drawable.record_animate_14 };

	private TextView infoTextView = null;
	private AudioRecorder audioRecorder = null;
	private RecordListener recordListener = null;

	private Dialog recordDialog = null;
	private ImageView dialogImg = null;
	private TextView dialogTxt = null;

	/**
	 * True from a press that started recording until finishRecord runs; it blocks a second start
	 * or stop.
	 */
	private boolean recording = false;
	/**
	 * The cancel mode chosen by the last move, read when the finger is lifted.
	 */
	private boolean canceling = false;
	private long startTime = 0;
	/**
	 * Main-looper handler for the level refresh and for the delayed dismiss.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface RecordListener {
		void recordEnd(String filePath);
	}

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setInfoTextView(TextView infoTextView) {
		this.infoTextView = infoTextView;
	}

	public void setAudioRecord(AudioRecorder audioRecorder) {
		this.audioRecorder = audioRecorder;
	}

	public void setRecordListener(RecordListener recordListener) {
		this.recordListener = recordListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			if (recording) {
				// Y is relative to the button's top, so dragging more than 100 px above the button
				// enters cancel mode and dragging back leaves it.
				setCanceling(event.getY() < -CANCEL_DISTANCE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger obeys the current cancel mode, while a system cancel always
			// discards the recording.
			finishRecord(canceling);
			break;
		case MotionEvent.ACTION_CANCEL:
			finishRecord(true);
			break;
		default:
			break;
		}
		// Consumes every event so the button keeps receiving moves and the release that follow a
		// press.
		return true;
	}

	private void startRecord() {
		if (recording || audioRecorder == null) {
			return;
		}
		audioRecorder.ready();
		audioRecorder.start();
		recording = true;
		canceling = false;
		// Start time for the minimum-length check in finishRecord.
		startTime = System.currentTimeMillis();
		showInfo("松开 结束");
		showDialog();
		// The first level refresh comes after 200 ms; volumeUpdater then schedules itself again.
		handler.postDelayed(volumeUpdater, VOLUME_INTERVAL);
	}

	private void finishRecord(boolean cancel) {
		if (!recording) {
			return;
		}
		recording = false;
		// Stops the level refresh before stopping the recorder.
		handler.removeCallbacks(volumeUpdater);
		audioRecorder.stop();
		showInfo("按住 说话");
		long time = System.currentTimeMillis() - startTime;
		logger.debug("finishRecord() - cancel:{}, time:{}", cancel, time);
		if (cancel) {
			audioRecorder.deleteOldFile();
			dismissDialog();
		} else if (time < MIN_RECORD_TIME) {
			// For example, releasing after 600 ms deletes the file and shows the too-short image
			// for one second before closing the dialog; the listener is not called.
			audioRecorder.deleteOldFile();
			dialogImg.setImageResource(R.drawable.voice_to_short);
			dialogTxt.setText("录音时间太短");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
				}
			}, 1000);
		} else {
			dismissDialog();
			if (recordListener != null) {
				// Only recordings of at least 1000 ms that were not canceled reach the listener.
				recordListener.recordEnd(audioRecorder.getFilePath());
			}
		}
	}

	private void setCanceling(boolean cancel) {
		// Only a change of mode updates the dialog, so repeated moves do not reset the image.
		if (canceling == cancel) {
			return;
		}
		canceling = cancel;
		if (cancel) {
			dialogImg.setImageResource(R.drawable.record_cancel);
			dialogTxt.setText("松开手指，取消发送");
		} else {
			// Leaving cancel mode shows the lowest level until the next refresh.
			dialogImg.setImageResource(VOLUME_RES[0]);
			dialogTxt.setText("手指上滑，取消发送");
		}
	}

	private final Runnable volumeUpdater = new Runnable() {
		@Override
		public void run() {
			if (!recording) {
				return;
			}
			// While canceling, the cancel image stays in place and only the rescheduling goes on.
			if (!canceling) {
				// 振幅 0～32767 对应 14 级
				int level = (int) (audioRecorder.getAmplitude() * VOLUME_RES.length / 32768);
				// For example, amplitude 16384 gives 16384*14/32768 = 7, the eighth image; the
				// clamp keeps the index within 0 to 13.
				dialogImg.setImageResource(VOLUME_RES[Math.max(0, Math.min(VOLUME_RES.length - 1, level))]);
			}
			handler.postDelayed(this, VOLUME_INTERVAL);
		}
	};

	private void showInfo(String text) {
		if (infoTextView != null) {
			infoTextView.setText(text);
		}
	}

	private void showDialog() {
		// The dialog and its views are built once on first use and reused for every later
		// recording.
		if (recordDialog == null) {
			recordDialog = new Dialog(getContext());
			recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			recordDialog.setContentView(R.layout.dialog_record);
			// A transparent window background so only the layout's own content shows.
			recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialogImg = (ImageView) recordDialog.findViewById(R.id.record_dialog_img);
			dialogTxt = (TextView) recordDialog.findViewById(R.id.record_dialog_txt);
		}
		dialogImg.setImageResource(VOLUME_RES[0]);
		dialogTxt.setText("手指上滑，取消发送");
		recordDialog.show();
	}

	private void dismissDialog() {
		if (recordDialog != null && recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
	}
}
