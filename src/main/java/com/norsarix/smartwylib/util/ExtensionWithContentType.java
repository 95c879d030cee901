package com.norsarix.smartwylib.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文件扩展名与 Content-Type 的对应
 */
public class ExtensionWithContentType {

	private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

	private static final Map<String, String> TYPES = new HashMap<String, String>();

	static {
		TYPES.put("jpg", "image/jpeg");
		TYPES.put("jpeg", "image/jpeg");
		TYPES.put("png", "image/png");
		TYPES.put("gif", "image/gif");
		TYPES.put("bmp", "image/bmp");
		TYPES.put("wav", "audio/x-wav");
		TYPES.put("amr", "audio/amr");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("mp4", "video/mp4");
		TYPES.put("txt", "text/plain");
		TYPES.put("json", "application/json");
		TYPES.put("xml", "text/xml");
		TYPES.put("html", "text/html");
		TYPES.put("pdf", "application/pdf");
		TYPES.put("zip", "application/zip");
		TYPES.put("apk", "application/vnd.android.package-archive");
	}

	/**
	 * 按文件扩展名取 Content-Type，未知扩展名为 application/octet-stream
	 */
	public static String getContentTypeByFileName(String fileName) {
		int index = fileName.lastIndexOf('.');
		if (index < 0) {
			return DEFAULT_CONTENT_TYPE;
		}
		String type = TYPES.get(fileName.substring(index + 1).toLowerCase(Locale.ENGLISH));
		return type != null ? type : DEFAULT_CONTENT_TYPE;
	}
}
