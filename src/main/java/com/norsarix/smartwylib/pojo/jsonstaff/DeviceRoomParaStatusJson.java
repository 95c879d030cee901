/*
 * Reports the state of one parameter of a device room: its id, name and int type, a raw value and
 * a separate display value, plus alarm text, level, status and threshold. All fields pass through
 * their accessors untouched, and toString prints all nine in declaration order.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class DeviceRoomParaStatusJson {
	private String alarm_content;
	private String dev_para_id;
	private int para_type;
	private String dev_para_name;
	/**
	 * value and display_val are independent strings; nothing here derives one from the other, so
	 * setting one leaves the other as it was.
	 */
	private String value;
	private String display_val;
	private int alarm_level;// 告警级别
	private int alarm_status; // 是否为告警
	/**
	 * Like value, the threshold is text, so comparing the two needs parsing outside this class.
	 */
	private String alarm_threshold_val;// 告警阈值

	public String getAlarm_content() {
		return alarm_content;
	}

	public void setAlarm_content(String alarm_content) {
		this.alarm_content = alarm_content;
	}

	public String getDev_para_id() {
		return dev_para_id;
	}

	public void setDev_para_id(String dev_para_id) {
		this.dev_para_id = dev_para_id;
	}

	public int getPara_type() {
		return para_type;
	}

	public void setPara_type(int para_type) {
		this.para_type = para_type;
	}

	public String getDev_para_name() {
		return dev_para_name;
	}

	public void setDev_para_name(String dev_para_name) {
		this.dev_para_name = dev_para_name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisplay_val() {
		return display_val;
	}

	public void setDisplay_val(String display_val) {
		this.display_val = display_val;
	}

	public int getAlarm_level() {
		return alarm_level;
	}

	public void setAlarm_level(int alarm_level) {
		this.alarm_level = alarm_level;
	}

	public int getAlarm_status() {
		return alarm_status;
	}

	public void setAlarm_status(int alarm_status) {
		this.alarm_status = alarm_status;
	}

	public String getAlarm_threshold_val() {
		return alarm_threshold_val;
	}

	public void setAlarm_threshold_val(String alarm_threshold_val) {
		this.alarm_threshold_val = alarm_threshold_val;
	}

	@Override
	public String toString() {
		return "DeviceRoomParaStatusJson [alarm_content=" + alarm_content + ", dev_para_id=" + dev_para_id
				+ ", para_type=" + para_type + ", dev_para_name=" + dev_para_name + ", value=" + value
				+ ", display_val=" + display_val + ", alarm_level=" + alarm_level + ", alarm_status=" + alarm_status
				+ ", alarm_threshold_val=" + alarm_threshold_val + "]";
	}

}
