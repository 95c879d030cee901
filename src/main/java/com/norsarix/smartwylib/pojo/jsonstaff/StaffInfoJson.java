package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 部门员工
 */
public class StaffInfoJson {
	// 员工ID
	private String staff_id;
	// 姓名
	private String user_name;

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	@Override
	public String toString() {
		return "StaffInfoJson [staff_id=" + staff_id + ", user_name=" + user_name + "]";
	}
}
