package com.norsarix.smartwylib.pojo.jsonstaff;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * EasyDarwin 返回体
 */
public class EasyDarwinBody {
	// 流地址
	@JSONField(name = "URL")
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "EasyDarwinBody [url=" + url + "]";
	}
}
