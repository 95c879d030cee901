/*
 * Top-level response wrapper with a Body part and a Header part, bound by fastjson through the
 * JSONField names below.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import com.alibaba.fastjson.annotation.JSONField;

public class EasyDarwin {
	/**
	 * fastjson reads and writes this field under the key Body, with a capital B, not body.
	 */
	@JSONField(name = "Body")
	private EasyDarwinBody body;
	@JSONField(name = "Header")
	private EasyDarwinHeader header;

	public EasyDarwinBody getBody() {
		return body;
	}

	public void setBody(EasyDarwinBody body) {
		this.body = body;
	}

	public EasyDarwinHeader getHeader() {
		return header;
	}

	public void setHeader(EasyDarwinHeader header) {
		this.header = header;
	}

	@Override
	public String toString() {
		return "EasyDarwin [body=" + body + ", header=" + header + "]";
	}

}
