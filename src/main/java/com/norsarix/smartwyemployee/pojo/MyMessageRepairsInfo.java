/*
 * Read-only holder of one work-order message, filled once by the constructor; id has no getter,
 * and files is a wildcard List<?>, so callers must cast its elements.
 */
package com.norsarix.smartwyemployee.pojo;

import java.util.List;

/**
 * 工单消息：编号、标题、内容、附件、时间
 */
public class MyMessageRepairsInfo {
	private int id;
	private String title;
	private String content;
	private List<?> files;
	private String date;

	public MyMessageRepairsInfo(int id, String title, String content, List<?> files, String date) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.files = files;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public List<?> getFiles() {
		return files;
	}

	public String getDate() {
		return date;
	}
}
