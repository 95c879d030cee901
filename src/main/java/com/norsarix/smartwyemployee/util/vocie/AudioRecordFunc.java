/*
 * Records microphone audio with AudioRecord on a background thread into a raw PCM file, then puts
 * a 44-byte WAV header in front of that data when recording stops. One synchronized singleton owns
 * the recorder, and startRecordAndFile must come before stopRecordAndFile. The volatile isRecord
 * flag is the only signal between the caller and the writer thread.
 */
package com.norsarix.smartwyemployee.util.vocie;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 录音（单例）：用 AudioRecord 采集麦克风的 PCM 数据写入原始文件，停止时转成 WAV 文件（AudioFileFunc 的路径）。
 * 采集参数取 AudioRecorder 的音频源、采样率、声道与数据格式。
 */
public class AudioRecordFunc {
	private static Logger logger = LoggerFactory.getLogger(AudioRecordFunc.class);

	/** 开始录音成功 */
	public static final int SUCCESS = 1000;
	/** 正在录音 */
	public static final int E_STATE_RECODING = 1002;
	/** 麦克风无法使用 */
	public static final int E_UNKOWN = 1003;

	private static AudioRecordFunc instance = null;

	private AudioRecord audioRecord = null;
	private Thread recordThread = null;
	/**
	 * Volatile so the writer thread sees the stop request that stopRecordAndFile sets on another
	 * thread.
	 */
	private volatile boolean isRecord = false;
	/**
	 * Shared with the writer thread, which sizes its read buffer from this value.
	 */
	private int bufferSizeInBytes = 0;

	private AudioRecordFunc() {
	}

	public static synchronized AudioRecordFunc getInstance() {
		if (instance == null) {
			instance = new AudioRecordFunc();
		}
		return instance;
	}

	/**
	 * 开始录音，数据写入 AudioFileFunc.getRawFilePath()
	 * @return SUCCESS、E_STATE_RECODING 或 E_UNKOWN
	 */
	public synchronized int startRecordAndFile() {
		// A second start while recording is refused instead of opening another AudioRecord.
		if (isRecord) {
			return E_STATE_RECODING;
		}
		try {
			// Example: at 16000 Hz mono the floor below is 16000*1*2/10 = 3200 bytes, and a larger
			// platform minimum wins over it.
			bufferSizeInBytes = AudioRecord.getMinBufferSize(AudioRecorder.sampleRateInHz,
					AudioRecorder.channelConfig, AudioRecorder.audioFormat);
			// 至少一次取 0.1 秒的数据
			bufferSizeInBytes = Math.max(bufferSizeInBytes, AudioRecorder.sampleRateInHz * channels() * 2 / 10);
			audioRecord = new AudioRecord(AudioRecorder.audioSource, AudioRecorder.sampleRateInHz,
					AudioRecorder.channelConfig, AudioRecorder.audioFormat, bufferSizeInBytes);
			audioRecord.startRecording();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Frees a half-built recorder so the next start begins from nothing; isRecord stays
			// false.
			release();
			return E_UNKOWN;
		}
		// Set only after recording has started and before the thread runs, so the writer loop does
		// not exit at once.
		isRecord = true;
		final String rawPath = AudioFileFunc.getRawFilePath();
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeRawData(rawPath);
			}
		});
		recordThread.start();
		return SUCCESS;
	}

	/** 停止录音，把原始数据转成 WAV 文件（返回时文件已写完） */
	public synchronized void stopRecordAndFile() {
		if (!isRecord) {
			return;
		}
		// Clearing the flag ends the writer loop. Joining then waits until the raw file is closed,
		// so the recorder is not released during a read and the copy sees all of the data.
		isRecord = false;
		try {
			recordThread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the stop then goes on without waiting any longer.
			Thread.currentThread().interrupt();
		}
		recordThread = null;
		release();
		copyWaveFile(AudioFileFunc.getRawFilePath(), AudioFileFunc.getWavFilePath());
	}

	private void release() {
		if (audioRecord != null) {
			try {
				// stop() can throw if recording never started, so its failure is logged and
				// release still runs.
				audioRecord.stop();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			audioRecord.release();
			audioRecord = null;
		}
	}

	private static int channels() {
		// Any channel setting other than stereo counts as one channel.
		return AudioRecorder.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
	}

	/** 录音线程：读麦克风数据写入原始文件，直到停止 */
	private void writeRawData(String rawPath) {
		byte[] audiodata = new byte[bufferSizeInBytes];
		OutputStream out = null;
		try {
			// Opened without append, so each recording overwrites the previous raw file.
			out = new FileOutputStream(rawPath);
			while (isRecord) {
				// Blocks until data arrives. A negative result is an error code and ends the loop.
				int readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
				if (readsize < 0) {
					logger.error("writeRawData() - read:{}", readsize);
					break;
				}
				out.write(audiodata, 0, readsize);
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
	}

	/** 原始 PCM 数据加上 WAV 文件头 */
	private void copyWaveFile(String inFilename, String outFilename) {
		long longSampleRate = AudioRecorder.sampleRateInHz;
		int channels = channels();
		// Bytes per second for 16-bit samples: for example, 16000 Hz stereo gives 16*16000*2/8 =
		// 64000.
		long byteRate = 16 * longSampleRate * channels / 8;
		byte[] data = new byte[8192];
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(inFilename);
			out = new FileOutputStream(outFilename);
			long totalAudioLen = new java.io.File(inFilename).length();
			// The RIFF size is the data length plus 36, which is the 44-byte header minus the 8
			// bytes of the RIFF id and its size field.
			writeWaveFileHeader(out, totalAudioLen, totalAudioLen + 36, longSampleRate, channels, byteRate);
			// Copies until read returns -1 at end of file.
			for (int n; (n = in.read(data)) > 0; ) {
				out.write(data, 0, n);
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	private void writeWaveFileHeader(OutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate,
			int channels, long byteRate) throws IOException {
		byte[] header = new byte[44];
		header[0] = 'R';
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		putInt(header, 4, totalDataLen);
		header[8] = 'W';
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		header[12] = 'f';
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';
		putInt(header, 16, 16); // fmt 块大小
		// Bytes 21, 23, 33 and 35, the high bytes of 2-byte fields, stay zero from array
		// initialization.
		header[20] = 1; // PCM
		header[22] = (byte) channels;
		putInt(header, 24, longSampleRate);
		putInt(header, 28, byteRate);
		header[32] = (byte) (channels * 16 / 8); // 块对齐
		header[34] = 16; // 每个样本位数
		header[36] = 'd';
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		putInt(header, 40, totalAudioLen);
		out.write(header, 0, 44);
	}

	private static void putInt(byte[] header, int offset, long value) {
		for (int i = 0; i < 4; i++) {
			// Writes the low 4 bytes in little-endian order, as WAV requires: 32000 (0x7D00)
			// becomes 00 7D 00 00.
			header[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
		}
	}
}
