/*
 * Keeps a static handle to the running Application, set in onCreate and null before then, plus a
 * static slot for an Activity class that other code sets and reads.
 */
package com.norsarix.smartwylib.base;

import android.app.Activity;
import android.app.Application;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseApplication extends Application {
	public static BaseApplication ctx;
	private static Logger logger = LoggerFactory.getLogger(BaseApplication.class);
	private static Class<? extends Activity> pushActivity = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
	}
	
	public static Class<? extends Activity> getPushActivity() {
		return pushActivity;
	}

	public static void setPushActivity(Class<? extends Activity> pushActivity) {
		BaseApplication.pushActivity = pushActivity;
	}
}
