/*
 * Immutable check item of a maintenance plan, holding an id, a name and a checked flag, which only
 * toString exposes.
 */
package com.norsarix.smartwylib.pojo;

/**
 * 维护计划检查项
 */
public class MtPlanItemInfo {
	private int id;
	private String name;
	private boolean check;

	public MtPlanItemInfo(int id, String name, boolean check) {
		this.id = id;
		this.name = name;
		this.check = check;
	}

	@Override
	public String toString() {
		return "MtPlanItemInfo [id=" + id + ", name=" + name + ", check=" + check + "]";
	}
}
