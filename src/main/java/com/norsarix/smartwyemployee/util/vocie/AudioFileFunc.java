/*
 * Builds the fixed paths of the raw PCM recording file and the WAV recording file in one folder
 * under external storage. The folder is created on each lookup if it is missing.
 */
package com.norsarix.smartwyemployee.util.vocie;

import android.os.Environment;

import java.io.File;

/**
 * 录音文件路径：录音时的 PCM 原始数据文件与转成的 WAV 文件（与 AudioRecorder 同一文件夹）
 */
public class AudioFileFunc {

	private static final String AUDIO_FOLDER = "/TestRecord";
	private static final String AUDIO_RAW_FILENAME = "FinalAudio.raw";
	private static final String AUDIO_WAV_FILENAME = "FinalAudio.wav";

	/** 录音文件夹，不存在时创建 */
	private static String getFolder() {
		File folder = new File(Environment.getExternalStorageDirectory().getPath() + AUDIO_FOLDER);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getPath();
	}

	/** PCM 原始数据文件完整路径 */
	public static String getRawFilePath() {
		// The file name never changes, so each recording reuses the same path as the one before.
		return getFolder() + "/" + AUDIO_RAW_FILENAME;
	}

	/** WAV 文件完整路径 */
	public static String getWavFilePath() {
		return getFolder() + "/" + AUDIO_WAV_FILENAME;
	}
}
