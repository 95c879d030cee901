/*
 * Carries three Strings, a task id, a subject id and a file path, built either empty and filled by
 * setters or all at once through the three-argument constructor. Accessors only store and return
 * values, and toString prints all three.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class UploadAttachmentRectifyJson {
	private String task_id;
	private String subject_id;
	private String file_path;
	
	/**
	 * Leaves all three fields null until their setters are called.
	 */
	public UploadAttachmentRectifyJson() {
		super();
	}
	
	
	
	/**
	 * All three parameters are Strings, so passing them in the wrong order still compiles and
	 * silently stores each value in the wrong field.
	 */
	public UploadAttachmentRectifyJson(String task_id, String subject_id, String file_path) {
		this.task_id = task_id;
		this.subject_id = subject_id;
		this.file_path = file_path;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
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
		// Null fields print as "null", so an unset path is visible in the output.
		return "UploadAttachmentRectifyJson [task_id=" + task_id + ", subject_id=" + subject_id + ", file_path="
				+ file_path + "]";
	}

	
}
