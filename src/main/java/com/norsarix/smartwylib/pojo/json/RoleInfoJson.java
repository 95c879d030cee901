/*
 * Holds one role of a user: department id, department name and role name, all strings with getters
 * and setters and no checks.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 用户角色（登录结果 role_list 的元素）
 */
public class RoleInfoJson {
	// 部门ID
	private String dept_id;
	// 部门名称
	private String dept_name;
	// 角色（职务）名称
	private String role_name;

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	@Override
	public String toString() {
		return "RoleInfoJson [dept_id=" + dept_id + ", dept_name=" + dept_name + ", role_name=" + role_name + "]";
	}
}
