/*
 * Converts hex text to bytes and integers to uppercase hex.
 */
package com.norsarix.appkits.system;

/**
 * 说明:数据转换工具
 */
public class DataUtil {

	/**
	 * 十六进制字符串转字节数组，如"2A004F79" -> {0x2A, 0x00, 0x4F, 0x79}
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// An odd length drops the last character ("ABC" gives {0xAB}); "FF" casts to -1; non-hex
		// text throws NumberFormatException.
		int len = hexString.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * 整数转十六进制字符串(大写)
	 */
	public static String intToHexString(int value) {
		// Negative values give two's complement, e.g. -1 gives FFFFFFFF.
		return Integer.toHexString(value).toUpperCase();
	}
}
