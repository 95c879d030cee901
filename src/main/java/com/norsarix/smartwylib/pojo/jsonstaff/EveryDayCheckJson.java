/*
 * Describes one daily check record: its id, date and int result, who committed it and when, the
 * area and targets it covers, progress counts, an editable flag, a name, a plan id and a list of
 * CheckUrlsJson entries. Every accessor stores or returns its field as given, with no validation
 * or derived values.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import java.util.List;

public class EveryDayCheckJson {
	private String id;
	private String date;
	/**
	 * result is an int whose meaning is not fixed here; an unset bean reports 0.
	 */
	private int result;
	/**
	 * commit_time and date are plain strings, so their format is whatever the producer supplied;
	 * nothing here parses them.
	 */
	private String commit_time;
	private String commit_userid;
	private String commit_username;
	private String commit_userphone;
	private String area_name;
	/**
	 * targetnames is a single string, unlike urls, so this class neither splits nor joins names.
	 */
	private String targetnames;
	private String address;
	private String note;
	private String area_id;
	/**
	 * complete_count and count are set independently, and nothing keeps complete_count at or below
	 * count; a progress display such as 3 of 5 reads both values exactly as given.
	 */
	private int complete_count;
	private int count;
	private boolean editable;
	private String name;
	private String plan_id;

	/**
	 * The setter keeps the caller's list and the getter hands back that same object, so a change
	 * made through either reference shows up in the other.
	 */
	private List<CheckUrlsJson> urls;

	public List<CheckUrlsJson> getUrls() {
		return urls;
	}

	public void setUrls(List<CheckUrlsJson> urls) {
		this.urls = urls;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getCommit_time() {
		return commit_time;
	}

	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}

	public String getCommit_userid() {
		return commit_userid;
	}

	public void setCommit_userid(String commit_userid) {
		this.commit_userid = commit_userid;
	}

	public String getCommit_username() {
		return commit_username;
	}

	public void setCommit_username(String commit_username) {
		this.commit_username = commit_username;
	}

	public String getCommit_userphone() {
		return commit_userphone;
	}

	public void setCommit_userphone(String commit_userphone) {
		this.commit_userphone = commit_userphone;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getTargetnames() {
		return targetnames;
	}

	public void setTargetnames(String targetnames) {
		this.targetnames = targetnames;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public int getComplete_count() {
		return complete_count;
	}

	public void setComplete_count(int complete_count) {
		this.complete_count = complete_count;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	@Override
	public String toString() {
		// Fields print in a different order from their declarations, starting with id,
		// complete_count and count and ending with urls and result; urls prints each element
		// through its own toString.
		return "EveryDayCheckJson [id=" + id + ", complete_count=" + complete_count + ", count=" + count
				+ ", editable=" + editable + ", name=" + name + ", plan_id=" + plan_id + ", commit_time=" + commit_time
				+ ", commit_userid=" + commit_userid + ", commit_username=" + commit_username + ", commit_userphone="
				+ commit_userphone + ", targetnames=" + targetnames + ", address=" + address + ", note=" + note
				+ ", date=" + date + ", area_id=" + area_id + ", area_name=" + area_name + ", urls=" + urls
				+ ", result=" + result + "]";
	}

}
