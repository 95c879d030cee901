/*
 * Mutable bean for one work-order type in the inspection filter, with getters, setters and a
 * toString covering all three fields.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 质检筛选：工单类型（select 为筛选框中的选中状态）
 */
public class QcFilterTypeJsonInfo {
	private String type_id;
	private String type_name;
	/**
	 * select starts false; isSelect follows the JavaBean naming for booleans.
	 */
	private boolean select;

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

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public String toString() {
		return "QcFilterTypeJsonInfo [" + "type_id=" + type_id + ", " + "type_name=" + type_name + ", " + "select=" + select + "]";
	}
}
