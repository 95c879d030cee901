package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 报修/投诉建议任务
 */
public class RepairTaskInfoJson {
	// ID号
	private String id;
	// 事务名称
	private String type_name;
	// 处理状态
	private int affair_status;
	// 预计完成时间
	private String endtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public int getAffair_status() {
		return affair_status;
	}

	public void setAffair_status(int affair_status) {
		this.affair_status = affair_status;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	@Override
	public String toString() {
		return "RepairTaskInfoJson [id=" + id + ", type_name=" + type_name + ", affair_status=" + affair_status
				+ ", endtime=" + endtime + "]";
	}
}
