/*
 * Describes a suggestion work order as a standalone bean. It does not extend OperateResult, so it
 * carries no result code or message and declares no serialization version. Its fields resemble the
 * repair order's, but commit_type is a String, the area is a String id named areaid, the result id
 * is camelCase dealresultId, and a phone number is added. Values pass through the constructors and
 * accessors unchanged.
 */
package com.norsarix.smartwylib.pojo.json;

/*
        创建建议工单
*/
public class MySuggestInfoJson {

	// 申请地址
	private String address;
	
	// 处理状态
	private int affair_status;
	
	// 当地id
	private String areaid;
	
	// 责任人id
	private String chargeuser_id;
	
	// 申请时间
	private String commit_time;
	
	// 申请人类型
	private String commit_type;
	
	// 申请人id
	private String commituser_id;

	
	// 完成时间
	private String completetime;
	
	// 处理结果标题
	private String deal_suggestion;
	
	// 处理结果id
	private String dealresultId;	
	
	// 处理人id
	private String dealuser_id;
	// 房号
	private String doornumber;
	
	// 结束时间
	private String endtime;

	// 处理结果
	private String note;
	
	// 手机号
	private String phone;
	
	/**
	 * super() here reaches Object directly, so every field starts as null, and affair_status
	 * starts as 0.
	 */
	public MySuggestInfoJson() {
		super();
	}

	/**
	 * Assigns all fifteen fields in declaration order. Most parameters are Strings, so swapping
	 * two arguments compiles without error and silently misfiles the data.
	 */
	public MySuggestInfoJson(String address, int affair_status, String areaid, String chargeuser_id,
			String commit_time, String commit_type, String commituser_id, String completetime, String deal_suggestion,
			String dealresultId, String dealuser_id, String doornumber, String endtime, String note, String phone) {
		super();
		this.address = address;
		this.affair_status = affair_status;
		this.areaid = areaid;
		this.chargeuser_id = chargeuser_id;
		this.commit_time = commit_time;
		this.commit_type = commit_type;
		this.commituser_id = commituser_id;
		this.completetime = completetime;
		this.deal_suggestion = deal_suggestion;
		this.dealresultId = dealresultId;
		this.dealuser_id = dealuser_id;
		this.doornumber = doornumber;
		this.endtime = endtime;
		this.note = note;
		this.phone = phone;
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

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getChargeuser_id() {
		return chargeuser_id;
	}

	public void setChargeuser_id(String chargeuser_id) {
		this.chargeuser_id = chargeuser_id;
	}

	public String getCommit_time() {
		return commit_time;
	}

	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}

	/**
	 * Returns the applicant type as text, whereas the repair classes expose it as an int.
	 */
	public String getCommit_type() {
		return commit_type;
	}

	public void setCommit_type(String commit_type) {
		this.commit_type = commit_type;
	}

	public String getCommituser_id() {
		return commituser_id;
	}

	public void setCommituser_id(String commituser_id) {
		this.commituser_id = commituser_id;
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

	/**
	 * The accessor pair is named getDealresultId and setDealresultId, following the camelCase
	 * field rather than the underscore style of the neighbouring accessors.
	 */
	public String getDealresultId() {
		return dealresultId;
	}

	public void setDealresultId(String dealresultId) {
		this.dealresultId = dealresultId;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Prints all fifteen fields in declaration order, ending with phone.
	 */
	@Override
	public String toString() {
		return "MySuggestInfoJson [address=" + address + ", affair_status=" + affair_status + ", areaid=" + areaid
				+ ", chargeuser_id=" + chargeuser_id + ", commit_time=" + commit_time + ", commit_type=" + commit_type
				+ ", commituser_id=" + commituser_id + ", completetime=" + completetime + ", deal_suggestion="
				+ deal_suggestion + ", dealresultId=" + dealresultId + ", dealuser_id=" + dealuser_id + ", doornumber="
				+ doornumber + ", endtime=" + endtime + ", note=" + note + ", phone=" + phone + "]";
	}

}
