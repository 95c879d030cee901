package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 日常巡查图片
 */
public class CheckUrlsJson {
	// 图片地址
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "CheckUrlsJson [url=" + url + "]";
	}
}
