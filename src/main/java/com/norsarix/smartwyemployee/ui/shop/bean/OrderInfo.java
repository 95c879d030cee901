/*
 * Holds one order summary: consignee, address, store contact, times, payment and delivery status,
 * and the goods as GoodsInfo items. Only plain accessors exist, and no field is derived from
 * another.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import java.util.List;

public class OrderInfo {

	private String ORDER_ID; // 订单id
	private String CONSIGNEE; // 收货人 String
	private String ADDRESS; // 收货地址STRING
	/**
	 * Because it is an int, a SHIPPINGSTATUS that was never set reads as 0, the same as an
	 * explicitly stored 0.
	 */
	private int SHIPPINGSTATUS;// 配送状态 ： 0 未完成 2 派送中 3 已送达
	/**
	 * Also an int defaulting to 0, so a caller comparing it with 1 sees a value that was never set
	 * the same as a stored 0.
	 */
	private int SETTLEMENTSTATUS; //支付状态1已支付
	private String DELIVERY_ID; // 配送订单id
	private String STORENAME; // 商家名称
	private String STORETEL; // 商户电话
	private String EXPECTTIME; // 预计到达时间
	private String PICKUPTIME; // 到达时间
	private String PAYTIME; // 支付时间
	private String TLEMENTSTATUS; // 支付状态0未 ； 1已
	private String ONSIGNEETEL;//电话
	/**
	 * Null until setGOODSLIST runs; the setter keeps the caller's list by reference, and the
	 * getter hands back that same list.
	 */
	private List<GoodsInfo> GOODSLIST; // 商品列表

	public String getEXPECTTIME() {
		return EXPECTTIME;
	}

	public void setEXPECTTIME(String eXPECTTIME) {
		EXPECTTIME = eXPECTTIME;
	}

	public int getSETTLEMENTSTATUS() {
		return SETTLEMENTSTATUS;
	}

	public void setSETTLEMENTSTATUS(int sETTLEMENTSTATUS) {
		SETTLEMENTSTATUS = sETTLEMENTSTATUS;
	}

	public String getONSIGNEETEL() {
		return ONSIGNEETEL;
	}

	public void setONSIGNEETEL(String oNSIGNEETEL) {
		ONSIGNEETEL = oNSIGNEETEL;
	}

	public String getORDER_ID() {
		return ORDER_ID;
	}

	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}

	public String getSTORENAME() {
		return STORENAME;
	}

	public void setSTORENAME(String sTORENAME) {
		STORENAME = sTORENAME;
	}

	public String getSTORETEL() {
		return STORETEL;
	}

	public void setSTORETEL(String sTORETEL) {
		STORETEL = sTORETEL;
	}

	public String getCONSIGNEE() {
		return CONSIGNEE;
	}

	public void setCONSIGNEE(String cONSIGNEE) {
		CONSIGNEE = cONSIGNEE;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public int getSHIPPINGSTATUS() {
		return SHIPPINGSTATUS;
	}

	/**
	 * Stores any int unchecked, so values other than those listed on the field are kept exactly as
	 * given.
	 */
	public void setSHIPPINGSTATUS(int sHIPPINGSTATUS) {
		SHIPPINGSTATUS = sHIPPINGSTATUS;
	}

	public String getPICKUPTIME() {
		return PICKUPTIME;
	}

	public void setPICKUPTIME(String pICKUPTIME) {
		PICKUPTIME = pICKUPTIME;
	}

	public String getPAYTIME() {
		return PAYTIME;
	}

	public void setPAYTIME(String pAYTIME) {
		PAYTIME = pAYTIME;
	}

	public List<GoodsInfo> getGOODSLIST() {
		return GOODSLIST;
	}

	public void setGOODSLIST(List<GoodsInfo> gOODSLIST) {
		GOODSLIST = gOODSLIST;
	}

	public String getDELIVERY_ID() {
		return DELIVERY_ID;
	}

	/**
	 * DELIVERY_ID is separate from ORDER_ID, and setting one does not fill the other.
	 */
	public void setDELIVERY_ID(String dELIVERY_ID) {
		DELIVERY_ID = dELIVERY_ID;
	}

}
