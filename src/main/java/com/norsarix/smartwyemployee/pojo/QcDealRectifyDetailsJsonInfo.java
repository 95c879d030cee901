/*
 * A plain data holder for the details of one QC rectification task: area, the charger, dealer and
 * follower people, times, before, after and review images, standard info, status and plan. It does
 * no validation or parsing; times and image references are kept as raw strings.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 
 * [简要描述]:QC处理整改任务详细信息
 * [详细描述]:
 * 
 */
public class QcDealRectifyDetailsJsonInfo {
	/**
	 * One of the few int fields here, together with is_overdue, review_note and status; these read
	 * as 0 when never set, while every String field reads as null.
	 */
	private  int area_id;
	private  String area_name;
	private  String charger_id;
	private  String charger_name;
	private  String charger_phone;
	/**
	 * Kept as an unparsed string, like gen_time and end_time, so any date comparison or formatting
	 * is up to the caller.
	 */
	private  String commit_time;
	private  String dealer_id;
	private  String dealer_name;
	private  String dealer_phone;
	/**
	 * Ids are Strings in this class, and rectify_id is one too, while QcTaskDetailsJsonInfo stores
	 * its rectify_id as an int; values copied between the two classes need converting.
	 */
	private  String detail_id;
	private  String end_time;
	private  String follower_id;
	private  String follower_name;
	private  String follower_phone;
	private  String gen_time;
	/**
	 * Image references are stored as plain strings, and this class never checks or splits them.
	 */
	private  String img_after;
	private  String img_before;
	/**
	 * An int flag, not a boolean, so callers compare its value themselves; unset reads as 0.
	 */
	private  int is_overdue;
	private  String rectify_address;
	private  String rectify_id;
	private  String rectify_measure;
	private  String rectify_no;
	private  String rectify_reason;
	private  String review_img;
	private  String review_info;
	/**
	 * An int, unlike review_info and review_img, which are strings.
	 */
	private  int review_note;
	/**
	 * Standard details are stored flat here, whereas QcStandardJsonInfo keeps the same four st_
	 * fields in a separate object.
	 */
	private  String st_content;
	private  String st_id;
	private  String st_info;
	private  String st_no;
	private  int status;
	private  String task_id;
	/**
	 * Unlike the fields above, these five are declared without the doubled space, but they are
	 * ordinary private fields like the rest.
	 */
	private String task_no;
	private String type_id;
	private String type_name;
	private String plan_title;
	/**
	 * The accessors keep the underscored names, so by JavaBeans rules the property is named
	 * area_id; renaming a getter or setter changes the property name that any bean-based mapper
	 * sees.
	 */
	public int getArea_id() {
		return area_id;
	}
	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getCharger_id() {
		return charger_id;
	}
	public void setCharger_id(String charger_id) {
		this.charger_id = charger_id;
	}
	public String getCharger_name() {
		return charger_name;
	}
	public void setCharger_name(String charger_name) {
		this.charger_name = charger_name;
	}
	public String getCharger_phone() {
		return charger_phone;
	}
	public void setCharger_phone(String charger_phone) {
		this.charger_phone = charger_phone;
	}
	public String getCommit_time() {
		return commit_time;
	}
	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}
	public String getDealer_id() {
		return dealer_id;
	}
	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}
	public String getDealer_name() {
		return dealer_name;
	}
	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}
	public String getDealer_phone() {
		return dealer_phone;
	}
	public void setDealer_phone(String dealer_phone) {
		this.dealer_phone = dealer_phone;
	}
	public String getDetail_id() {
		return detail_id;
	}
	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getFollower_id() {
		return follower_id;
	}
	public void setFollower_id(String follower_id) {
		this.follower_id = follower_id;
	}
	public String getFollower_name() {
		return follower_name;
	}
	public void setFollower_name(String follower_name) {
		this.follower_name = follower_name;
	}
	public String getFollower_phone() {
		return follower_phone;
	}
	public void setFollower_phone(String follower_phone) {
		this.follower_phone = follower_phone;
	}
	public String getGen_time() {
		return gen_time;
	}
	public void setGen_time(String gen_time) {
		this.gen_time = gen_time;
	}
	public String getImg_after() {
		return img_after;
	}
	public void setImg_after(String img_after) {
		this.img_after = img_after;
	}
	public String getImg_before() {
		return img_before;
	}
	public void setImg_before(String img_before) {
		this.img_before = img_before;
	}
	/**
	 * Returns the raw int flag; there is no boolean helper.
	 */
	public int getIs_overdue() {
		return is_overdue;
	}
	public void setIs_overdue(int is_overdue) {
		this.is_overdue = is_overdue;
	}
	public String getRectify_address() {
		return rectify_address;
	}
	public void setRectify_address(String rectify_address) {
		this.rectify_address = rectify_address;
	}
	public String getRectify_id() {
		return rectify_id;
	}
	public void setRectify_id(String rectify_id) {
		this.rectify_id = rectify_id;
	}
	public String getRectify_measure() {
		return rectify_measure;
	}
	public void setRectify_measure(String rectify_measure) {
		this.rectify_measure = rectify_measure;
	}
	public String getRectify_no() {
		return rectify_no;
	}
	public void setRectify_no(String rectify_no) {
		this.rectify_no = rectify_no;
	}
	public String getRectify_reason() {
		return rectify_reason;
	}
	public void setRectify_reason(String rectify_reason) {
		this.rectify_reason = rectify_reason;
	}
	public String getReview_img() {
		return review_img;
	}
	public void setReview_img(String review_img) {
		this.review_img = review_img;
	}
	public String getReview_info() {
		return review_info;
	}
	public void setReview_info(String review_info) {
		this.review_info = review_info;
	}
	public int getReview_note() {
		return review_note;
	}
	public void setReview_note(int review_note) {
		this.review_note = review_note;
	}
	public String getSt_content() {
		return st_content;
	}
	public void setSt_content(String st_content) {
		this.st_content = st_content;
	}
	public String getSt_id() {
		return st_id;
	}
	public void setSt_id(String st_id) {
		this.st_id = st_id;
	}
	public String getSt_info() {
		return st_info;
	}
	public void setSt_info(String st_info) {
		this.st_info = st_info;
	}
	public String getSt_no() {
		return st_no;
	}
	public void setSt_no(String st_no) {
		this.st_no = st_no;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	
	public String getTask_no() {
		return task_no;
	}
	public void setTask_no(String task_no) {
		this.task_no = task_no;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	                          
	public String getPlan_title() {
		return plan_title;
	}
	public void setPlan_title(String plan_title) {
		this.plan_title = plan_title;
	}
	
	
	/**
	 * Lists every field in declaration order, including names and phone numbers; a newly added
	 * field will not appear here unless it is added to this string as well.
	 */
	@Override
	public String toString() {
		return "QcDealRectifyDetailsJsonInfo [area_id=" + area_id
				+ ", area_name=" + area_name + ", charger_id=" + charger_id
				+ ", charger_name=" + charger_name + ", charger_phone="
				+ charger_phone + ", commit_time=" + commit_time
				+ ", dealer_id=" + dealer_id + ", dealer_name=" + dealer_name
				+ ", dealer_phone=" + dealer_phone + ", detail_id=" + detail_id
				+ ", end_time=" + end_time + ", follower_id=" + follower_id
				+ ", follower_name=" + follower_name + ", follower_phone="
				+ follower_phone + ", gen_time=" + gen_time + ", img_after="
				+ img_after + ", img_before=" + img_before + ", is_overdue="
				+ is_overdue + ", rectify_address=" + rectify_address
				+ ", rectify_id=" + rectify_id + ", rectify_measure="
				+ rectify_measure + ", rectify_no=" + rectify_no
				+ ", rectify_reason=" + rectify_reason + ", review_img="
				+ review_img + ", review_info=" + review_info
				+ ", review_note=" + review_note + ", st_content=" + st_content
				+ ", st_id=" + st_id + ", st_info=" + st_info + ", st_no="
				+ st_no + ", status=" + status + ", task_id=" + task_id
				+ ", task_no=" + task_no + ", type_id=" + type_id
				+ ", type_name=" + type_name + ", plan_title=" + plan_title
				+ "]";
	}
	
	

}
