/*
 * Holds the summary of one task as mutable fields: ids, String times, four counters or flags, and
 * an extra int isFalt. Compared with MaintenanceTaskInfoDetailJson it has no user names or phones,
 * no area name, no rectify_days, no plan_id and no subjects. Every accessor only stores or returns
 * a value, so the object carries data without deriving anything.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * Only the implicit constructor exists, so Strings start null and ints start at 0, with isFalt set
 * to 0 by its own initializer.
 */
public class MaintenanceTaskInfoJson {
	/**
	 * Explicitly set to 0, the same value Java would give anyway, so a new object and one whose
	 * value was never supplied both read 0.
	 */
	private int isFalt=0;
	private String areaid;
	/**
	 * The charge, check and deal user fields hold ids only; the matching names and phones live in
	 * the detail class.
	 */
	private String charge_userid;
	private String check_userid;
	/**
	 * Times are Strings with no parsing or format check; any comparison or date arithmetic is left
	 * to the caller.
	 */
	private String completetime;
	private String createtime;
	private String cycle;
	private String deal_userid;
	private String endtime;
	private String expecttime;
	private String frequency;
	private String generateid;
	private String id;
	private String lastfreshtime;
	private String name;
	private String note;
	/**
	 * Counters and flags here read 0 until set; no setter limits their range, so negative values
	 * are kept as given.
	 */
	private int overdue_days;
	private int rectified;
	private String starttime;
	private int status;
	private String target_objectid;
	private String templateid;
	private String type;
	private int tasktypeforuser;
	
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
	 * Stores any int as given, like every setter in this class.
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
	
	
	
	
	/**
	 * Returns the value given to setIsFalt, or 0 if it was never set.
	 */
	public int getIsFalt() {
		return isFalt;
	}
	public void setIsFalt(int isFalt) {
		this.isFalt = isFalt;
	}
	@Override
	public String toString() {
		// Joins fields by concatenation, so any unset String field prints as "null" and any unset
		// int prints as 0.
		return "MaintenanceTaskInfoJson [areaid=" + areaid + ", charge_userid=" + charge_userid + ", check_userid="
				+ check_userid + ", completetime=" + completetime + ", createtime=" + createtime + ", cycle=" + cycle
				+ ", deal_userid=" + deal_userid + ", endtime=" + endtime + ", expecttime=" + expecttime + ", frequency="
				+ frequency + ", generateid=" + generateid + ", id=" + id + ", lastfreshtime=" + lastfreshtime
				+ ", name=" + name + ", note=" + note + ", overdue_days=" + overdue_days + ", rectified=" + rectified
				+ ", starttime=" + starttime + ", status=" + status 
				+ ", target_objectid=" + target_objectid + ", templateid=" + templateid + ", type=" + type
				+ ", tasktypeforuser=" + tasktypeforuser + "]";
	}
	

}
