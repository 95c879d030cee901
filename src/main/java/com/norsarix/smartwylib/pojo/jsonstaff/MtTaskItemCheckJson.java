/*
 * Carries one subject's check result as three values: an int check_status that reads 0 until set,
 * a subject_id and a check_note. They use the same names and types as the matching fields of
 * MaintenanceSubjectInfoJson, but any copy between the two is made field by field.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class MtTaskItemCheckJson  {

	private int check_status;
	private String subject_id;
	private String check_note;
	
	
	
	public int getCheck_status() {
		return check_status;
	}
	public void setCheck_status(int check_status) {
		this.check_status = check_status;
	}
	public String getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
	public String getCheck_note() {
		return check_note;
	}
	public void setCheck_note(String check_note) {
		this.check_note = check_note;
	}

	@Override
	public String toString() {
		return "MtTaskItemCheckJson [check_status=" + check_status + ", subject_id=" + subject_id + ", check_note="
				+ check_note + "]";
	}

	
}
