/*
 * Delegates blank checks to commons-lang.
 */
package com.norsarix.appkits.system;

/**
 * 说明:字符串工具
 */
public class StringUtils {

	/**
	 * 是否为空: null、""或只含空白字符
	 */
	public static boolean isBlank(String str) {
		// Fully qualified, because StringUtils here means this class and would recurse.
		return org.apache.commons.lang.StringUtils.isBlank(str);
	}
}
