/*
 * Reports whether the active network exists and is connected.
 */
package com.norsarix.appkits.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 说明:网络状态
 */
public class Network {

	/**
	 * 当前是否有可用(已连接)的网络
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no active network, so the result is false.
		return info != null && info.isConnected();
	}
}
