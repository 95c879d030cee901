/*
 * Carries one alarm log entry for a device parameter: when it was created, which parameter, the
 * alarm text and level, the threshold and current values, and the isFalt number. Every field
 * except the level and isFalt is a string, and each getter and setter returns or stores its field
 * unchanged.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class AlarmLogJson {
	private String create_time;
	private String dev_para_id;
	private String dev_para_name;
	private String alarm_content;
	private int alarm_level;
	/**
	 * The threshold and current values are kept as text, so this class does no numeric comparison
	 * between them; a caller comparing them has to parse both first.
	 */
	private String alarm_threshold_val;
	private String alarm_cur_val;
	/**
	 * The explicit 0 matches the int default, so a bean built without calling setIsFalt reports 0.
	 */
	private int isFalt = 0;
	
	public int getIsFalt() {
		return isFalt;
	}

	public void setIsFalt(int isFalt) {
		this.isFalt = isFalt;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDev_para_id() {
		return dev_para_id;
	}

	public void setDev_para_id(String dev_para_id) {
		this.dev_para_id = dev_para_id;
	}

	public String getDev_para_name() {
		return dev_para_name;
	}

	public void setDev_para_name(String dev_para_name) {
		this.dev_para_name = dev_para_name;
	}

	public String getAlarm_content() {
		return alarm_content;
	}

	public void setAlarm_content(String alarm_content) {
		this.alarm_content = alarm_content;
	}

	public int getAlarm_level() {
		return alarm_level;
	}

	public void setAlarm_level(int alarm_level) {
		this.alarm_level = alarm_level;
	}

	public String getAlarm_threshold_val() {
		return alarm_threshold_val;
	}

	public void setAlarm_threshold_val(String alarm_threshold_val) {
		this.alarm_threshold_val = alarm_threshold_val;
	}

	public String getAlarm_cur_val() {
		return alarm_cur_val;
	}

	public void setAlarm_cur_val(String alarm_cur_val) {
		this.alarm_cur_val = alarm_cur_val;
	}

	@Override
	public String toString() {
		// Prints seven of the eight fields, all but isFalt, in declaration order; null strings
		// appear as the text null.
		return "AlarmLogJson [create_time=" + create_time + ", dev_para_id=" + dev_para_id + ", dev_para_name="
				+ dev_para_name + ", alarm_content=" + alarm_content + ", alarm_level=" + alarm_level
				+ ", alarm_threshold_val=" + alarm_threshold_val + ", alarm_cur_val=" + alarm_cur_val + "]";
	}

}
