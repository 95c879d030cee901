package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 保养发现问题附件
 */
public class UploadAttachmentJson {
	// 维护计划ID
	private String plan_id;
	// 主题ID
	private String subject_id;
	// 文件地址
	private String file_path;

	public UploadAttachmentJson() {
		super();
	}

	public UploadAttachmentJson(String plan_id, String subject_id, String file_path) {
		super();
		this.plan_id = plan_id;
		this.subject_id = subject_id;
		this.file_path = file_path;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	@Override
	public String toString() {
		return "UploadAttachmentJson [plan_id=" + plan_id + ", subject_id=" + subject_id
				+ ", file_path=" + file_path + "]";
	}
}
