/*
 * Holds QC inspection task statistics: three counters plus three lists of QcTaskJsonInfo for
 * unhandled, unfollowed and unrectified tasks. The counters and lists are set independently, so
 * nothing here keeps a counter equal to its list's size. Lists stay null until set.
 */
package com.norsarix.smartwyemployee.pojo;

import java.util.List;

/**
 * 
 * [简要描述]:QC巡查任务统计
 * [详细描述]:
 * 
 */
public class QcJobCountJsonInfo {
	/**
	 * These are ints and read as 0 when never set; the class never derives them from the lists.
	 */
	private  int not_handle_sum;
	private  int not_follow_sum;
	private  int not_rectify_sum;
	public int getNot_handle_sum() {
		return not_handle_sum;
	}
	public void setNot_handle_sum(int not_handle_sum) {
		this.not_handle_sum = not_handle_sum;
	}
	public int getNot_follow_sum() {
		return not_follow_sum;
	}
	public void setNot_follow_sum(int not_follow_sum) {
		this.not_follow_sum = not_follow_sum;
	}
	public int getNot_rectify_sum() {
		return not_rectify_sum;
	}
	public void setNot_rectify_sum(int not_rectify_sum) {
		this.not_rectify_sum = not_rectify_sum;
	}
	/**
	 * Declared after the counter accessors, but they are ordinary fields; a null list means it was
	 * never set, which is not the same as an empty list.
	 */
	private List<QcTaskJsonInfo> not_handle;
	private List<QcTaskJsonInfo> not_follow;
	private List<QcTaskJsonInfo> not_rectify;
	
	public List<QcTaskJsonInfo> getNot_handle() {
		return not_handle;
	}
	public void setNot_handle(List<QcTaskJsonInfo> not_handle) {
		this.not_handle = not_handle;
	}
	public List<QcTaskJsonInfo> getNot_follow() {
		return not_follow;
	}
	public void setNot_follow(List<QcTaskJsonInfo> not_follow) {
		this.not_follow = not_follow;
	}
	public List<QcTaskJsonInfo> getNot_rectify() {
		return not_rectify;
	}
	public void setNot_rectify(List<QcTaskJsonInfo> not_rectify) {
		this.not_rectify = not_rectify;
	}
	
	/**
	 * The lists are printed through List.toString, which calls each element's toString, or shown
	 * as null when unset.
	 */
	@Override
	public String toString() {
		return "QcJobCountJsonInfo [not_handle_sum=" + not_handle_sum
				+ ", not_follow_sum=" + not_follow_sum + ", not_rectify_sum="
				+ not_rectify_sum + ", not_handle=" + not_handle
				+ ", not_follow=" + not_follow + ", not_rectify=" + not_rectify
				+ "]";
	}
	
	
	
	
}
