/*
 * Callback contract for connectivity changes, with one method for network gained and one for
 * network lost.
 */
package com.norsarix.appkits.network;

public interface INetWorkStatusListener {

	/**
	 * 联网状态
	 * 
	 */
	void onConnect();
	
	/**
	 * 断网状态
	 * 
	 */
	void onUnconnect();

}
