/*
 * Finds the external storage root path and caches it with a trailing separator, but only while
 * storage was mounted when the class loaded.
 */
package com.norsarix.appkits.resource;

import android.os.Environment;

import java.io.File;

public class SDCard {
	private static String SDCARD_PATH = null;
	
	public static boolean IS_MOUNTED =  Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	
	/**
	 * 获取SD卡的绝对路径，以File.separator(/)结尾
	 */
	public static String getSDCardPath() {
		String sdcardPath = null;
		
		if( IS_MOUNTED) {
			if (SDCARD_PATH != null) {
				sdcardPath = SDCARD_PATH;
			} else {
				File directory = Environment.getExternalStorageDirectory();
				sdcardPath = directory.getAbsolutePath();
				
				// Appends a separator only if it is missing, e.g. "/sdcard" becomes "/sdcard/";
				// the cached copy keeps that form.
				sdcardPath += sdcardPath.endsWith(File.separator) ? "" : File.separator;
				SDCARD_PATH = sdcardPath;
			}
		}
		
		return sdcardPath;
	}

}
