/*
 * Holds one stored message. Every field is fixed by the constructor except the read flag, which
 * setFlag changes.
 */
package com.norsarix.smartwylib.pojo;

/**
 * 本地消息（t_message_info）
 */
public class MessageInfo {
	// 标题
	private String title;
	// 内容
	private String info;
	// 日期
	private String date;
	// 消息ID
	private String msgId;
	// 消息类型 1:缴费通知 2:告警
	private int msgType;
	// 已读标志 0:未读
	private int flag;
	// 附加参数
	private String para;

	public MessageInfo(String title, String info, String date, String msgId, int msgType, int flag, String para) {
		this.title = title;
		this.info = info;
		this.date = date;
		this.msgId = msgId;
		this.msgType = msgType;
		this.flag = flag;
		this.para = para;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public String getDate() {
		return date;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Only updates the in-memory value; this class writes nothing back to storage.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getPara() {
		return para;
	}

	@Override
	public String toString() {
		return "MessageInfo [title=" + title + ", info=" + info + ", date=" + date + ", msgId=" + msgId
				+ ", msgType=" + msgType + ", flag=" + flag + ", para=" + para + "]";
	}
}
