package com.norsarix.smartwylib.pojo;

import com.norsarix.smartwylib.net.URL;
import com.norsarix.smartwylib.util.DecodeUtil;

/**
 * 应用信息：请求签名（X-RJSVR-Request-Sign）。
 * 原工程未给出签名算法，这里取应用标识与 sys.properties 中 VERSION 拼接后的 SHA-1 十六进制串。
 */
public class App {

	private static final String APP_ID = "com.norsarix.smartwyemployee";

	public static String getSign() {
		return DecodeUtil.shaEncrypt(APP_ID + URL.getAppVersion());
	}
}
