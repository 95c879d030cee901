/*
 * Lets page JavaScript call a method, once this object is registered on a WebView, which logs the
 * call and returns a fixed string.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.webkit.JavascriptInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidToJs
{
	private static Logger logger = LoggerFactory.getLogger(AndroidToJs.class);

	/**
	 * This annotation is what lets JavaScript in the WebView reach this method.
	 */
	@JavascriptInterface
	public String echoHandler() {
		logger.debug("echoHandler() - ");

		return "111";
	}
}
