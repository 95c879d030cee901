/*
 * Holds one rating option for the employee home-page scoring window: a display name, a drawable
 * resource id for its selected look and one for its unselected look, and the UserScoreEnum value
 * it stands for.
 */
package com.norsarix.smartwyemployee.pojo;

import com.norsarix.smartwylib.pojo.def.UserScoreEnum;

/**
 * 
 * [简要描述]:员工端主页评分窗口
 * [详细描述]:
 * 
 */
public class EvaluateChooseInfo {

	private UserScoreEnum userScoreEnum;
	private String name;
	private int selectResId;
	private int unselectResId;

	/**
	 * Leaves the name and enum null and both resource ids 0 until the setters are called.
	 */
	public EvaluateChooseInfo() {

	}

	public EvaluateChooseInfo(String name, int selectResId, int unselectResId, UserScoreEnum userScoreEnum) {
		this.name = name;
		this.selectResId = selectResId;
		this.unselectResId = unselectResId;
		this.userScoreEnum = userScoreEnum;
	}

	public UserScoreEnum getUserScoreEnum() {
		return userScoreEnum;
	}

	public void setUserScoreEnum(UserScoreEnum userScoreEnum) {
		this.userScoreEnum = userScoreEnum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSelectResId() {
		return selectResId;
	}

	public void setSelectResId(int selectResId) {
		this.selectResId = selectResId;
	}

	public int getUnselectResId() {
		return unselectResId;
	}

	public void setUnselectResId(int unselectResId) {
		this.unselectResId = unselectResId;
	}
}
