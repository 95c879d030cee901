/*
 * Mutable bean for one row of the inspection to-do list, with a default constructor, a getter and
 * setter per field, and a toString covering all eleven fields in declaration order.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 质检待办列表项：待处理的任务，或待审核、待整改的整改单
 */
public class QcTaskJsonInfo {
	/**
	 * task_id and rectify_id are separate fields, so one class can carry either a task row or a
	 * rectification row; the reader decides which one applies.
	 */
	private String task_id;
	private String rectify_id;
	/**
	 * deal_status and is_overdue are int codes kept unvalidated; an unset one reads as 0.
	 */
	private int deal_status;
	private String plan_title;
	private String area_name;
	private String type_name;
	/**
	 * st_no and st_content carry the check standard's number and text on the row itself.
	 */
	private String st_no;
	private String st_content;
	private String dealer_name;
	/**
	 * end_time is a plain string, and is_overdue is a separate field, so nothing here compares the
	 * time with the current time.
	 */
	private String end_time;
	private int is_overdue;

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getRectify_id() {
		return rectify_id;
	}

	public void setRectify_id(String rectify_id) {
		this.rectify_id = rectify_id;
	}

	public int getDeal_status() {
		return deal_status;
	}

	public void setDeal_status(int deal_status) {
		this.deal_status = deal_status;
	}

	public String getPlan_title() {
		return plan_title;
	}

	public void setPlan_title(String plan_title) {
		this.plan_title = plan_title;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getSt_no() {
		return st_no;
	}

	public void setSt_no(String st_no) {
		this.st_no = st_no;
	}

	public String getSt_content() {
		return st_content;
	}

	public void setSt_content(String st_content) {
		this.st_content = st_content;
	}

	public String getDealer_name() {
		return dealer_name;
	}

	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getIs_overdue() {
		return is_overdue;
	}

	public void setIs_overdue(int is_overdue) {
		this.is_overdue = is_overdue;
	}

	@Override
	public String toString() {
		return "QcTaskJsonInfo [" + "task_id=" + task_id + ", " + "rectify_id=" + rectify_id + ", " + "deal_status=" + deal_status + ", " + "plan_title=" + plan_title + ", " + "area_name=" + area_name + ", " + "type_name=" + type_name + ", " + "st_no=" + st_no + ", " + "st_content=" + st_content + ", " + "dealer_name=" + dealer_name + ", " + "end_time=" + end_time + ", " + "is_overdue=" + is_overdue + "]";
	}
}
