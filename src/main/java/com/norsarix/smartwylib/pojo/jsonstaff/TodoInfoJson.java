package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 待办事项
 */
public class TodoInfoJson {
	// 事务ID
	private String affair_id;
	// 事务类型 1、2、5:报修/投诉建议 3:养护 4:养护整改
	private int affair_type;
	// 事务状态
	private int affair_status;
	// 内容
	private String note;
	// 完成期限
	private String endtime;

	public String getAffair_id() {
		return affair_id;
	}

	public void setAffair_id(String affair_id) {
		this.affair_id = affair_id;
	}

	public int getAffair_type() {
		return affair_type;
	}

	public void setAffair_type(int affair_type) {
		this.affair_type = affair_type;
	}

	public int getAffair_status() {
		return affair_status;
	}

	public void setAffair_status(int affair_status) {
		this.affair_status = affair_status;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	@Override
	public String toString() {
		return "TodoInfoJson [affair_id=" + affair_id + ", affair_type=" + affair_type
				+ ", affair_status=" + affair_status + "]";
	}
}
