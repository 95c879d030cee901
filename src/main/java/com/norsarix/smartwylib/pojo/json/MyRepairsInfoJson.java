/*
 * Describes a repair work order as a bean extending OperateResult: reporter, address, status,
 * handlers, times and the repair type and subtype codes. Three constructors give three ways to
 * fill it. The no-argument one leaves every field at its default. The 14-argument one leaves the
 * result code, type and subtype codes and names, and id unset. The 21-argument one sets
 * everything, including the result code and message. Accessors store and return values unchanged,
 * with no checks.
 */
package com.norsarix.smartwylib.pojo.json;

import com.norsarix.smartwylib.pojo.OperateResult;

/*
        创建报修工单
*/
public class MyRepairsInfoJson extends OperateResult {

	/**
	 * Serialization version held at 1; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	// 申报地址
	private String address;
	
	// 处理状态
	private int affair_status;
	
	// 所属计量区域
	private int area;
	
	// 责任人id
	private String chargeuser_id;
	
	// 申请时间
	private String commit_time;
	
	// 申请人类型
	private int commit_type;
	
	// 申请人id
	private String commituser_id;

	
	// 完成时间
	private String completetime;
	
	// 处理结果标题
	private String deal_suggestion;
	
	// 处理结果id
	private String dealresult_id;	
	
	// 处理人id
	private String dealuser_id;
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

	// ID号
	private String id;
	
	public MyRepairsInfoJson() {
		super();
	}


	/**
	 * Sets only the fourteen core fields. type_code, type_name, subject_code, subject_name and id
	 * stay null, and super() leaves the OperateResult fields at whatever its no-argument
	 * constructor sets.
	 */
	public MyRepairsInfoJson(String address, int affair_status, int area, String chargeuser_id,
			String commit_time, int commit_type, String commituser_id, String completetime, String deal_suggestion,
			String dealresult_id, String dealuser_id, String doornumber, String endtime, String note) {
		super();
		this.address = address;
		this.affair_status = affair_status;
		this.area = area;
		this.chargeuser_id = chargeuser_id;
		this.commit_time = commit_time;
		this.commit_type = commit_type;
		this.commituser_id = commituser_id;
		this.completetime = completetime;
		this.deal_suggestion = deal_suggestion;
		this.dealresult_id = dealresult_id;
		this.dealuser_id = dealuser_id;
		this.doornumber = doornumber;
		this.endtime = endtime;
		this.note = note;
	}

	/**
	 * Full form that also fills the result code and message and the type, subject and id fields.
	 * The fourteen core parameters come in the same order as in the shorter constructor, followed
	 * by the five extra ones.
	 */
	public MyRepairsInfoJson(Integer code, String error_msg, String address, int affair_status, int area,
			String chargeuser_id, String commit_time, int commit_type, String commituser_id, String completetime,
			String deal_suggestion, String dealresult_id, String dealuser_id, String doornumber, String endtime,
			String note, String type_code, String type_name, String subject_code, String subject_name, String id) {
		// The result code and message go to the base class first; the remaining parameters then
		// fill this class's fields.
		super(code, error_msg);
		this.address = address;
		this.affair_status = affair_status;
		this.area = area;
		this.chargeuser_id = chargeuser_id;
		this.commit_time = commit_time;
		this.commit_type = commit_type;
		this.commituser_id = commituser_id;
		this.completetime = completetime;
		this.deal_suggestion = deal_suggestion;
		this.dealresult_id = dealresult_id;
		this.dealuser_id = dealuser_id;
		this.doornumber = doornumber;
		this.endtime = endtime;
		this.note = note;
		this.type_code = type_code;
		this.type_name = type_name;
		this.subject_code = subject_code;
		this.subject_name = subject_name;
		this.id = id;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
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


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	/**
	 * Returns 0 when the status was never set, because the field is a primitive int.
	 */
	public int getAffair_status() {
		return affair_status;
	}


	public void setAffair_status(int affair_status) {
		this.affair_status = affair_status;
	}


	public int getArea() {
		return area;
	}


	public void setArea(int area) {
		this.area = area;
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


	/**
	 * Lists all nineteen fields of this class, not the inherited code or message, with unset
	 * strings shown as "null".
	 */
	@Override
	public String toString() {
		return "MyRepairsInfoJson [address=" + address + ", affair_status=" + affair_status + ", area=" + area
				+ ", chargeuser_id=" + chargeuser_id + ", commit_time=" + commit_time + ", commit_type=" + commit_type
				+ ", commituser_id=" + commituser_id + ", completetime=" + completetime + ", deal_suggestion="
				+ deal_suggestion + ", dealresult_id=" + dealresult_id + ", dealuser_id=" + dealuser_id
				+ ", doornumber=" + doornumber + ", endtime=" + endtime + ", note=" + note + ", type_code=" + type_code
				+ ", type_name=" + type_name + ", subject_code=" + subject_code + ", subject_name=" + subject_name
				+ ", id=" + id + "]";
	}
	
	

}
