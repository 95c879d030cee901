/*
 * Holds one environmental monitoring record: the device's id, number and type, its room, a status
 * code, four sensor readings (temperature, water immersion, smoke detection, humidity) kept as
 * strings, and an int resId. The two filled constructors set different subsets. The seven-argument
 * one sets room, status, readings and resId. The nine-argument one sets identity, room, status and
 * readings but not resId. Fields are package-private, so code in this package can read and write
 * them without the accessors.
 */
package com.norsarix.smartwylib.pojo;

/**
 * 环境监控信息
 * 
 */
public class EnvironmentalMonitoringInfo {

	String dev_id;

	String dev_room;

	String dev_no;

	Integer dev_type;

	Integer status;

	/**
	 * Sensor values are strings, so units, precision and parsing are left to whoever fills and
	 * reads them.
	 */
	String env_temperature;

	String water_immersion;

	String smoke_detection;

	String env_humidity;
	
	/**
	 * Only the seven-argument constructor and setResId assign this; otherwise it stays 0.
	 */
	private int resId;

	public EnvironmentalMonitoringInfo() {
	}
	
	/**
	 * Leaves dev_id, dev_no and dev_type null.
	 */
	public EnvironmentalMonitoringInfo(String dev_room,Integer status,String env_temperature,String water_immersion,String smoke_detection,String env_humidity,int resId) {
		this.dev_room =dev_room;
		this.status =status;
		this.env_temperature =env_temperature;
		this.water_immersion=water_immersion;
		this.smoke_detection =smoke_detection;
		this.env_humidity=env_humidity;
		this.resId=resId;
	}

	/**
	 * Leaves resId at 0.
	 */
	public EnvironmentalMonitoringInfo(String dev_id, String dev_room,
			String dev_no, Integer dev_type, Integer status,
			String env_temperature, String water_immersion,
			String smoke_detection, String env_humidity) {
		super();
		this.dev_id = dev_id;
		this.dev_room = dev_room;
		this.dev_no = dev_no;
		this.dev_type = dev_type;
		this.status = status;
		this.env_temperature = env_temperature;
		this.water_immersion = water_immersion;
		this.smoke_detection = smoke_detection;
		this.env_humidity = env_humidity;
	}

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public String getDev_room() {
		return dev_room;
	}

	public void setDev_room(String dev_room) {
		this.dev_room = dev_room;
	}

	public String getDev_no() {
		return dev_no;
	}

	public void setDev_no(String dev_no) {
		this.dev_no = dev_no;
	}

	public Integer getDev_type() {
		return dev_type;
	}

	public void setDev_type(Integer dev_type) {
		this.dev_type = dev_type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getEnv_temperature() {
		return env_temperature;
	}

	public void setEnv_temperature(String env_temperature) {
		this.env_temperature = env_temperature;
	}

	public String getWater_immersion() {
		return water_immersion;
	}

	public void setWater_immersion(String water_immersion) {
		this.water_immersion = water_immersion;
	}

	public String getSmoke_detection() {
		return smoke_detection;
	}

	public void setSmoke_detection(String smoke_detection) {
		this.smoke_detection = smoke_detection;
	}

	public String getEnv_humidity() {
		return env_humidity;
	}

	public void setEnv_humidity(String env_humidity) {
		this.env_humidity = env_humidity;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	/**
	 * Prints every field except resId, so two records that differ only in resId print the same
	 * text.
	 */
	@Override
	public String toString() {
		return "EnvironmentalMonitoringInfo [dev_id=" + dev_id + ", dev_room="
				+ dev_room + ", dev_no=" + dev_no + ", dev_type=" + dev_type
				+ ", status=" + status + ", env_temperature=" + env_temperature
				+ ", water_immersion=" + water_immersion + ", smoke_detection="
				+ smoke_detection + ", env_humidity=" + env_humidity + "]";
	}

}
