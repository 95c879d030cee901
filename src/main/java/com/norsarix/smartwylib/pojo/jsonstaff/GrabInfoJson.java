/*
 * Holds one record pairing an affair with a dispatch: affair and dispatch ids and types, commit
 * time, handling user id, level, note, remaining time, a subject id, and a type id with its
 * description. Each of the twelve fields has a plain getter and setter, and toString prints all of
 * them in declaration order.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class GrabInfoJson {
	private String affair_id;
	private int affair_type;
	private String commit_time;
	private String dealuser_id;
	private String dispatch_id;
	private int dispatch_type;
	private int level;
	private String note;
	/**
	 * left_time is a bare int with no unit attached. It is a stored value that this class never
	 * counts down, so it stays the same until setLeft_time is called again.
	 */
	private int left_time;
	private String subject_id;
	/**
	 * type_desc and type_id are set separately, so nothing keeps the description matching the id.
	 */
	private String type_desc;
	private String type_id;

	public String getAffair_id() {
		return affair_id;
	}

	public void setAffair_id(String affair_id) {
		this.affair_id = affair_id;
	}

	public int getAffair_type() {
		return affair_type;
	}

	public void setAffair_type(int affair_type) {
		this.affair_type = affair_type;
	}

	public String getCommit_time() {
		return commit_time;
	}

	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}

	public String getDealuser_id() {
		return dealuser_id;
	}

	public void setDealuser_id(String dealuser_id) {
		this.dealuser_id = dealuser_id;
	}

	public String getDispatch_id() {
		return dispatch_id;
	}

	public void setDispatch_id(String dispatch_id) {
		this.dispatch_id = dispatch_id;
	}

	public int getDispatch_type() {
		return dispatch_type;
	}

	public void setDispatch_type(int dispatch_type) {
		this.dispatch_type = dispatch_type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getLeft_time() {
		return left_time;
	}

	public void setLeft_time(int left_time) {
		this.left_time = left_time;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getType_desc() {
		return type_desc;
	}

	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	@Override
	public String toString() {
		return "GrabInfoJson [affair_id=" + affair_id + ", affair_type=" + affair_type + ", commit_time=" + commit_time
				+ ", dealuser_id=" + dealuser_id + ", dispatch_id=" + dispatch_id + ", dispatch_type=" + dispatch_type
				+ ", level=" + level + ", note=" + note + ", left_time=" + left_time + ", subject_id=" + subject_id
				+ ", type_desc=" + type_desc + ", type_id=" + type_id + "]";
	}

}
