/*
 * Groups MaintenanceTaskInfoJson tasks under one date string.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import java.util.List;

public class MaintenanceRecordListJson {
	private String date;
	private List<MaintenanceTaskInfoJson> tasks;
	
	public MaintenanceRecordListJson() {
		
	}

	/**
	 * Stores both arguments as given; the task list is kept by reference, so later changes to the
	 * caller's list show through getTasks.
	 */
	public MaintenanceRecordListJson(String date, List<MaintenanceTaskInfoJson> tasks) {
		this.date = date;
		this.tasks = tasks;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<MaintenanceTaskInfoJson> getTasks() {
		return tasks;
	}

	public void setTasks(List<MaintenanceTaskInfoJson> tasks) {
		this.tasks = tasks;
	}

	@Override
	public String toString() {
		return "MaintenanceRecordListJson [date=" + date + ", tasks=" + tasks + "]";
	}
	
}
