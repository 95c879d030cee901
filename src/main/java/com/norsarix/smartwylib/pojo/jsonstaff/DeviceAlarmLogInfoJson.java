/*
 * Groups alarm log entries under one date string; the setter keeps the caller's list itself, and
 * toString prints each AlarmLogJson through its own toString.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import java.util.List;

public class DeviceAlarmLogInfoJson {
	private String date;

	private List<AlarmLogJson> items;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<AlarmLogJson> getItems() {
		return items;
	}

	public void setItems(List<AlarmLogJson> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "DeviceAlarmLogInfoJson [date=" + date + ", items=" + items + "]";
	}

}
