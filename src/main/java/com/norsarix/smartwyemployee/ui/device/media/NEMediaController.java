/*
 * Holds a back-reference to an NEVideoView, set by NEVideoView.setMediaController and cleared by
 * NEVideoView.destroy; its own destroy pauses that player first, then drops both references.
 */
package com.norsarix.smartwyemployee.ui.device.media;

import android.content.Context;

/**
 * 播放控制：与 NEVideoView 绑定（播放、暂停），随界面销毁解绑
 */
public class NEMediaController {

	private Context mContext = null;
	private NEVideoView mPlayer = null;

	public NEMediaController(Context context) {
		mContext = context;
	}

	void setMediaPlayer(NEVideoView player) {
		mPlayer = player;
	}

	public void destroy() {
		if (mPlayer != null) {
			mPlayer.pause();
			mPlayer = null;
		}
		mContext = null;
	}
}
