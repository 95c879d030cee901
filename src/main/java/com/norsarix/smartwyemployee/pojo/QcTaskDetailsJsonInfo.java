/*
 * Holds one QC task's details: area, plan, standard, type and score, people, times and two
 * separate int status fields. It is a plain holder with no logic; int fields read as 0 and String
 * fields as null when never set.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 
 * [简要描述]:QC任务详细信息
 * [详细描述]:
 * 
 */
public class QcTaskDetailsJsonInfo {

	private  int area_id;
	private  String area_name;
	/**
	 * deal_status and status are separate int fields, and nothing here links them.
	 */
	private  int deal_status;
	private  String end_time;
	private  int is_overdue;
	private  String plan_id;
	private  String plan_title;
	/**
	 * An int here, but a String in QcDealRectifyDetailsJsonInfo, so values passed between the two
	 * classes need converting.
	 */
	private  int rectify_id;
	private  String st_no;
	private  String task_id;
	private  String type_id;
	private  String type_name;
	/**
	 * An int here, while QcStandardListJsonInfo keeps type_score as a String.
	 */
	private  int type_score;
	private String task_no;
	private String gen_time;
	private String charger_name;
	private String dealer_name;
	private int status;
	
	
	public int getType_score() {
		return type_score;
	}
	public void setType_score(int type_score) {
		this.type_score = type_score;
	}
	public String getCommit_time() {
		return commit_time;
	}
	public void setCommit_time(String commit_time) {
		this.commit_time = commit_time;
	}
	/**
	 * Declared among the accessors rather than with the other fields; it is still an ordinary
	 * field, and it is left out of toString.
	 */
	private String commit_time;
	public String getTask_no() {
		return task_no;
	}
	public void setTask_no(String task_no) {
		this.task_no = task_no;
	}
	public String getGen_time() {
		return gen_time;
	}
	public void setGen_time(String gen_time) {
		this.gen_time = gen_time;
	}
	public String getCharger_name() {
		return charger_name;
	}
	public void setCharger_name(String charger_name) {
		this.charger_name = charger_name;
	}
	public String getDealer_name() {
		return dealer_name;
	}
	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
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
	public int getDeal_status() {
		return deal_status;
	}
	public void setDeal_status(int deal_status) {
		this.deal_status = deal_status;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public int getIs_overdue() {
		return is_overdue;
	}
	public void setIs_overdue(int is_overdue) {
		this.is_overdue = is_overdue;
	}
	public String getPlan_id() {
		return plan_id;
	}
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	public String getPlan_title() {
		return plan_title;
	}
	public void setPlan_title(String plan_title) {
		this.plan_title = plan_title;
	}
	public int getRectify_id() {
		return rectify_id;
	}
	public void setRectify_id(int rectify_id) {
		this.rectify_id = rectify_id;
	}
	public String getSt_no() {
		return st_no;
	}
	public void setSt_no(String st_no) {
		this.st_no = st_no;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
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

	/**
	 * Prints every field except commit_time, so a logged task never shows its commit time.
	 */
	@Override
	public String toString() {
		return "QcTaskDetailsJsonInfo [area_id=" + area_id + ", area_name="
				+ area_name + ", deal_status=" + deal_status + ", end_time="
				+ end_time + ", is_overdue=" + is_overdue + ", plan_id="
				+ plan_id + ", plan_title=" + plan_title + ", rectify_id="
				+ rectify_id + ", st_no=" + st_no + ", task_id=" + task_id
				+ ", type_id=" + type_id + ", type_name=" + type_name
				+ ", type_score=" + type_score + ", task_no=" + task_no
				+ ", gen_time=" + gen_time + ", charger_name=" + charger_name
				+ ", dealer_name=" + dealer_name + ", status=" + status + "]";
	}
	
	
	
	
	
	
	

}
