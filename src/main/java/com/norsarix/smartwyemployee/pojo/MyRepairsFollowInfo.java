/*
 * Read-only holder set once by the constructor; type has no getter, and date is kept as a
 * preformatted string.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 报修单跟踪记录：标题与时间（yyyy-MM-dd HH:mm:ss）
 */
public class MyRepairsFollowInfo {
	private int type;
	private String title;
	private String date;

	public MyRepairsFollowInfo(int type, String title, String date) {
		this.type = type;
		this.title = title;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}
}
