/*
 * Describes one entry on a timeline: when it happened, what was said, which user made it, the
 * affair detail it belongs to and any attachments. Fastjson @JSONField annotations map the
 * camelCase fields to snake_case JSON keys such as time_stamp and attachment_list. message carries
 * no annotation and keeps its own name as its key. Every field starts null, and the accessors
 * store and return values unchanged.
 */
package com.norsarix.smartwylib.pojo.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**时间轴（内容）
 * 
 */
public class TimelineObject {
	/**时间轴的时间戳
	 * 
	 */
	@JSONField(name = "time_stamp")
	private String timeStamp;

	/**时间轴描述 
	 * 
	 */
	private String message;

	/**时间轴的用户ID 
	 * 
	 */
	@JSONField(name = "user_id")
	private String userId;

	/**时间轴的用户姓名 
	 * 
	 */
	@JSONField(name = "user_name")
	private String userName;

	/**时间轴描述的相关附件列表 
	 * 
	 */
	@JSONField(name = "attachment_list")
	private List<SimpleAttachmentInfo> attachmentList;
	
	/**事务详情ID
	 * 
	 */
	@JSONField(name = "affair_detail_id")
	private String affairDetailId;
	


	/**
	 * 获取时间轴的时间戳
	 * @return timestamp 时间轴的时间戳
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * 设置时间轴的时间戳
	 * @param timestamp 时间轴的时间戳
	 */
	public void setTimeStamp(String timestamp) {
		this.timeStamp = timestamp;
	}

	/**
	 * 获取时间轴描述
	 * @return message 时间轴描述
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置时间轴描述
	 * @param message 时间轴描述
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 获取时间轴的用户ID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置时间轴的用户ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取时间轴的用户姓名
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置时间轴的用户姓名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 获取时间轴描述的相关附件列表
	 * @return attachmentList 时间轴描述的相关附件列表
	 */
	public List<SimpleAttachmentInfo> getAttachmentList() {
		return attachmentList;
	}

	/**
	 * 设置时间轴描述的相关附件列表
	 * @param attachmentList 时间轴描述的相关附件列表
	 */
	public void setAttachmentList(List<SimpleAttachmentInfo> attachmentList) {
		// Keeps the caller's list reference rather than a copy, so later changes to that list show
		// up in this entry.
		this.attachmentList = attachmentList;
	}

	public String getAffairDetailId() {
		return affairDetailId;
	}

	public void setAffairDetailId(String affairDetailId) {
		this.affairDetailId = affairDetailId;
	}

	@Override
	public String toString() {
		// Wraps every value in quotes even when it is null, so an unset field prints as "null" in
		// quotes. Pairs are joined with "=", so the output is for logs and is not parseable JSON.
		return "TimelineObject: {\"timeStamp\"=\"" + this.timeStamp + "\", \"message\"=\"" + this.message
				+ "\", \"userId\"=\"" + this.userId + "\", \"userName\"=\"" + this.userName + "\", \"affairDetailId\"=\""
				+ this.affairDetailId + "\", \"attachmentList\"=\"" + this.attachmentList + "\"}";
	}
}
