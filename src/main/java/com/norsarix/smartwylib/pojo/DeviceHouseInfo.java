/*
 * Immutable holder of a machine room's id, name, icon resource, type and one extra string. The
 * constructor is the only place the fields are set, and toString is the only place they are read.
 */
package com.norsarix.smartwylib.pojo;

/**
 * 设备机房
 */
public class DeviceHouseInfo {
	private int id;
	// 机房名称
	private String name;
	// 图标资源
	private int iconResId;
	// 机房类型（DeviceType）
	private int type;
	private String other;

	public DeviceHouseInfo(int id, String name, int iconResId, int type, String other) {
		this.id = id;
		this.name = name;
		this.iconResId = iconResId;
		this.type = type;
		this.other = other;
	}

	@Override
	public String toString() {
		return "DeviceHouseInfo [id=" + id + ", name=" + name + ", iconResId=" + iconResId + ", type=" + type
				+ ", other=" + other + "]";
	}
}
