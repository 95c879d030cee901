/*
 * Read-only row for the message list, filled once by the constructor; resId is an int used for the
 * icon, and count is kept as given, so the caller decides how zero or large counts are shown.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 消息中心的一类消息：图标、类别、最新一条的内容与时间、未读条数
 */
public class MyMessageTypeInfo {
	private int resId;
	private String messageType;
	private String messageContent;
	private String date;
	private int count;

	public MyMessageTypeInfo(int resId, String messageType, String messageContent, String date, int count) {
		this.resId = resId;
		this.messageType = messageType;
		this.messageContent = messageContent;
		this.date = date;
		this.count = count;
	}

	public int getResId() {
		return resId;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getDate() {
		return date;
	}

	public int getCount() {
		return count;
	}
}
