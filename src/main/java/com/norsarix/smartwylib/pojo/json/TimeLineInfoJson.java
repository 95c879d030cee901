/*
 * Holds one node of a work-order timeline: a timestamp string, a message, an action name and a
 * list of attachments. The list is stored and returned as given, and toString prints it through
 * each element's own toString.
 */
package com.norsarix.smartwylib.pojo.json;

import java.util.List;

/**
 * 工单时间轴节点
 */
public class TimeLineInfoJson {
	// 时间戳
	private String time_stamp;
	// 描述
	private String message;
	// 动作名称
	private String action_type_name;
	// 附件
	private List<AffairAttachmentsInfoJson> attachment_list;

	public String getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAction_type_name() {
		return action_type_name;
	}

	public void setAction_type_name(String action_type_name) {
		this.action_type_name = action_type_name;
	}

	public List<AffairAttachmentsInfoJson> getAttachment_list() {
		return attachment_list;
	}

	public void setAttachment_list(List<AffairAttachmentsInfoJson> attachment_list) {
		this.attachment_list = attachment_list;
	}

	@Override
	public String toString() {
		return "TimeLineInfoJson [time_stamp=" + time_stamp + ", message=" + message + ", action_type_name="
				+ action_type_name + ", attachment_list=" + attachment_list + "]";
	}
}
