package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 保养附件
 */
public class AttachmentsInfoJson {
	// 文件地址
	private String file_path;

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	@Override
	public String toString() {
		return "AttachmentsInfoJson [file_path=" + file_path + "]";
	}
}
