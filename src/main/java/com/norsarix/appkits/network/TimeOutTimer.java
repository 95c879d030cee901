/*
 * A one-shot timeout: building it starts a Timer that calls the listener's onTimeOut once after
 * oTime ms, unless cancelTimer runs first.
 */
package com.norsarix.appkits.network;

import java.util.Timer;
import java.util.TimerTask;

public class TimeOutTimer {

	private Timer timer = null;

	private int outTime = 5 * 1000;

	private ITimeOutTimerListener iTimeOutTimerListener = null;

	public TimeOutTimer(int oTime, ITimeOutTimerListener listener) {

		this.outTime = oTime;

		this.iTimeOutTimerListener = listener;

		initTimer();
	}

	private void initTimer() {

		timer = new Timer();

		final TimerTask timerTast = new TimerTask() {
			public void run() {

				if (iTimeOutTimerListener != null) {
					iTimeOutTimerListener.onTimeOut();
				}

			}
		};

		// Scheduled once with no period, so onTimeOut fires at most one time.
		timer.schedule(timerTast, outTime);

	}

	public void cancelTimer() {

		// After the first call the timer is null, so repeated calls do nothing and the timeout
		// can't be restarted.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}
}
