/*
 * Mutable bean for one task row in the inspection work record, with a default constructor, a
 * getter and setter per field, and a toString listing all eight fields in declaration order.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 质检工作记录：计划下的一条任务及当前用户的身份
 */
public class QcJobRecordJsonInfo {
	/**
	 * task_id is a string, so identifiers are compared as text, not as numbers.
	 */
	private String task_id;
	private String area_name;
	private String type_name;
	private String dealer_name;
	private String dealer_phone;
	/**
	 * status, is_dealer and is_charger are int codes kept as received. An unset field reads as 0,
	 * and setters do no range check, so the meaning of each value lies with the code that reads
	 * it.
	 */
	private int status;
	private int is_dealer;
	private int is_charger;

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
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

	public String getDealer_name() {
		return dealer_name;
	}

	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}

	public String getDealer_phone() {
		return dealer_phone;
	}

	public void setDealer_phone(String dealer_phone) {
		this.dealer_phone = dealer_phone;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_dealer() {
		return is_dealer;
	}

	public void setIs_dealer(int is_dealer) {
		this.is_dealer = is_dealer;
	}

	public int getIs_charger() {
		return is_charger;
	}

	public void setIs_charger(int is_charger) {
		this.is_charger = is_charger;
	}

	@Override
	public String toString() {
		return "QcJobRecordJsonInfo [" + "task_id=" + task_id + ", " + "area_name=" + area_name + ", " + "type_name=" + type_name + ", " + "dealer_name=" + dealer_name + ", " + "dealer_phone=" + dealer_phone + ", " + "status=" + status + ", " + "is_dealer=" + is_dealer + ", " + "is_charger=" + is_charger + "]";
	}
}
