/*
 * Holds one QC standard category: type id, name, score, a standard count and its list of
 * QcStandardJsonInfo. type_score is a String here, while QcTaskDetailsJsonInfo stores it as an
 * int.
 */
package com.norsarix.smartwyemployee.pojo;

import java.util.List;

/**
 * 
 * [简要描述]:QC未处理状态任务，标准列表
 * [详细描述]:
 * 
 */
public class QcStandardListJsonInfo {
	private String type_id;
	private String type_name;
	private String type_score;
	/**
	 * Set on its own and never derived from st_list, so it can differ from st_list.size().
	 */
	private int st_sum;
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getType_score() {
		return type_score;
	}
	public void setType_score(String type_score) {
		this.type_score = type_score;
	}
	public int getSt_sum() {
		return st_sum;
	}
	public void setSt_sum(int st_sum) {
		this.st_sum = st_sum;
	}
	public List<QcStandardJsonInfo> getSt_list() {
		return st_list;
	}
	public void setSt_list(List<QcStandardJsonInfo> st_list) {
		this.st_list = st_list;
	}
	/**
	 * Declared after its accessors; it stays null until setSt_list is called.
	 */
	private List<QcStandardJsonInfo> st_list;
	
	@Override
	public String toString() {
		return "QcStandardListJsonInfo [type_id=" + type_id + ", type_name="
				+ type_name + ", type_score=" + type_score + ", st_sum="
				+ st_sum + ", st_list=" + st_list + "]";
	}
	
	
	
	
}
