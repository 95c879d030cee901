/*
 * An Apache HttpClient request that sends the DELETE method but, through its entity-enclosing base
 * class, accepts a body set with setEntity.
 */
package com.norsarix.smartwylib.net;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * 可带请求体的 DELETE 请求
 */
public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

	public HttpDeleteWithBody(String url) {
		super();
		// URI.create throws IllegalArgumentException for a malformed url.
		setURI(URI.create(url));
	}

	@Override
	public String getMethod() {
		return "DELETE";
	}
}
