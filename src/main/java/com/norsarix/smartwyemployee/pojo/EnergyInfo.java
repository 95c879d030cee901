/*
 * Holds three values set once by the constructor; value is a string, so usage arrives already
 * formatted.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 能耗信息（类型、名称、用量）
 */
public class EnergyInfo {

	private int type;
	private String name;
	private String value;

	public EnergyInfo(int type, String name, String value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}
}
