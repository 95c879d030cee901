/*
 * Holds the energy quantity of one device room, with its id, its name and an alarm flag.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class EnergyInfoJson {
	private String dev_room_id;
	private String dev_room_name;
	private String quantity;
	private boolean is_alarm;// 是否为告警

	/**
	 * Leaves the strings null and is_alarm false, and lets bean-based binders create the object
	 * before setting its fields.
	 */
	public EnergyInfoJson() {
	}

	/**
	 * Assigns the four arguments directly, in field order, with no null check.
	 */
	public EnergyInfoJson(String dev_room_id, String dev_room_name, String quantity, boolean is_alarm) {
		this.dev_room_id = dev_room_id;
		this.dev_room_name = dev_room_name;
		this.quantity = quantity;
		this.is_alarm = is_alarm;
	}

	public String getDev_room_id() {
		return dev_room_id;
	}

	public void setDev_room_id(String dev_room_id) {
		this.dev_room_id = dev_room_id;
	}

	public String getDev_room_name() {
		return dev_room_name;
	}

	public void setDev_room_name(String dev_room_name) {
		this.dev_room_name = dev_room_name;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public boolean isIs_alarm() {
		return is_alarm;
	}

	public void setIs_alarm(boolean is_alarm) {
		this.is_alarm = is_alarm;
	}

	@Override
	public String toString() {
		return "EnergyInfoJson [dev_room_id=" + dev_room_id + ", dev_room_name=" + dev_room_name + ", quantity="
				+ quantity + ", is_alarm=" + is_alarm + "]";
	}

}
