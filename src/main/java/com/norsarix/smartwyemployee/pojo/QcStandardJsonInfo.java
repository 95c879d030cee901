/*
 * Holds one QC inspection standard (content, id, info, number and value) together with extra
 * display fields typeId, isHead and typeText. st_value is an int that reads as 0 when unset, and
 * all the other fields are strings or a boolean.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 
 * [简要描述]:QC未处理状态任务，标准设置信息
 * [详细描述]:
 * 
 */
public class QcStandardJsonInfo {
	private String st_content;
	private String st_id;
	private String st_info;
	private String st_no;
	private int st_value;
	private String typeId;
	/**
	 * The accessors are isHead and setHead, so by JavaBeans rules the property is named head, not
	 * isHead.
	 */
	private boolean isHead;
	private String typeText;
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public boolean isHead() {
		return isHead;
	}
	public void setHead(boolean isHead) {
		this.isHead = isHead;
	}
	public String getTypeText() {
		return typeText;
	}
	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}
	public String getSt_content() {
		return st_content;
	}
	public void setSt_content(String st_content) {
		this.st_content = st_content;
	}
	public String getSt_id() {
		return st_id;
	}
	public void setSt_id(String st_id) {
		this.st_id = st_id;
	}
	public String getSt_info() {
		return st_info;
	}
	public void setSt_info(String st_info) {
		this.st_info = st_info;
	}
	public String getSt_no() {
		return st_no;
	}
	public void setSt_no(String st_no) {
		this.st_no = st_no;
	}
	public int getSt_value() {
		return st_value;
	}
	public void setSt_value(int st_value) {
		this.st_value = st_value;
	}
	
	/**
	 * Prints only the five st_ fields; typeId, isHead and typeText are left out of the output.
	 */
	@Override
	public String toString() {
		return "QcStandardJsonInfo [st_content=" + st_content + ", st_id="
				+ st_id + ", st_info=" + st_info + ", st_no=" + st_no
				+ ", st_value=" + st_value + "]";
	}
	
	
}
