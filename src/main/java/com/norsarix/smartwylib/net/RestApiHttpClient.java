/*
 * Sends JSON, form, multipart and file requests to a REST server and returns each response body as
 * a string. Each method that sends a request builds a fresh client and request, fills in the
 * common headers, and executes the request. It logs a warning for any status other than 200 and
 * still returns the body. Most methods use the older commons-httpclient API and set headers
 * through the chain of setHead overloads, while patch and delete use the HttpComponents client and
 * write the same headers inline. ACCESS_TOKEN and AREA_ID are shared mutable statics read when
 * headers are built, so they must be set before the requests that depend on them.
 */
package com.norsarix.smartwylib.net;

import com.norsarix.smartwylib.pojo.App;
import com.norsarix.smartwylib.util.ExtensionWithContentType;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestApiHttpClient {

	private static Logger logger = LoggerFactory.getLogger(RestApiHttpClient.class);
	private static final String CONTENT_TYPE_JSON = "application/json";
	/**
	 * Used both to encode JSON request bodies and as the default content charset on
	 * commons-httpclient requests.
	 */
	private static final String CHARSET = "UTF-8";
	
	/**
	 * Sent as the x-access-token header on every request; it stays empty until a caller assigns
	 * it, and since it is static, all threads and callers share the same value.
	 */
	public static String ACCESS_TOKEN = "";
	/**
	 * Sent as x-area-id on every request, starting at "1" until reassigned.
	 */
	public static String AREA_ID = "1";

	/**
	 * Passes isMasterSigned as false, so setHead adds no X-RJSVR-Request-Sign header.
	 */
	public static String post(String url, String json) throws HttpException, IOException {
		return post(url, json, false);
	}

	/**
	 * 
	 * @param url
	 * @param json
	 * @param isMasterSigned
	 * @return 响应体
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String post(String url, String json, boolean isMasterSigned) throws HttpException, IOException {
		logger.debug("post() - url: {}, json: {}, isMasterSigned: {}", url, json, isMasterSigned);
		HttpClient client = new HttpClient();
		PostMethod httppost = new PostMethod(url);

		try {
			// The content type is given explicitly because setHead leaves Content-Type unset for a
			// PostMethod. Here isMasterSigned is the only path in the setHead chain that can add
			// the signature header.
			setHead(httppost, CONTENT_TYPE_JSON, null, isMasterSigned);
			 
			// A null json sends the POST with no body rather than failing.
			if (json != null) {
				StringRequestEntity sre = new StringRequestEntity(json, CONTENT_TYPE_JSON, CHARSET);
				httppost.setRequestEntity(sre);
			}

			int statusCode = client.executeMethod(httppost);
			logger.debug("post() - statusCode: {}", statusCode);
			// Any status but 200 only logs a warning; a 201 with a body still returns that body to
			// the caller, who must inspect it for errors.
			if (statusCode != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + httppost.getStatusLine());
			}
			// The body is read inside the try block because the finally clause releases the
			// connection, after which the response stream can no longer be read.
			return proResponseBody(httppost.getResponseBodyAsString());
		} finally {
			// 释放连接
			httppost.releaseConnection();
		}
	}

	// 上传文件
	public static String postByParts(String url, Part[] parts, boolean isAppSigned) throws HttpException, IOException {
		logger.debug("post() - url: {}, parts: {}, isAppSigned: {}", url, parts, isAppSigned);
		HttpClient client = new HttpClient();
		PostMethod httppost = new PostMethod(url);

		try {
			// No content type is passed, and setHead skips the JSON default for a PostMethod, so
			// the multipart entity supplies its own type with the boundary.
			setHead(httppost);

			if (parts != null) {
				// The multipart entity takes the method's params so that part encoding follows the
				// charset set by setHead.
				httppost.setRequestEntity(new MultipartRequestEntity(parts, httppost.getParams()));
			}

			if (client.executeMethod(httppost) != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + httppost.getStatusLine());
			}
			return proResponseBody(httppost.getResponseBodyAsString());
		} finally {
			// 释放连接
			httppost.releaseConnection();
		}
	}

	public static String postByNameValuePair(String url, NameValuePair[] parts) throws HttpException, IOException {
		// Delegates with false; the form-encoded body is built by setRequestBody below.
		return postByNameValuePair(url, parts, false);
	}

	/** 上传参数 */
	public static String postByNameValuePair(String url, NameValuePair[] parts, boolean isAppSigned) throws HttpException, IOException {
		logger.debug("post() - url: {}, parts: {}", url, parts);
		HttpClient client = new HttpClient();
		PostMethod httppost = new PostMethod(url);

		try {
			// Content-Type is left for the form body to supply, because setHead does not force
			// JSON on a PostMethod.
			setHead(httppost);

			if (parts != null) {
				httppost.setRequestBody(parts);
			}

			if (client.executeMethod(httppost) != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + httppost.getStatusLine());
			}
			return proResponseBody(httppost.getResponseBodyAsString());
		} finally {
			// 释放连接
			httppost.releaseConnection();
		}
	}

	public static String get(String url) throws HttpException, IOException {
		logger.debug("get() - url: {}", url);
		HttpClient client = new HttpClient();
		GetMethod httpget = new GetMethod(url);
		// Headers are set before the try block. A GetMethod is not a PostMethod, so it gets
		// Content-Type application/json.
		setHead(httpget);

		try {
			if (client.executeMethod(httpget) != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + httpget.getStatusLine());
			}
			return proResponseBody(httpget.getResponseBodyAsString());
		} finally {
			httpget.releaseConnection();
		}
	}

	public static String put(String url, String json) throws HttpException, IOException {
		logger.debug("put() - url: {}, json: {}", url, json);
		HttpClient client = new HttpClient();
		PutMethod httpPut = new PutMethod(url);

		try {
			// The explicit JSON content type overrides the default that setHead already sets for a
			// non-POST method, with the same value.
			setHead(httpPut, CONTENT_TYPE_JSON);

			if (json != null) {
				StringRequestEntity sre = new StringRequestEntity(json, CONTENT_TYPE_JSON, CHARSET);
				httpPut.setRequestEntity(sre);
			}
			if (client.executeMethod(httpPut) != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + httpPut.getStatusLine());
			}
			return proResponseBody(httpPut.getResponseBodyAsString());
		} finally {
			// 释放连接
			httpPut.releaseConnection();
		}
	}
	
	public static String patch(String url, String json) throws HttpException, IOException {
		logger.debug("patch() - url: {}, json: {}", url, json);
		// This method uses the HttpComponents 4 client, so it cannot go through setHead, which
		// takes a commons-httpclient HttpMethod, and it repeats those headers by hand.
		org.apache.http.client.HttpClient client = new DefaultHttpClient();
		HttpPatch httpPut = new HttpPatch(url);
        try {
        	
        	httpPut.getParams().setParameter("http.method.retry-handler",
					new DefaultHttpMethodRetryHandler(3, false));
			logger.debug("setHead() - ACCESS_TOKEN:{}", RestApiHttpClient.ACCESS_TOKEN);

			httpPut.setHeader("Host",URL.HOST);
			httpPut.setHeader("Connection", "Keep-Alive");
			httpPut.setHeader("Content-Type", "application/json");
			
			httpPut.setHeader("x-access-token", RestApiHttpClient.ACCESS_TOKEN);
			httpPut.setHeader("x-area-id", RestApiHttpClient.AREA_ID);
			// Unlike the setHead path, this always adds the signature header, with no flag to turn
			// it off.
			httpPut.setHeader("X-RJSVR-Request-Sign", App.getSign());

			if (StringUtils.isNotBlank(CONTENT_TYPE_JSON)) {
				httpPut.setHeader("Content-Type", CONTENT_TYPE_JSON);
			}
			
			if (json != null) {
				// The entity is encoded as UTF-8 from CHARSET.
				StringEntity stringEntity = new StringEntity(json, CHARSET);
				httpPut.setEntity(stringEntity);
			}
			
			HttpResponse httpResponse = client.execute(httpPut);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
            	
            } else {
                logger.warn("Method failed: " + statusCode);
            }
            // A response without an entity returns "", not the "{}" that proResponseBody gives,
            // and a blank body is returned as is.
            return httpResponse.getEntity() == null ? "" : EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
        }
	}
	
	public static String delete(String url, String json) throws HttpException, IOException {
		logger.debug("patch() - url: {}, json: {}", url, json);
		org.apache.http.client.HttpClient client = new DefaultHttpClient();
		// HttpDeleteWithBody is used so that the DELETE request can carry a JSON entity.
		HttpDeleteWithBody httpPut = new HttpDeleteWithBody(url);
        try {
        	
        	httpPut.getParams().setParameter("http.method.retry-handler",
					new DefaultHttpMethodRetryHandler(3, false));
			logger.debug("setHead() - ACCESS_TOKEN:{}", RestApiHttpClient.ACCESS_TOKEN);

			httpPut.setHeader("Host",URL.HOST);
			httpPut.setHeader("Connection", "Keep-Alive");
			httpPut.setHeader("Content-Type", "application/json");
			
			httpPut.setHeader("x-access-token", RestApiHttpClient.ACCESS_TOKEN);
			httpPut.setHeader("x-area-id", RestApiHttpClient.AREA_ID);
			// As in patch, the signature header is always sent here.
			httpPut.setHeader("X-RJSVR-Request-Sign", App.getSign());

			if (StringUtils.isNotBlank(CONTENT_TYPE_JSON)) {
				httpPut.setHeader("Content-Type", CONTENT_TYPE_JSON);
			}
			
			if (json != null) {
				StringEntity stringEntity = new StringEntity(json, CHARSET);
				httpPut.setEntity(stringEntity);
			}
			
			HttpResponse httpResponse = client.execute(httpPut);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
            	
            } else {
                logger.warn("Method failed: " + statusCode);
            }
            // The same rule as in patch applies: no entity gives "", otherwise the body is decoded
            // as UTF-8.
            return httpResponse.getEntity() == null ? "" : EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
        }
	}

	public static String put(String url, String json, String sessionToken) throws HttpException, IOException {
		logger.debug("put() - url: {}, json: {}", url, json);
		HttpClient client = new HttpClient();
		PutMethod httpPut = new PutMethod(url);

		try {
			// The three-argument setHead fixes isMasterSigned to false, so this overload never
			// adds the signature header.
			setHead(httpPut, CONTENT_TYPE_JSON, sessionToken);

			if (json != null) {
				StringRequestEntity sre = new StringRequestEntity(json, CONTENT_TYPE_JSON, CHARSET);
				httpPut.setRequestEntity(sre);
			}
			if (client.executeMethod(httpPut) != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + httpPut.getStatusLine());
			}
			return proResponseBody(httpPut.getResponseBodyAsString());
		} finally {
			// 释放连接
			httpPut.releaseConnection();
		}
	}

	/** 文件上传 */
	public static String upload(String url, String localFile) throws HttpException, IOException {
		// The path is not checked here; a missing file is caught by the isFile test in the
		// overload below.
		File file = new File(localFile);
		return upload(url, file);
	}

	public static String upload(String url, File file) throws HttpException, IOException {
		PostMethod filePost = new PostMethod(url);
		HttpClient client = new HttpClient();

		try {
			// A null, missing or directory path returns a fixed error string without sending any
			// request.
			if (file == null || !file.isFile()) {
				return "{code:404, error:'文件无法找到'}";
			}

			// The type is derived from the file name, and the same value is used for the entity
			// and the Content-Type header so that the two match.
			String contentType = ExtensionWithContentType.getContentTypeByFileName(file.getName());

			FileRequestEntity fileRequestEntity = new FileRequestEntity(file, contentType);
			filePost.setRequestEntity(fileRequestEntity);

			setHead(filePost, contentType);

			if (client.executeMethod(filePost) != HttpStatus.SC_OK) {
				logger.warn("Method failed: " + filePost.getStatusLine());
			}
			return proResponseBody(filePost.getResponseBodyAsString());
		} finally {
			// 释放连接
			filePost.releaseConnection();
		}
	}

	/**
	 * This overload and the ones after it fill in defaults (no content type, no session token, not
	 * signed, no custom headers). All of them end in the six-argument version with isAppSigned set
	 * to true.
	 */
	private static void setHead(HttpMethod httpMethod) {
		setHead(httpMethod, null, null, false);
	}

	private static void setHead(HttpMethod httpMethod, String contentType) {
		setHead(httpMethod, contentType, null, false);
	}

	private static void setHead(HttpMethod httpMethod, String contentType, String sessionToken) {
		setHead(httpMethod, contentType, sessionToken, false);
	}

	/** http请求必须添加的必须参数 */
	private static void setHead(HttpMethod httpMethod, String contentType, String sessionToken, boolean isMasterSigned) {
		setHead(httpMethod, contentType, sessionToken, isMasterSigned, null);
	}

	private static void setHead(HttpMethod httpMethod, String contentType, String sessionToken,
									 boolean isMasterSigned, NameValuePair[] customHeads) {
		// isAppSigned is always true on this path, so the signature header depends only on
		// isMasterSigned.
		setHead(httpMethod, contentType, sessionToken, true, isMasterSigned, customHeads);
	}

	/**
	 * The setting order matters: the JSON default for non-POST methods comes first, then a
	 * non-blank contentType replaces it, and custom headers come last so they can override any
	 * earlier header.
	 */
	private static void setHead(HttpMethod httpMethod, String contentType, String sessionToken,
			 boolean isAppSigned, boolean isMasterSigned, NameValuePair[] customHeads) {
		logger.debug("setHead() - httpMethod: {}, contentType: {}, sessionToken: {}, isMasterSigned: {}",
				httpMethod, contentType, sessionToken, isMasterSigned);
		
		// 重试策略
		httpMethod.getParams().setParameter("http.method.retry-handler",
				new DefaultHttpMethodRetryHandler(3, false));
		// 输入字符集编码
		httpMethod.getParams().setContentCharset(CHARSET);
		// 必须的 headers
		logger.debug("setHead() - ACCESS_TOKEN:{}, AREA_ID:{}", ACCESS_TOKEN, AREA_ID);

		httpMethod.setRequestHeader("Host", URL.HOST);
		httpMethod.setRequestHeader("Connection", "Keep-Alive");
		// POST bodies (form, multipart, file or JSON) bring their own type, so the JSON default is
		// applied only to other methods.
		if (!(httpMethod instanceof PostMethod)) {
			httpMethod.setRequestHeader("Content-Type", "application/json");
		}
		
		httpMethod.setRequestHeader("x-access-token", ACCESS_TOKEN);
		httpMethod.setRequestHeader("x-area-id", AREA_ID);
		if(isAppSigned && isMasterSigned) {
			httpMethod.setRequestHeader("X-RJSVR-Request-Sign", App.getSign());
		}

		if (StringUtils.isNotBlank(contentType)) {
			httpMethod.setRequestHeader("Content-Type", contentType);
		}
		if (customHeads != null) {
			// setRequestHeader replaces a header of the same name, so when names repeat, the later
			// pair wins.
			for (NameValuePair nameValuePair : customHeads) {
				httpMethod.setRequestHeader(nameValuePair.getName(), nameValuePair.getValue());
			}
		}
	}

	/**
	 * A blank body, whether null, empty or whitespace only, becomes "{}", so callers always get
	 * JSON-like text; for example, "  " becomes "{}", while "[]" is returned unchanged.
	 */
	private static String proResponseBody(String responseBody) {
		logger.debug("proResponseBody() - responseBody: {}", responseBody);
		return StringUtils.isBlank(responseBody) ? "{}" : responseBody;
	}

	public static void main(String[] args) {
	}
}
