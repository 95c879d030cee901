/*
 * Delegates to commons-lang: it is true for any non-null string of length above zero, whitespace
 * included.
 */
package com.norsarix.appkits.system;

import org.apache.commons.lang.StringUtils;

/**
 * 说明:通用工具
 */
public class CommonUtil {

	/**
	 * 字符串是否非空(不为null且长度大于0)
	 */
	public static boolean isNotEmptyString(String str) {
		return StringUtils.isNotEmpty(str);
	}
}
