/*
 * Holds the state of one subject as plain mutable fields: seven Strings, three ints and one list
 * of attachment objects. Each field is read and written only through its own getter and setter,
 * with no validation, conversion or computed value. No setter depends on another field, so the
 * object can be filled in any order and then read back or printed with toString.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import java.util.List;

public class MaintenanceSubjectInfoJson {
	private String check_note;
	/**
	 * Int fields such as this one, deal_status and isCheck start at 0 until set, so an unset
	 * status reads the same as an explicit 0.
	 */
	private int check_status;
	private int deal_status;
	/**
	 * Only a String is stored here; nothing in this class ties it to any task object's plan field.
	 */
	private String planid;
	private String subject_id;
	private String subject_note;
	private String subjectcontent;
	private String subjectname;
	private String subjecttype;
	/**
	 * Stays null until setAttachments is called, so callers must check for null before iterating.
	 */
	private List<AttachmentsInfoJson> attachments;
	/**
	 * Kept apart from check_status; neither setter touches the other field.
	 */
	private int isCheck;
	
	
	
	public int getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}
	public String getCheck_note() {
		return check_note;
	}
	public void setCheck_note(String check_note) {
		this.check_note = check_note;
	}
	public int getCheck_status() {
		return check_status;
	}
	public void setCheck_status(int check_status) {
		this.check_status = check_status;
	}
	public int getDeal_status() {
		return deal_status;
	}
	public void setDeal_status(int deal_status) {
		this.deal_status = deal_status;
	}
	public String getPlanid() {
		return planid;
	}
	public void setPlanid(String planid) {
		this.planid = planid;
	}
	public String getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
	public String getSubject_note() {
		return subject_note;
	}
	public void setSubject_note(String subject_note) {
		this.subject_note = subject_note;
	}
	public String getSubjectcontent() {
		return subjectcontent;
	}
	public void setSubjectcontent(String subjectcontent) {
		this.subjectcontent = subjectcontent;
	}
	public String getSubjectname() {
		return subjectname;
	}
	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}
	public String getSubjecttype() {
		return subjecttype;
	}
	public void setSubjecttype(String subjecttype) {
		this.subjecttype = subjecttype;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from the returned list
	 * changes this object.
	 */
	public List<AttachmentsInfoJson> getAttachments() {
		return attachments;
	}
	/**
	 * Keeps the caller's list reference as given, so later changes the caller makes to that list
	 * show through this object.
	 */
	public void setAttachments(List<AttachmentsInfoJson> attachments) {
		this.attachments = attachments;
	}
	@Override
	public String toString() {
		// Built by string concatenation, so null Strings and a null list print as "null". A
		// non-null standard list prints its elements in brackets, each through that element's own
		// toString.
		return "MaintenanceSubjectInfoJson [check_note=" + check_note + ", check_status=" + check_status
				+ ", deal_status=" + deal_status + ", planid=" + planid + ", subject_id=" + subject_id
				+ ", subject_note=" + subject_note + ", subjectcontent=" + subjectcontent + ", subjectname="
				+ subjectname + ", subjecttype=" + subjecttype + ", attachments=" + attachments + "]";
	}
	
	
	
	
}
