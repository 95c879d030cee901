/*
 * Holds the detail of one repair item as mutable fields: Strings for ids, names, phones, times and
 * codes, int level and affair_status, and nested objects for the user evaluation, dispatch and
 * review. It also keeps two attachment lists with different element types. Every accessor only
 * stores or returns a reference, with no copying or checking, and toString prints the whole
 * structure through the nested objects' own toString methods.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import com.norsarix.smartwylib.pojo.UserEvaluateJson;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.UserReviewInfoJson;

import java.util.List;

/**
 * Plain class with only the implicit constructor, so nested objects and lists start null and level
 * and affair_status start at 0.
 */
public class RepairsTaskInfoDetailJson {
	private String id;
	/**
	 * Any int is accepted; there is no range check, and an unset level reads 0.
	 */
	private int level;
	private String note;
	/**
	 * Kept as a String like endtime, so parsing and ordering of times are left to the caller.
	 */
	private String commit_time;
	private String commituser_id;
	private String commituser_name;
	private String commituser_phone;
	private String address;
	private String dealuser_id;
	private String dealuser_name;
	private String dealuser_phone;
	private String deal_suggestion;
	private String endtime;
	private String subject_code;
	private String subject_name;
	private String type_code;
	private String type_name;
	private String chargeuser_name;
	/**
	 * Stored as a String, not a boolean, so callers compare text and must handle null.
	 */
	private String user_checked;
    /**
     * Null until set. It prints through its own toString inside this class's toString, or as
     * "null" if unset.
     */
    private UserEvaluateJson user_evaluation;
    private String area_name;
    private String area_id;
    private int affair_status;
    private List<AffairAttachmentsInfoJson> affair_attachments;		//提交人附件
    /**
     * Stores the dispatch object reference as given; changes to that object after setting show
     * through this one.
     */
    private AffairDispatchJson affair_dispatch;
    /**
     * Its element type differs from affair_attachments, so the two lists cannot be merged or
     * swapped without converting each element.
     */
    private List<RepairsDealJson> deal_attachments;					//维修人附件
    /**
     * Null until setUser_review is called; the getter returns the same object, so edits to it
     * reach this instance.
     */
    private UserReviewInfoJson user_review;
	
	public AffairDispatchJson getAffair_dispatch() {
		return affair_dispatch;
	}
	public void setAffair_dispatch(AffairDispatchJson affair_dispatch) {
		this.affair_dispatch = affair_dispatch;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getCommit_time() {
		return commit_time;
	}
	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}
	public String getCommituser_id() {
		return commituser_id;
	}
	public void setCommituser_id(String commituser_id) {
		this.commituser_id = commituser_id;
	}
	public String getCommituser_name() {
		return commituser_name;
	}
	public void setCommituser_name(String commituser_name) {
		this.commituser_name = commituser_name;
	}
	public String getCommituser_phone() {
		return commituser_phone;
	}
	public void setCommituser_phone(String commituser_phone) {
		this.commituser_phone = commituser_phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDealuser_id() {
		return dealuser_id;
	}
	public void setDealuser_id(String dealuser_id) {
		this.dealuser_id = dealuser_id;
	}
	public String getDealuser_name() {
		return dealuser_name;
	}
	public void setDealuser_name(String dealuser_name) {
		this.dealuser_name = dealuser_name;
	}
	public String getDealuser_phone() {
		return dealuser_phone;
	}
	public void setDealuser_phone(String dealuser_phone) {
		this.dealuser_phone = dealuser_phone;
	}
	public String getDeal_suggestion() {
		return deal_suggestion;
	}
	public void setDeal_suggestion(String deal_suggestion) {
		this.deal_suggestion = deal_suggestion;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getSubject_code() {
		return subject_code;
	}
	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	public String getType_code() {
		return type_code;
	}
	public void setType_code(String type_code) {
		this.type_code = type_code;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getUser_checked() {
		return user_checked;
	}
	public void setUser_checked(String user_checked) {
		this.user_checked = user_checked;
	}
	public UserEvaluateJson getUser_evaluation() {
		return user_evaluation;
	}
	public void setUser_evaluation(UserEvaluateJson user_evaluation) {
		this.user_evaluation = user_evaluation;
	}
	
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public int getAffair_status() {
		return affair_status;
	}
	public void setAffair_status(int affair_status) {
		this.affair_status = affair_status;
	}
	/**
	 * Returns the stored list itself, not a copy, and returns null if no list was set.
	 */
	public List<AffairAttachmentsInfoJson> getAffair_attachments() {
		return affair_attachments;
	}
	public void setAffair_attachments(List<AffairAttachmentsInfoJson> affair_attachments) {
		this.affair_attachments = affair_attachments;
	}
	public List<RepairsDealJson> getDeal_attachments() {
		return deal_attachments;
	}
	public void setDeal_attachments(List<RepairsDealJson> deal_attachments) {
		this.deal_attachments = deal_attachments;
	}
	
	public UserReviewInfoJson getUser_review() {
		return user_review;
	}
	public void setUser_review(UserReviewInfoJson user_review) {
		this.user_review = user_review;
	}
	
	public String getChargeuser_name() {
		return chargeuser_name;
	}
	public void setChargeuser_name(String chargeuser_name) {
		this.chargeuser_name = chargeuser_name;
	}

	@Override
	public String toString() {
		// Prints chargeuser_name between type_code and type_name rather than in field order, which
		// matters to anyone reading or matching this output. Lists and nested objects print
		// through their own toString, and any null prints as "null".
		return "RepairsTaskInfoDetailJson [id=" + id + ", level=" + level + ", note=" + note + ", commit_time="
				+ commit_time + ", commituser_id=" + commituser_id + ", commituser_name=" + commituser_name
				+ ", commituser_phone=" + commituser_phone + ", address=" + address + ", dealuser_id=" + dealuser_id
				+ ", dealuser_name=" + dealuser_name + ", dealuser_phone=" + dealuser_phone + ", deal_suggestion="
				+ deal_suggestion + ", endtime=" + endtime + ", subject_code=" + subject_code + ", subject_name="
				+ subject_name + ", type_code=" + type_code + ", chargeuser_name=" + chargeuser_name + ", type_name="
				+ type_name + ", user_checked=" + user_checked + ", user_evaluation=" + user_evaluation + ", area_name="
				+ area_name + ", area_id=" + area_id + ", affair_status=" + affair_status + ", affair_attachments="
				+ affair_attachments + ", affair_dispatch=" + affair_dispatch + ", deal_attachments=" + deal_attachments
				+ ", user_review=" + user_review + "]";
	}

	
	
}
