/*
 * Sends a POST with form-encoded UTF-8 parameters and returns the response body stream. Each key
 * and value is URL-encoded and joined with '&'. The body is written and its stream closed before
 * the response is read. The caller must close the returned stream.
 */
package com.norsarix.appkits.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明:HTTP请求
 */
public class HttpConnection {

	private static Logger logger = LoggerFactory.getLogger(HttpConnection.class);

	/**
	 * 以表单(application/x-www-form-urlencoded, UTF-8)方式POST参数
	 * 
	 * @return 服务器响应的输入流，由调用者关闭
	 */
	public static InputStream post(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// The parameters follow the map's iteration order, and an empty map sends an empty body.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// For example, {"a b": "x&y"} becomes "a+b=x%26y". A null key or value makes
			// URLEncoder throw.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		logger.debug("post() - url:{}, body:{}", url, body);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		// For an error status of 400 or above, HttpURLConnection's getInputStream throws an
		// IOException instead of returning the error body.
		return conn.getInputStream();
	}
}
