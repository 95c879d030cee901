/*
 * Describes one device room by id, name, int type and int alarm status, with plain accessors and a
 * toString of all four fields.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class DeviceRoomInfoJson {
	private String dev_room_id;
	private String dev_room_name;
	private int dev_room_type;
	/**
	 * Kept as an int rather than a boolean, so it starts at 0 and accepts any integer; what each
	 * value means is decided by whoever sets it.
	 */
	private int alarm_status;// 是否为告警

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

	public int getDev_room_type() {
		return dev_room_type;
	}

	public void setDev_room_type(int dev_room_type) {
		this.dev_room_type = dev_room_type;
	}

	public int getAlarm_status() {
		return alarm_status;
	}

	public void setAlarm_status(int alarm_status) {
		this.alarm_status = alarm_status;
	}

	@Override
	public String toString() {
		return "DeviceRoomInfoJson [dev_room_id=" + dev_room_id + ", dev_room_name=" + dev_room_name + ", dev_room_type="
				+ dev_room_type + ", alarm_status=" + alarm_status + "]";
	}

}
