/*
 * A Timer that starts its task as soon as it is built, then repeats it with a fixed delay of 5000
 * ms between starts until it is cancelled.
 */
package com.norsarix.appkits.network;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Title: 联网间隔 timer
 */
public class NetQequestTimer extends Timer {

	private final int TIMEOUT = 0; // 第一次发送间隔
	private final int DELAY_TIME = 5 * 1000; // 轮询时间

	public NetQequestTimer(TimerTask timerTask) {
		schedule(timerTask, TIMEOUT, DELAY_TIME);
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
	
}
