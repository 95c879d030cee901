/*
 * Read-only holder set once by the constructor, with getters for all four fields; status is a raw
 * int whose values are chosen by the code that builds it.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 我的报修单（列表演示数据）：编号、标题、时间、状态
 */
public class MyRepairsInfo {
	private int id;
	private String title;
	private String date;
	private int status;

	public MyRepairsInfo(int id, String title, String date, int status) {
		this.id = id;
		this.title = title;
		this.date = date;
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}
}
