/*
 * Single callback that TimeOutTimer invokes once, when its delay runs out without being cancelled.
 */
package com.norsarix.appkits.network;

public interface ITimeOutTimerListener {

	
	void onTimeOut();

  
}
