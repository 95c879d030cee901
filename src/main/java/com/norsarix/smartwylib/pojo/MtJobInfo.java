/*
 * Immutable work-order list row holding an id, title, content, status and date string. The
 * constructor sets them once, and toString is the only way to read them.
 */
package com.norsarix.smartwylib.pojo;

/**
 * 工单列表项
 */
public class MtJobInfo {
	private int id;
	private String title;
	private String content;
	// 状态
	private int status;
	// 日期
	private String date;

	public MtJobInfo(int id, String title, String content, int status, String date) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.status = status;
		this.date = date;
	}

	@Override
	public String toString() {
		return "MtJobInfo [id=" + id + ", title=" + title + ", content=" + content + ", status=" + status
				+ ", date=" + date + "]";
	}
}
