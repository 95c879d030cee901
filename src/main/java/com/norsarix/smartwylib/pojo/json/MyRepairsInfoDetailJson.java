/*
 * Carries the full detail of one repair request in a single object, on top of OperateResult, which
 * receives the result code and message. The object holds the request's address, status, people and
 * times, lists of uploaded and result attachments, an untyped dispatch map and a nested user
 * evaluation. It is filled either through the long constructor or through the setters. The class
 * does no validation: nulls and any status number are stored as given. Lists and the map are
 * stored and returned by reference, so a caller that changes them after setting also changes this
 * object's contents.
 */
package com.norsarix.smartwylib.pojo.json;

import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.UserEvaluateJson;

import java.util.List;
import java.util.Map;

/*
	获取我的报修详情接口
 */
public class MyRepairsInfoDetailJson extends OperateResult {

	/**
	 * Serialization version kept at 1; changing it makes instances serialized earlier
	 * incompatible.
	 */
	private static final long serialVersionUID = 1L;

	// 申报地址
	private String address;
	
	// 处理状态
	private int affair_status;
	
	// 所属计量区域
	private String area_name;
	
	// 责任人id
	private String chargeuser_id;
	/**
	 * Name and phone of the responsible person whose id is held in chargeuser_id.
	 */
	private String chargeuser_name;
	private String chargeuser_phone;

	
	// 申请时间
	private String commit_time;
	
	// 申请人类型
	private int commit_type;
	
	// 申请人id
	private String commituser_id;
	private String commituser_name;	

	
	// 完成时间
	private String completetime;
	
	// 处理结果标题
	private String deal_suggestion;
	
	// 处理结果id
	private String dealresult_id;	
	
	// 处理人id
	private String dealuser_id;
	/**
	 * Name, phone and avatar of the person who handled the request; the avatar is absent from the
	 * long constructor and can only be set through setDeal_useravatar.
	 */
	private String dealuser_name;
	private String dealuser_phone;
	private String deal_useravatar;
	// 房号
	private String doornumber;
	
	// 预计完成时间
	private String endtime;

	// 报修结果
	private String note;
	
	// 报修类型编码
	private String type_code;
	
	// 事务名称
	private String type_name;
	
	// 报修子类型编码
	private String subject_code;
	
	// 报修子类型
	private String subject_name;
	
	// 任务唯一ID号
	private String id;
	
	// 上传附件信息
	private List<AffairAttachmentsInfoJson> affair_attachments;
	
	// 处理结果附件
	private List<AffairAttachmentsInfoJson> deal_attachments;
	
	// 接单信息
	private Map<String,Object> affair_dispatch;
	
	// 用户评价信息
	private UserEvaluateJson user_evaluation;

	/**
	 * Leaves every field at its default: objects null, and affair_status and commit_type at 0.
	 */
	public MyRepairsInfoDetailJson() {
		super();
	}

	/**
	 * Parameter order does not follow the field order: affair_dispatch comes before
	 * user_evaluation, and deal_attachments comes last. Callers must match this order exactly,
	 * because several neighbouring String parameters would silently swap if misordered.
	 * deal_useravatar is not a parameter and stays null.
	 */
	public MyRepairsInfoDetailJson(Integer code, String error_msg, String address, int affair_status, String area_name,
			String chargeuser_id, String chargeuser_name, String chargeuser_phone, String commit_time, int commit_type,
			String commituser_id, String commituser_name, String completetime, String deal_suggestion,
			String dealresult_id, String dealuser_id, String dealuser_name, String dealuser_phone, String doornumber,
			String endtime, String note, String type_code, String type_name, String subject_code, String subject_name,
			String id, List<AffairAttachmentsInfoJson> affair_attachments, Map<String, Object> affair_dispatch,
			UserEvaluateJson user_evaluation, List<AffairAttachmentsInfoJson> deal_attachments) {
		// Passes the result code and message to OperateResult before any detail field is assigned.
		super(code, error_msg);
		this.address = address;
		this.affair_status = affair_status;
		this.area_name = area_name;
		this.chargeuser_id = chargeuser_id;
		this.chargeuser_name = chargeuser_name;
		this.chargeuser_phone = chargeuser_phone;
		this.commit_time = commit_time;
		this.commit_type = commit_type;
		this.commituser_id = commituser_id;
		this.commituser_name = commituser_name;
		this.completetime = completetime;
		this.deal_suggestion = deal_suggestion;
		this.dealresult_id = dealresult_id;
		this.dealuser_id = dealuser_id;
		this.dealuser_name = dealuser_name;
		this.dealuser_phone = dealuser_phone;
		this.doornumber = doornumber;
		this.endtime = endtime;
		this.note = note;
		this.type_code = type_code;
		this.type_name = type_name;
		this.subject_code = subject_code;
		this.subject_name = subject_name;
		this.id = id;
		// Stores the caller's list itself rather than a copy, so later changes to that list show
		// through getAffair_attachments.
		this.affair_attachments = affair_attachments;
		this.affair_dispatch = affair_dispatch;
		this.user_evaluation = user_evaluation;
		this.deal_attachments = deal_attachments;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAffair_status() {
		return affair_status;
	}

	public void setAffair_status(int affair_status) {
		this.affair_status = affair_status;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	/**
	 * The only way to fill the handler's avatar, since neither constructor assigns it.
	 */
	public String getDeal_useravatar() {
		return deal_useravatar;
	}

	public void setDeal_useravatar(String deal_useravatar) {
		this.deal_useravatar = deal_useravatar;
	}

	public String getChargeuser_id() {
		return chargeuser_id;
	}

	public void setChargeuser_id(String chargeuser_id) {
		this.chargeuser_id = chargeuser_id;
	}

	public String getChargeuser_name() {
		return chargeuser_name;
	}

	public void setChargeuser_name(String chargeuser_name) {
		this.chargeuser_name = chargeuser_name;
	}

	public String getChargeuser_phone() {
		return chargeuser_phone;
	}

	public void setChargeuser_phone(String chargeuser_phone) {
		this.chargeuser_phone = chargeuser_phone;
	}

	public String getCommit_time() {
		return commit_time;
	}

	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}

	public int getCommit_type() {
		return commit_type;
	}

	public void setCommit_type(int commit_type) {
		this.commit_type = commit_type;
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

	public String getCompletetime() {
		return completetime;
	}

	public void setCompletetime(String completetime) {
		this.completetime = completetime;
	}

	public String getDeal_suggestion() {
		return deal_suggestion;
	}

	public void setDeal_suggestion(String deal_suggestion) {
		this.deal_suggestion = deal_suggestion;
	}

	public String getDealresult_id() {
		return dealresult_id;
	}

	public void setDealresult_id(String dealresult_id) {
		this.dealresult_id = dealresult_id;
	}

	public String getDealuser_id() {
		return dealuser_id;
	}

	public void setDealuser_id(String dealuser_id) {
		this.dealuser_id = dealuser_id;
	}

	public String getDoornumber() {
		return doornumber;
	}

	public void setDoornumber(String doornumber) {
		this.doornumber = doornumber;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored list as is; it is null until a constructor or setter supplies one, so
	 * callers must check before iterating.
	 */
	public List<AffairAttachmentsInfoJson> getAffair_attachments() {
		return affair_attachments;
	}

	public void setAffair_attachments(List<AffairAttachmentsInfoJson> affair_attachments) {
		this.affair_attachments = affair_attachments;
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


	/**
	 * Dispatch details are kept as an untyped map, so callers must know the key names and cast
	 * each value themselves.
	 */
	public Map<String, Object> getAffair_dispatch() {
		return affair_dispatch;
	}


	public void setAffair_dispatch(Map<String, Object> affair_dispatch) {
		this.affair_dispatch = affair_dispatch;
	}

	/**
	 * Null unless an evaluation was passed to the long constructor or to setUser_evaluation.
	 */
	public UserEvaluateJson getUser_evaluation() {
		return user_evaluation;
	}

	public void setUser_evaluation(UserEvaluateJson user_evaluation) {
		this.user_evaluation = user_evaluation;
	}


	public List<AffairAttachmentsInfoJson> getDeal_attachments() {
		return deal_attachments;
	}


	public void setDeal_attachments(List<AffairAttachmentsInfoJson> deal_attachments) {
		this.deal_attachments = deal_attachments;
	}


	/**
	 * Prints all fields, including deal_useravatar. Nested lists, the map and the evaluation
	 * appear through their own toString output.
	 */
	@Override
	public String toString() {
		return "MyRepairsInfoDetailJson [address=" + address + ", affair_status=" + affair_status
				+ ", area_name=" + area_name + ", chargeuser_id=" + chargeuser_id + ", chargeuser_name="
				+ chargeuser_name + ", chargeuser_phone=" + chargeuser_phone + ", commit_time=" + commit_time
				+ ", commit_type=" + commit_type + ", commituser_id=" + commituser_id + ", commituser_name="
				+ commituser_name + ", completetime=" + completetime + ", deal_suggestion=" + deal_suggestion
				+ ", dealresult_id=" + dealresult_id + ", dealuser_id=" + dealuser_id + ", dealuser_name="
				+ dealuser_name + ", dealuser_phone=" + dealuser_phone + ", deal_useravatar=" + deal_useravatar
				+ ", doornumber=" + doornumber + ", endtime=" + endtime + ", note=" + note + ", type_code="
				+ type_code + ", type_name=" + type_name + ", subject_code=" + subject_code + ", subject_name="
				+ subject_name + ", id=" + id + ", affair_attachments=" + affair_attachments + ", affair_dispatch="
				+ affair_dispatch + ", user_evaluation=" + user_evaluation + ", deal_attachments=" + deal_attachments
				+ "]";
	}


}
