/*
 * Pairs a message and success flag with a list of MessagesEntity items; the list is stored and
 * returned by reference.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import java.util.List;

public class MessageBean {
	private String MSG;
	private boolean SUCCESS;
	private List<MessagesEntity>OBJECT;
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
	/**
	 * Null until set, even when SUCCESS is true.
	 */
	public List<MessagesEntity> getOBJECT() {
		return OBJECT;
	}
	public void setOBJECT(List<MessagesEntity> oBJECT) {
		OBJECT = oBJECT;
	}
	
}
