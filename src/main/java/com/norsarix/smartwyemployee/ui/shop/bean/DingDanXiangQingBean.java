/*
 * Pairs a message and success flag with one DingDanXiangQingInfo payload, and each of the three is
 * set independently of the others.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

public class DingDanXiangQingBean {
	
	String MSG;
	/**
	 * Defaults to false, so a bean whose flag was never set reads as failed.
	 */
	boolean SUCCESS;
	DingDanXiangQingInfo OBJECT;
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public boolean isSUCCESS() {
		return SUCCESS;
	}
	public void setSUCCESS(boolean sUCCESS) {
		SUCCESS = sUCCESS;
	}
	public DingDanXiangQingInfo getOBJECT() {
		return OBJECT;
	}
	public void setOBJECT(DingDanXiangQingInfo oBJECT) {
		OBJECT = oBJECT;
	}
	
	
	
}
