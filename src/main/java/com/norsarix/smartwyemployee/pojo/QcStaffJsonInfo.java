/*
 * Adds a phone field to StaffInfoJson; toString shows the inherited staff_id and user_name through
 * their getters, plus the phone.
 */
package com.norsarix.smartwyemployee.pojo;

import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;

/**
 * 质检改派可选的员工：部门员工（StaffInfoJson）加上电话
 */
public class QcStaffJsonInfo extends StaffInfoJson {
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String toString() {
		return "QcStaffJsonInfo [staff_id=" + getStaff_id() + ", user_name=" + getUser_name() + ", phone=" + phone + "]";
	}
}
