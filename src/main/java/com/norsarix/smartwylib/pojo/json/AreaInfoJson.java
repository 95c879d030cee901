/*
 * Plain holder for a community and room pair, with ids and names kept as strings. It can be built
 * empty and filled through setters, or built from all four values, and toString lists every field.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 用户所属小区/房间
 */
public class AreaInfoJson {
	// 小区ID
	private String area_id;
	// 小区名称
	private String area_name;
	// 房间显示名称
	private String display_room_name;
	// 房间ID
	private String room_id;

	public AreaInfoJson() {
		super();
	}

	public AreaInfoJson(String area_id, String area_name, String display_room_name, String room_id) {
		super();
		this.area_id = area_id;
		this.area_name = area_name;
		this.display_room_name = display_room_name;
		this.room_id = room_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getDisplay_room_name() {
		return display_room_name;
	}

	public void setDisplay_room_name(String display_room_name) {
		this.display_room_name = display_room_name;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	@Override
	public String toString() {
		return "AreaInfoJson [area_id=" + area_id + ", area_name=" + area_name + ", display_room_name="
				+ display_room_name + ", room_id=" + room_id + "]";
	}
}
