/*
 * Holds one order's delivery contact, scheduled day and time, order number and status data, with
 * plain accessors and no logic.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import java.util.List;

public class OrderDetail {

	private String CONSIGNEE; // 收货人
	private String CONSIGNEETEL; // 收货电话
	private String ADDRESS; // 收货地址
	private String DAY; // 收货 距离当日天数，0 当日 1 为隔日
	private String TIME; // 收货 时刻 12:30 格式
	private String ORDERNO;// ORDERNO订单号;
	private String CAN; // 订单状态 流程中 显示后取消按钮
	private List<OrderState> LIST; // 状态列表,<4则显示 取消按钮
	private String TITLE; // 订单状态描述 流程中 状态描述
	
	public String getORDERNO() {
		return ORDERNO;
	}
	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}
	public String getCONSIGNEE() {
		return CONSIGNEE;
	}
	public void setCONSIGNEE(String cONSIGNEE) {
		CONSIGNEE = cONSIGNEE;
	}
	public String getCONSIGNEETEL() {
		return CONSIGNEETEL;
	}
	public void setCONSIGNEETEL(String cONSIGNEETEL) {
		CONSIGNEETEL = cONSIGNEETEL;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	/**
	 * DAY is text, so a check for the next day compares with "1".equals(getDAY()), which returns
	 * false instead of throwing when DAY is null.
	 */
	public String getDAY() {
		return DAY;
	}
	public void setDAY(String dAY) {
		DAY = dAY;
	}
	/**
	 * Returns the stored list or null, so calling size() for the count check on a list that was
	 * never set throws NullPointerException.
	 */
	public List<OrderState> getLIST() {
		return LIST;
	}
	public void setLIST(List<OrderState> lIST) {
		LIST = lIST;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getTIME() {
		return TIME;
	}
	public void setTIME(String tIME) {
		TIME = tIME;
	}
	/**
	 * CAN and TITLE are independent of LIST, and neither is updated when the list changes.
	 */
	public String getCAN() {
		return CAN;
	}
	public void setCAN(String cAN) {
		CAN = cAN;
	}

}
