/*
 * An Android broadcast receiver that asks Network.isAvailable for the current connectivity on each
 * broadcast. It logs the result and passes it to one optional listener, calling onConnect when the
 * network is available and onUnconnect when it is not.
 */
package com.norsarix.appkits.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: 联网状态广播接收器
 */
public class NetWorkConnectionReceiver extends BroadcastReceiver {

	private static Logger logger = LoggerFactory.getLogger(NetWorkConnectionReceiver.class);
	
	private INetWorkStatusListener iNetWorkStatusListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		boolean availabled = Network.isAvailable(context);

		logger.debug("onReceive networkinfo.isAvailable:{}", availabled);

		// With no listener set, the broadcast is only logged.
		if (iNetWorkStatusListener != null) {

			if (availabled)
				iNetWorkStatusListener.onConnect();
			else
				iNetWorkStatusListener.onUnconnect();

		}

	}

	/**
	 * 手动设置联网状态监听事件
	 * 
	 * @param iNetWorkStatusListener
	 */
	public void setNetWorkStatusListener(INetWorkStatusListener iNetWorkStatusListener) {
		// Replaces any earlier listener, so only one is ever notified; passing null stops
		// forwarding.
		this.iNetWorkStatusListener = iNetWorkStatusListener;
	}

}
