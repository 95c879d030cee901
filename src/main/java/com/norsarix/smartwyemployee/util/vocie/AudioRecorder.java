/*
 * Handles voice recording for the app. start() and stop() hand the actual capture to the shared
 * AudioRecordFunc instance, while ready() prepares a timestamp-named file slot in a folder on
 * external storage. The same folder is what deleteOldFile() and deleteAllOldFile() clear.
 * isHasAudioRecordingPermission() checks microphone access by briefly recording through
 * AudioRecord with the static settings.
 */
package com.norsarix.smartwyemployee.util.vocie;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioRecorder {

	private static Logger logger = LoggerFactory.getLogger(AudioRecorder.class);
	
	/** 音频源（从音频采集的硬件采集）  */ 
	public static int audioSource = MediaRecorder.AudioSource.MIC;
	/** 设置音频的采样率（每秒钟能够采样的次数）,44100是目前的标准 但是某些设备仍然支持22050，16000，11025   */
	public static int sampleRateInHz = 16000; 
	/** 设置录音的声道，CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道 */
	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	/** 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。 */
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/** 缓冲区字节大小 : 计算最小缓冲区 */
	public static int bufferSizeInBytes = 0; 
	
	private MediaRecorder recorder;
	private String fileName;
	private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/TestRecord";
	
	/**
	 * Holds the result code from the last startRecordAndFile() call.
	 */
	private int mResult;
	//录音
	private void startRecord() {
	    // start and stop both fetch the same singleton, so stop ends the recording that start
	    // began.
	    AudioRecordFunc mRecord = AudioRecordFunc.getInstance();
	    mResult = mRecord.startRecordAndFile();
	}
	
	//停止录音
	private void stopRecord() {
		AudioRecordFunc mRecord = AudioRecordFunc.getInstance();
		mRecord.stopRecordAndFile();
	}
	
	public void ready() {
        File file = new File(fileFolder);
        if (!file.exists()) {
            file.mkdir();
        }

        // The timestamp has one-second resolution, so two ready() calls in the same second produce
        // the same file name.
        fileName = getCurrentDate();
        recorder = new MediaRecorder();
        recorder.setOutputFile(fileFolder + "/" + fileName + ".wav");
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioSamplingRate(sampleRateInHz);
    }

	
	private String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);

        return str;
    }
	
    public void start() {
    	startRecord();
    }

    public void stop() {
    	stopRecord();
    }

    public void deleteOldFile() {
        // Relies on fileName from the last ready(). Before ready() runs, the path ends in
        // "null.wav".
        File file = new File(fileFolder + "/" + fileName + ".wav");
        file.delete();
    }
    
    /**
     * 删除文件夹下面所有的语音文件
     */
	public void deleteAllOldFile() {
		logger.debug("deleteAllOldFile() - 清理文件夹.");
		try {
			File file = new File(fileFolder);
			// Deletes only the folder's direct entries. A non-empty subfolder stays, because
			// File.delete removes only empty directories.
			if (file.isDirectory()) {//处理目录
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					f.delete();
				}
			} else if (file.exists()) {//删除文件
				file.delete();
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}
	
	/* 获取当前声音振幅 */
	public double getAmplitude() {
		return 0;
	}
	
	/** 测试是否能够获得录音权限 */
	public Boolean isHasAudioRecordingPermission(Context context) {
		boolean isHasPermission = false;
		int r = 0;
		
		bufferSizeInBytes = 0;
		// Asks the platform for the minimum buffer for 16000 Hz stereo 16-bit PCM.
		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, 
		    	 channelConfig, audioFormat);
		
		//创建AudioRecord对象
		AudioRecord mAudioRecord = new AudioRecord(audioSource, sampleRateInHz, 
		    	 channelConfig, audioFormat, bufferSizeInBytes);
		
		try {
			mAudioRecord.startRecording();//开始录音
			short[] buffer = new short[bufferSizeInBytes]; 
			
			// read returns the number of shorts read or a negative error code. Any positive count
			// is taken as proof of permission.
			r = mAudioRecord.read(buffer, 0, bufferSizeInBytes);
			logger.debug("isHasAudioRecordingPermission() r:{}", r);
			
			if (r > 0) {
				isHasPermission = true;
			}
			
			mAudioRecord.stop();
			mAudioRecord.release();
		} catch (Exception ex) {
			// If startRecording or read throws, the method returns false.
			logger.error(ex.getMessage(), ex);
		}
		
		return isHasPermission;
	}
	
	/** 获取wav文件完整路径(含文件名) */
	public String getFilePath() {
		// The path comes from AudioFileFunc, not from fileFolder or fileName.
		return AudioFileFunc.getWavFilePath();
	}

}
