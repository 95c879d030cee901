/*
 * Leaf of the region tree, holding a label, a level and a value as strings. It also has a select
 * flag that no constructor sets, so the flag starts false and changes only through setSelect.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 区域树叶子（小区）
 */
public class UserChildrenJson {
	// 名称
	private String label;
	// 层级
	private String level;
	// 区域ID
	private String value;
	// 本地：是否选中
	private boolean select;

	public UserChildrenJson() {
		super();
	}

	public UserChildrenJson(String label, String level, String value) {
		super();
		this.label = label;
		this.level = level;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public String toString() {
		return "UserChildrenJson [label=" + label + ", level=" + level + ", value=" + value + ", select=" + select
				+ "]";
	}
}
