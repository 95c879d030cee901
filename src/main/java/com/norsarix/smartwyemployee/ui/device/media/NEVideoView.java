/*
 * Each setVideoPath releases the previous NELivePlayer, builds a new one from the current settings
 * and prepares it asynchronously. Two flags are tracked separately: mTargetPlaying records whether
 * start was requested, and mPrepared records whether the player is ready. Playback begins only
 * when both hold, whichever comes last. Completion, errors, pause and destroy clear the request.
 * Window visibility pauses or resumes the player unless background play is enabled.
 */
package com.norsarix.smartwyemployee.ui.device.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.neliveplayer.sdk.NELivePlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频播放视图：用 NELivePlayer 打开流地址，准备好后通知 VideoViewListener 并开始播放，播放结束交给 OnCompletionListener
 */
public class NEVideoView extends FrameLayout {

	private static Logger logger = LoggerFactory.getLogger(NEVideoView.class);

	/** 播放器准备好（流已应答） */
	public interface VideoViewListener {
		void onPrepared();
	}

	private NELivePlayer mMediaPlayer = null;
	private NEMediaController mMediaController = null;
	private VideoViewListener mVideoViewListener = null;
	private NELivePlayer.OnCompletionListener mOnCompletionListener = null;

	/**
	 * Buffer strategy and hardware decoding are read only when setVideoPath builds a player, so
	 * set them before calling it; later changes wait for the next path.
	 */
	private int mBufferStrategy = 0;
	// livestream / videoondemand / localaudio
	private String mMediaType = null;
	private boolean mHardwareDecoder = false;
	private boolean mEnableBackgroundPlay = false;

	private boolean mPrepared = false;
	// start() 已调用：准备好后即播放
	private boolean mTargetPlaying = false;

	public NEVideoView(Context context) {
		super(context);
	}

	public NEVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBufferStrategy(int bufferStrategy) {
		mBufferStrategy = bufferStrategy;
	}

	public void setMediaController(NEMediaController controller) {
		mMediaController = controller;
		// Links both ways, so the controller's destroy can pause this view.
		controller.setMediaPlayer(this);
	}

	public void setVideoViewListener(VideoViewListener listener) {
		mVideoViewListener = listener;
	}

	public void setOnCompletionListener(NELivePlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setMediaType(String mediaType) {
		mMediaType = mediaType;
	}

	public void setHardwareDecoder(boolean hardwareDecoder) {
		mHardwareDecoder = hardwareDecoder;
	}

	public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
		mEnableBackgroundPlay = enableBackgroundPlay;
	}

	/** 打开流地址（先释放上一个） */
	public void setVideoPath(String path) {
		logger.debug("setVideoPath() - path:{}, mediaType:{}", path, mMediaType);
		// Releases first, so at most one player exists and mPrepared is reset for the new stream.
		release();
		mMediaPlayer = new NELivePlayer();
		mMediaPlayer.setBufferStrategy(mBufferStrategy);
		mMediaPlayer.setHardwareDecoder(mHardwareDecoder);
		mMediaPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
			@Override
			public void onPrepared(NELivePlayer mp) {
				// The flag is set before the listener runs, so a start() called from inside
				// onPrepared plays at once.
				mPrepared = true;
				if (mVideoViewListener != null) {
					mVideoViewListener.onPrepared();
				}
				if (mTargetPlaying) {
					mp.start();
				}
			}
		});
		mMediaPlayer.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
			@Override
			public void onCompletion(NELivePlayer mp) {
				// Clearing the request keeps a later return to the foreground from restarting a
				// finished stream.
				mTargetPlaying = false;
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(mp);
				}
			}
		});
		mMediaPlayer.setOnErrorListener(new NELivePlayer.OnErrorListener() {
			@Override
			public boolean onError(NELivePlayer mp, int what, int extra) {
				logger.error("onError() - what:{}, extra:{}", what, extra);
				// Same reset on error, so visibility changes do not try to resume a failed stream.
				mTargetPlaying = false;
				return true;
			}
		});
		mMediaPlayer.setDataSource(path);
		mMediaPlayer.prepareAsync();
	}

	public void start() {
		mTargetPlaying = true;
		// Before preparation this only records the request; onPrepared then starts playback.
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.start();
		}
	}

	public void pause() {
		mTargetPlaying = false;
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
	}

	/** 不允许后台播放时，视图不可见就暂停，回到前台继续 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Nothing happens without a prepared player, and visibility is ignored when background
		// play is on.
		if (!mEnableBackgroundPlay && mMediaPlayer != null && mPrepared) {
			if (visibility == VISIBLE && mTargetPlaying) {
				mMediaPlayer.start();
			} else {
				// Every other case pauses: INVISIBLE, GONE, or VISIBLE without a start request.
				mMediaPlayer.pause();
			}
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
	}

	public void destroy() {
		logger.debug("destroy() - ");
		mTargetPlaying = false;
		release();
		if (mMediaController != null) {
			mMediaController.setMediaPlayer(null);
			mMediaController = null;
		}
	}
}
