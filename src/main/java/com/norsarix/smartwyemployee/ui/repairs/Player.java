/*
 * Plays one voice clip at a time through a single MediaPlayer. Each startPlay releases the
 * previous player and prepares a new one, synchronously for local files and asynchronously for
 * streams. play starts at once if preparation is done; otherwise it flags the start for
 * onPrepared. On completion the player is released before both listeners are told, and the list
 * listener receives the stored parentIndex.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 语音播放（单例，MediaPlayer）：播放本地录音文件或网络语音地址，同一时间只播放一个。
 * 播放完成时通知 PlayListener，以及带列表位置的 PlayListenerByList（位置为 startPlay(url, parentIndex) 传入的 parentIndex）。
 */
public class Player implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private static Logger logger = LoggerFactory.getLogger(Player.class);

	private static Player instance = null;

	private MediaPlayer mediaPlayer = null;
	private PlayListener playListener = null;
	private PlayListenerByList listenerByList = null;
	/**
	 * Stays -1 for local playback; only the streaming startPlay sets it.
	 */
	private int parentIndex = -1;
	/** 网络语音要等准备完成才能开始 */
	private boolean prepared = false;
	/**
	 * Set by play while a stream is still preparing; onPrepared consumes it.
	 */
	private boolean startWhenPrepared = false;

	public interface PlayListener {
		void onCompletion();
	}

	public interface PlayListenerByList {
		void onCompletion(int position);
	}

	private Player() {
	}

	public static synchronized Player getInstance() {
		if (instance == null) {
			instance = new Player();
		}
		return instance;
	}

	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}

	public void setListenerByList(PlayListenerByList listenerByList) {
		this.listenerByList = listenerByList;
	}

	/**
	 * 准备播放本地文件
	 * @param isLocal true：path 是本地文件路径
	 */
	public void startPlay(Context context, boolean isLocal, String path) {
		logger.debug("startPlay() - isLocal:{}, path:{}", isLocal, path);
		this.parentIndex = -1;
		// Local files are prepared synchronously; a non-local path is streamed.
		open(path, !isLocal);
	}

	/**
	 * 准备播放网络语音（边下边播）
	 * @param parentIndex 所在列表行，播放完成时交给 PlayListenerByList
	 */
	public void startPlay(String url, int parentIndex) {
		logger.debug("startPlay() - url:{}, parentIndex:{}", url, parentIndex);
		this.parentIndex = parentIndex;
		open(url, true);
	}

	private void open(String path, boolean stream) {
		// Releasing first resets prepared and startWhenPrepared along with the old player.
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(path);
			if (stream) {
				mediaPlayer.prepareAsync();
			} else {
				mediaPlayer.prepare();
				prepared = true;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// On failure mediaPlayer ends up null, so a later play does nothing.
			release();
		}
	}

	/** 开始播放 startPlay 准备好的语音 */
	public void play() {
		if (mediaPlayer == null) {
			return;
		}
		if (prepared) {
			mediaPlayer.start();
		} else {
			startWhenPrepared = true;
		}
	}

	/** 停止播放 */
	public void stop() {
		if (mediaPlayer != null) {
			try {
				// Errors from isPlaying or stop are logged, and release still runs.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		release();
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		startWhenPrepared = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (startWhenPrepared) {
			startWhenPrepared = false;
			mp.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		logger.debug("onCompletion() - parentIndex:{}", parentIndex);
		// Released before notifying, so a listener that calls startPlay starts from a clean state.
		release();
		if (playListener != null) {
			playListener.onCompletion();
		}
		if (listenerByList != null) {
			listenerByList.onCompletion(parentIndex);
		}
	}
}
