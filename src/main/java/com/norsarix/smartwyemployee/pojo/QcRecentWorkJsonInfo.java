/*
 * Mutable bean for one inspection plan in the recent-work list, with getters, setters and a
 * toString covering all three fields.
 */
package com.norsarix.smartwyemployee.pojo;

/**
 * 质检最近工作：当前用户参与的巡检计划
 */
public class QcRecentWorkJsonInfo {
	private String plan_title;
	/**
	 * gen_time and end_time are plain strings, so any ordering or overdue check must parse them
	 * first.
	 */
	private String gen_time;
	private String end_time;

	public String getPlan_title() {
		return plan_title;
	}

	public void setPlan_title(String plan_title) {
		this.plan_title = plan_title;
	}

	public String getGen_time() {
		return gen_time;
	}

	public void setGen_time(String gen_time) {
		this.gen_time = gen_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	@Override
	public String toString() {
		return "QcRecentWorkJsonInfo [" + "plan_title=" + plan_title + ", " + "gen_time=" + gen_time + ", " + "end_time=" + end_time + "]";
	}
}
