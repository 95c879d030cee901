/*
 * Holds the full detail of one task as mutable fields: identifiers, Strings for times, user ids
 * with matching names and phones, four int counters or flags, and a list of subject objects. It
 * has every field of MaintenanceTaskInfoJson except isFalt, plus the extra names, phones, area
 * name, rectify_days, plan_id and subjects. The two classes share no supertype, so moving data
 * between them means copying each field by hand. All accessors only store or return values, and
 * toString prints the whole tree, including every subject.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import java.util.List;

/**
 * Plain class with only the implicit no-argument constructor, so every String and the subject list
 * start null and every int starts at 0.
 */
public class MaintenanceTaskInfoDetailJson {
	private String areaid;
	private String areaname;
	/**
	 * Each user id in this block is stored apart from its name and phone, and no setter keeps the
	 * three consistent with one another.
	 */
	private String charge_userid;
	private String charge_username;
	private String charge_userphone;
	private String check_userid;
	private String check_username;
	private String check_userphone;
	/**
	 * Every time value in this class is a String with no parsing or format check, so a caller that
	 * needs ordering or arithmetic must parse it, and a malformed value is stored as is.
	 */
	private String completetime;
	private String createtime;
	private String cycle;
	private String deal_userid;
	private String deal_username;
	private String deal_userphone;
	private String endtime;
	private String expecttime;
	private String frequency;
	private String generateid;
	private String id;
	private String lastfreshtime;
	private String name;
	private String note;
	/**
	 * overdue_days, rectified, status and tasktypeforuser are ints that read 0 until set, so an
	 * absent value cannot be told apart from a real 0.
	 */
	private int overdue_days;
	private int rectified;
	/**
	 * Stored as a String, unlike the int overdue_days, so numeric use needs parsing by the caller
	 * and a non-numeric value passes through unchanged.
	 */
	private String rectify_days;
	private String starttime;
	private int status;
	private String target_objectid;
	private String templateid;
	private String type;
	private int tasktypeforuser;
	/**
	 * Held apart from the planid inside each subject; nothing here keeps the task value and the
	 * subject values equal.
	 */
	private String plan_id;
	
	/**
	 * Null until setSubjects is called. The getter and setter pass the same list reference in and
	 * out without copying, so edits through either one change this object.
	 */
	private List<MaintenanceSubjectInfoJson> subjects;
	
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getCharge_username() {
		return charge_username;
	}
	public void setCharge_username(String charge_username) {
		this.charge_username = charge_username;
	}
	public String getCharge_userphone() {
		return charge_userphone;
	}
	public void setCharge_userphone(String charge_userphone) {
		this.charge_userphone = charge_userphone;
	}
	public String getCheck_username() {
		return check_username;
	}
	public void setCheck_username(String check_username) {
		this.check_username = check_username;
	}
	public String getCheck_userphone() {
		return check_userphone;
	}
	public void setCheck_userphone(String check_userphone) {
		this.check_userphone = check_userphone;
	}
	public String getDeal_username() {
		return deal_username;
	}
	public void setDeal_username(String deal_username) {
		this.deal_username = deal_username;
	}
	public String getDeal_userphone() {
		return deal_userphone;
	}
	public void setDeal_userphone(String deal_userphone) {
		this.deal_userphone = deal_userphone;
	}
	public String getRectify_days() {
		return rectify_days;
	}
	public void setRectify_days(String rectify_days) {
		this.rectify_days = rectify_days;
	}
	public String getPlan_id() {
		return plan_id;
	}
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	/**
	 * Hands back the stored list, not a copy, so a caller adding subjects through it changes this
	 * task directly.
	 */
	public List<MaintenanceSubjectInfoJson> getSubjects() {
		return subjects;
	}
	public void setSubjects(List<MaintenanceSubjectInfoJson> subjects) {
		this.subjects = subjects;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getCharge_userid() {
		return charge_userid;
	}
	public void setCharge_userid(String charge_userid) {
		this.charge_userid = charge_userid;
	}
	public String getCheck_userid() {
		return check_userid;
	}
	public void setCheck_userid(String check_userid) {
		this.check_userid = check_userid;
	}
	public String getCompletetime() {
		return completetime;
	}
	public void setCompletetime(String completetime) {
		this.completetime = completetime;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public String getDeal_userid() {
		return deal_userid;
	}
	public void setDeal_userid(String deal_userid) {
		this.deal_userid = deal_userid;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getExpecttime() {
		return expecttime;
	}
	public void setExpecttime(String expecttime) {
		this.expecttime = expecttime;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getGenerateid() {
		return generateid;
	}
	public void setGenerateid(String generateid) {
		this.generateid = generateid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLastfreshtime() {
		return lastfreshtime;
	}
	public void setLastfreshtime(String lastfreshtime) {
		this.lastfreshtime = lastfreshtime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getOverdue_days() {
		return overdue_days;
	}
	public void setOverdue_days(int overdue_days) {
		this.overdue_days = overdue_days;
	}
	public int getRectified() {
		return rectified;
	}
	public void setRectified(int rectified) {
		this.rectified = rectified;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Plain store with no range check; any int is accepted.
	 */
	public void setTasktypeforuser(int tasktypeforuser) {
		this.tasktypeforuser = tasktypeforuser;
	}
	public String getTarget_objectid() {
		return target_objectid;
	}
	public void setTarget_objectid(String target_objectid) {
		this.target_objectid = target_objectid;
	}
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public int getTasktypeforuser() {
		return tasktypeforuser;
	}
	
	
	
	
	@Override
	public String toString() {
		// Concatenates every field, so nulls print as "null". The subject list prints through each
		// MaintenanceSubjectInfoJson.toString, which in turn prints that subject's attachments, so
		// the output grows with the number of subjects and attachments.
		return "MaintenanceTaskInfoDetailJson [areaid=" + areaid + ", areaname=" + areaname + ", charge_userid="
				+ charge_userid + ", charge_username=" + charge_username + ", charge_userphone=" + charge_userphone
				+ ", check_userid=" + check_userid + ", check_username=" + check_username + ", check_userphone="
				+ check_userphone + ", completetime=" + completetime + ", createtime=" + createtime + ", cycle=" + cycle
				+ ", deal_userid=" + deal_userid + ", deal_username=" + deal_username + ", deal_userphone="
				+ deal_userphone + ", endtime=" + endtime + ", expecttime=" + expecttime + ", frequency=" + frequency
				+ ", generateid=" + generateid + ", id=" + id + ", lastfreshtime=" + lastfreshtime + ", name=" + name
				+ ", note=" + note + ", overdue_days=" + overdue_days + ", rectified=" + rectified + ", rectify_days="
				+ rectify_days + ", starttime=" + starttime + ", status=" + status + ", target_objectid="
				+ target_objectid + ", templateid=" + templateid + ", type=" + type + ", tasktypeforuser="
				+ tasktypeforuser + ", plan_id=" + plan_id + ", subjects=" + subjects + "]";
	}
	
	
}
