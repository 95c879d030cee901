/*
 * Read-only holder of an icon resource id, a name and a checked flag. The shown code never assigns
 * them, so a new instance holds 0, null and false.
 */
package com.norsarix.smartwylib.pojo;

/**
 * 员工（头像、姓名、是否选中）
 */
public class EmployeeInfo {
	private int iconResId;
	private String name;
	private boolean check;

	public int getIconResId() {
		return iconResId;
	}

	public String getName() {
		return name;
	}

	public boolean isCheck() {
		return check;
	}

	@Override
	public String toString() {
		return "EmployeeInfo [iconResId=" + iconResId + ", name=" + name + ", check=" + check + "]";
	}
}
