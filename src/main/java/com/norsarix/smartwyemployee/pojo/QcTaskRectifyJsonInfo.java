/*
 * Mutable bean for one rectification order of a check item, with a default constructor, a getter
 * and setter per field, and a toString covering all seven fields in declaration order.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 检查项的整改单
 */
public class QcTaskRectifyJsonInfo {
	private String rectify_id;
	private String rectify_no;
	/**
	 * status and is_overdue are raw int codes with no range check; an unset one reads as 0.
	 */
	private int status;
	private String dealer_name;
	/**
	 * end_time and commit_time are strings and are not parsed, so an empty or malformed time
	 * passes through unchanged.
	 */
	private String end_time;
	private String commit_time;
	private int is_overdue;

	public String getRectify_id() {
		return rectify_id;
	}

	public void setRectify_id(String rectify_id) {
		this.rectify_id = rectify_id;
	}

	public String getRectify_no() {
		return rectify_no;
	}

	public void setRectify_no(String rectify_no) {
		this.rectify_no = rectify_no;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public String getCommit_time() {
		return commit_time;
	}

	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}

	public int getIs_overdue() {
		return is_overdue;
	}

	public void setIs_overdue(int is_overdue) {
		this.is_overdue = is_overdue;
	}

	@Override
	public String toString() {
		return "QcTaskRectifyJsonInfo [" + "rectify_id=" + rectify_id + ", " + "rectify_no=" + rectify_no + ", " + "status=" + status + ", " + "dealer_name=" + dealer_name + ", " + "end_time=" + end_time + ", " + "commit_time=" + commit_time + ", " + "is_overdue=" + is_overdue + "]";
	}
}
