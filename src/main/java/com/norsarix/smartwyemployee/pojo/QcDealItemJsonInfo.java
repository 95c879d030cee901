/*
 * Mutable bean for one check item of a quality-inspection task. It has a no-argument default
 * constructor and a getter and setter per field, so it can be filled property by property and
 * edited in place while the item is handled. Identifiers stay strings and are never parsed here.
 * toString prints every field in declaration order.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 质检任务的检查项（标准）：执行状态、结论与现场记录
 */
public class QcDealItemJsonInfo {
	/**
	 * detail_id names this item and task_id the task it belongs to; the st_ fields describe the
	 * standard being checked.
	 */
	private String detail_id;
	private String task_id;
	private String st_id;
	private String st_no;
	private String st_content;
	private String st_info;
	private String type_name;
	private String detail_focus;
	/**
	 * These three are int codes with no range check: setters accept any value, and an unset one
	 * reads as 0.
	 */
	private int is_necessary;
	private int status;
	private int detail_result;
	/**
	 * detail_info, detail_address and detail_img hold the on-site note, place and image reference
	 * as plain strings, and stay null until set.
	 */
	private String detail_info;
	private String detail_address;
	private String detail_img;

	public String getDetail_id() {
		return detail_id;
	}

	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getSt_id() {
		return st_id;
	}

	public void setSt_id(String st_id) {
		this.st_id = st_id;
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

	public String getSt_info() {
		return st_info;
	}

	public void setSt_info(String st_info) {
		this.st_info = st_info;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getDetail_focus() {
		return detail_focus;
	}

	public void setDetail_focus(String detail_focus) {
		this.detail_focus = detail_focus;
	}

	public int getIs_necessary() {
		return is_necessary;
	}

	public void setIs_necessary(int is_necessary) {
		this.is_necessary = is_necessary;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDetail_result() {
		return detail_result;
	}

	public void setDetail_result(int detail_result) {
		this.detail_result = detail_result;
	}

	public String getDetail_info() {
		return detail_info;
	}

	public void setDetail_info(String detail_info) {
		this.detail_info = detail_info;
	}

	public String getDetail_address() {
		return detail_address;
	}

	public void setDetail_address(String detail_address) {
		this.detail_address = detail_address;
	}

	public String getDetail_img() {
		return detail_img;
	}

	public void setDetail_img(String detail_img) {
		this.detail_img = detail_img;
	}

	@Override
	public String toString() {
		// String concatenation prints a null field as the text null rather than failing.
		return "QcDealItemJsonInfo [" + "detail_id=" + detail_id + ", " + "task_id=" + task_id + ", " + "st_id=" + st_id + ", " + "st_no=" + st_no + ", " + "st_content=" + st_content + ", " + "st_info=" + st_info + ", " + "type_name=" + type_name + ", " + "detail_focus=" + detail_focus + ", " + "is_necessary=" + is_necessary + ", " + "status=" + status + ", " + "detail_result=" + detail_result + ", " + "detail_info=" + detail_info + ", " + "detail_address=" + detail_address + ", " + "detail_img=" + detail_img + "]";
	}
}
