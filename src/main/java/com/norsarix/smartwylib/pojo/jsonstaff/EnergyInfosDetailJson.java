/*
 * Adds an int type, a threshold value, a room name and a position URL to the per-room energy
 * record. Like EnergyInfoJson, it has an empty constructor, one constructor that sets every field,
 * and accessors that store values unchanged.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class EnergyInfosDetailJson {
	private String dev_room_id;
	private String dev_room_name;
	private String quantity;
	private boolean is_alarm;// 是否为告警
	private int type;
	private String threshold_val;
	/**
	 * room_name is a separate field from dev_room_name and is set on its own; nothing here keeps
	 * the two related.
	 */
	private String room_name;
	private String position_url;

	public EnergyInfosDetailJson() {
	}

	/**
	 * Takes its eight arguments in field declaration order. Five of them are strings, so two
	 * strings passed in the wrong places still compile; for example, threshold_val given where
	 * quantity belongs is stored as the quantity without complaint.
	 */
	public EnergyInfosDetailJson(String dev_room_id, String dev_room_name, String quantity, boolean is_alarm, int type,
			String threshold_val,String room_name,String position_url) {
		this.dev_room_id = dev_room_id;
		this.dev_room_name = dev_room_name;
		this.quantity = quantity;
		this.is_alarm = is_alarm;
		this.type = type;
		this.threshold_val = threshold_val;
		this.room_name = room_name;
		this.position_url = position_url;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getThreshold_val() {
		return threshold_val;
	}

	public void setThreshold_val(String threshold_val) {
		this.threshold_val = threshold_val;
	}

	public String getRoom_name() {
		return room_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getPosition_url() {
		return position_url;
	}

	public void setPosition_url(String position_url) {
		this.position_url = position_url;
	}

	@Override
	public String toString() {
		return "EnergyInfosDetailJson [dev_room_id=" + dev_room_id + ", dev_room_name=" + dev_room_name + ", quantity="
				+ quantity + ", is_alarm=" + is_alarm + ", type=" + type + ", threshold_val=" + threshold_val
				+ ", room_name=" + room_name + ", position_url=" + position_url + "]";
	}

}
